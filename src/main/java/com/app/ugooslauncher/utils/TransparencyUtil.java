/*
 * Turns a 0–100 transparency percentage into a 0–255 alpha. That alpha is applied either to a
 * nine-patch drawable in place or to a copy of a bitmap drawable. A text colour state list is also
 * built here; it switches each slot between dark grey and white using a threshold on two
 * transparency values.
 */
package com.app.ugooslauncher.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.app.ugooslauncher.adapters.TransparentViewHolder;

public class TransparencyUtil {

    public static Drawable getTransparencyDrawable(NinePatchDrawable drawable, int transparency) {
        // Changes the alpha of the drawable passed in and returns that same object, not a copy.
        drawable.setAlpha(convertPercent(transparency));
        return drawable;
    }

    public static BitmapDrawable getTransparencyDrawable(Drawable drawable, int transparency, Resources res) {
        if (drawable == null) {
            return null;
        }
        Bitmap alphaMaskBitmap = ((BitmapDrawable) drawable).getBitmap();
        // The copy is a mutable ARGB_8888 bitmap so the canvas can draw into it, while the source
        // bitmap is left as it was.
        Bitmap mutableBitmap = alphaMaskBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canv = new Canvas(mutableBitmap);
        int alphaToSet = convertPercent(transparency) & 0xFF;
        // With DST_IN and a colour that carries only alpha, each pixel is scaled by
        // alphaToSet/255. For example, 50 percent gives 127, which roughly halves each pixel's
        // opacity.
        canv.drawColor(alphaToSet << 24, PorterDuff.Mode.DST_IN);
        return new BitmapDrawable(res, mutableBitmap);
    }

    private static int convertPercent(int transparency) {
        // Integer division truncates: 100 gives 255, 50 gives 127 and 0 gives 0.
        return (transparency * 255) / 100;
    }

    public static void checkBackgroundTransparency(TransparentViewHolder holder, int mBackTransparency, int mNonTransparencyDefault) {
    }

    public static ColorStateList getColorState(int mFocusedTextTransparency, int mDefaultTextTransparency) {
        // States are matched in order, so a pressed item takes the first colour before either
        // focus entry is checked.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] { -android.R.attr.state_focused},
                new int[] { android.R.attr.state_focused},
        };

        int[] colors = new int[3];

        // The threshold is 65, inclusive. A focused value at or above it puts dark grey in the
        // pressed and focused slots, and white below it. The default value chooses the unfocused
        // slot the same way.
        if (mFocusedTextTransparency >= 65) {
            if (mDefaultTextTransparency >= 65) {
                colors[0] = Color.parseColor("#424141");
                colors[1] = Color.parseColor("#424141");
                colors[2] = Color.parseColor("#424141");
            } else {
                colors[0] = Color.parseColor("#424141");
                colors[1] = Color.WHITE;
                colors[2] = Color.parseColor("#424141");
            }
        } else {
            if (mDefaultTextTransparency >= 65) {
                colors[0] = Color.WHITE;
                colors[1] = Color.parseColor("#424141");
                colors[2] = Color.WHITE;
            } else {
                colors[0] = Color.WHITE;
                colors[1] = Color.WHITE;
                colors[2] = Color.WHITE;
            }
        }
        return new ColorStateList(states, colors);
    }
}
