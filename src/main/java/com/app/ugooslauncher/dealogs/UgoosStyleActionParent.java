/*
 * Serves as the abstract base for the edit-style dialogs and adds a helper for outlining views.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.app.ugooslauncher.controllers.Controller;

public abstract class UgoosStyleActionParent extends CommonDialog {

    public UgoosStyleActionParent(Context context, int theme, Controller controller) {
        super(context, theme, controller);

    }

    /**
     * Replaces any existing background with a transparent shape that has only a stroke, whose
     * width is in pixels. The callers pass 1 and the theme's accent colour, giving a thin outline.
     */
    public void setBorder(View v, int color, int width) {
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(width, color);
        v.setBackground(gd);
    }
}
