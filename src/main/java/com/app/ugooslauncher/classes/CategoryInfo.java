/*
 * Holds a category's main app, name, icon and id. The id starts at -1 until set, and
 * isEmptyMainApp treats a null main app the same as an empty one.
 */
package com.app.ugooslauncher.classes;

import android.graphics.drawable.Drawable;

public class CategoryInfo {

    public String mainApp;
    public String name;
    public Drawable icon;
    public long id = -1;

    public String getMainApp() {
        return mainApp;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isEmptyMainApp(){
        return mainApp == null || mainApp.isEmpty();
    }
}
