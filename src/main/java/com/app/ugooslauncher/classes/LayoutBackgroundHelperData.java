/*
 * Mutable bundle of six state strings and the colour flag, filled field by field through the
 * setters or copied whole from another instance.
 */
package com.app.ugooslauncher.classes;

/**
 * Resource names of a view's backgrounds and halos for the pressed, default and focused states.
 * When mColor is set, the back strings are colour values instead of names.
 */
public class LayoutBackgroundHelperData {
    public String backStringPressed;
    public String backStringDefault;
    public String backStringFocused;
    public String haloStringPressed;
    public String haloStringDefault;
    public String haloStringFocused;
    public boolean mColor;

    /**
     * Leaves every string null and mColor false until the setters or direct field writes fill
     * them.
     */
    public LayoutBackgroundHelperData() {
    }

    /**
     * Copies all seven fields one by one; since Strings are immutable, later changes to either
     * object leave the other as it is. A null argument throws NullPointerException.
     */
    public LayoutBackgroundHelperData(LayoutBackgroundHelperData data) {
        backStringPressed = data.backStringPressed;
        backStringDefault = data.backStringDefault;
        backStringFocused = data.backStringFocused;
        haloStringPressed = data.haloStringPressed;
        haloStringDefault = data.haloStringDefault;
        haloStringFocused = data.haloStringFocused;
        mColor = data.mColor;
    }

    /**
     * mColor has no setter; it is written directly as a public field.
     */
    public void setBackStringPressed(String backStringPressed) {
        this.backStringPressed = backStringPressed;
    }

    public void setBackStringDefault(String backStringDefault) {
        this.backStringDefault = backStringDefault;
    }

    public void setBackStringFocused(String backStringFocused) {
        this.backStringFocused = backStringFocused;
    }

    public void setHaloStringPressed(String haloStringPressed) {
        this.haloStringPressed = haloStringPressed;
    }

    public void setHaloStringDefault(String haloStringDefault) {
        this.haloStringDefault = haloStringDefault;
    }

    public void setHaloStringFocused(String haloStringFocused) {
        this.haloStringFocused = haloStringFocused;
    }
}
