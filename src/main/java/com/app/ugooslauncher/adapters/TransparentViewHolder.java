package com.app.ugooslauncher.adapters;

import android.widget.TextView;

/**
 * A tile holder whose background follows the focused and unfocused opacity settings.
 */
public interface TransparentViewHolder {
    TextView getTextViewOfName();

    int getNonTransparencyNoFocus();

    void setNonTransparencyNoFocus(int nonTransparencyNoFocus);

    int getNonTransparencyFocus();

    void setNonTransparencyFocus(int nonTransparencyFocus);
}
