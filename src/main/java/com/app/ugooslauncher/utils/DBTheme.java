package com.app.ugooslauncher.utils;

import android.graphics.Color;

import com.app.ugooslauncher.helpers.AppStorige;

/**
 * A theme: a row of the themes table, or an entry of the theme map, which carries no id.
 */
public class DBTheme {
    private int mId;
    private String mName;
    private String mColor;
    public String mDescriptor;
    public String mLink;
    public String mImage;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmColor(String mColor) {
        this.mColor = mColor;
    }

    /**
     * The colour as an int; the stored string must be a colour Color.parseColor reads, e.g.
     * "#00c6f0".
     */
    public int getmColor() {
        return Color.parseColor(mColor);
    }

    public String getStringColor() {
        return mColor;
    }

    /**
     * Told by name, since themes read from a map have no id.
     */
    public boolean isDefault() {
        return AppStorige.THEME_DEFUALT.equals(mName);
    }
}
