/*
 * A LinearLayoutManager in the given orientation whose items are never laid out in reverse.
 */
package com.app.ugooslauncher.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
