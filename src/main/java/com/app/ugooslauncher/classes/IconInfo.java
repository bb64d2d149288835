/*
 * Plain holder pairing an app's display name with its icon drawable.
 */
package com.app.ugooslauncher.classes;

import android.graphics.drawable.Drawable;

public class IconInfo {
    public String name;
    public Drawable icon;
}
