package com.app.ugooslauncher.elements;

import android.content.res.Resources;

import com.app.ugooslauncher.classes.LayoutBackgroundHelperData;

/**
 * A view whose state backgrounds LayoutBackgroundLoaderHelper builds from resource names.
 */
public interface Itarget {
    LayoutBackgroundHelperData getPackData();

    Resources getResources();
}
