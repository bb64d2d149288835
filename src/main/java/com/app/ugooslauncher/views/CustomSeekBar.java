/*
 * A 0–100 seek bar built for D-pad input. Its drawables are created once, at the first layout,
 * from bitmaps scaled to the view's size and tinted with a fixed main colour, plus a dark-grey
 * inset copy of the track as background. A short key press moves one step on key-up. Holding the
 * key moves five steps on each repeated key-down from the third onward, and then the one-step move
 * on release is skipped. A static flag carries this long-press state from key-down to key-up.
 */
package com.app.ugooslauncher.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.helpers.UgoosApplication;

public class CustomSeekBar extends SeekBar  implements KeyEvent.Callback{

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }


    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Static, so every instance shares it. Repeated key-downs set it, and the next key-up clears
     * it.
     */
    private static boolean isAfterLongPress;

    private void init() {
        // The bounds 0 and 100 checked in the key handlers depend on this maximum.
        setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSplitTrack(false);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            private final static float THUMB_SIZE = 32;


            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the drawables are built only once, using the
                // width and height known at that first layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setThumb(getThumbStateList());
                setProgressDrawable(getProgressStateList());

                // A value of 5 * 4, converted by the application's helper, insets the background
                // track on its left and right.
                int padding = UgoosApplication.getApplication().convertDpToPixel(5 * 4);
                InsetDrawable arcs = new InsetDrawable(getSecondProgressStateList(), padding, 0, padding, 0);
                // MULTIPLY with dark grey darkens the background track's pixels.
                arcs.setColorFilter(getSecondColor(), PorterDuff.Mode.MULTIPLY);
                setBackground(arcs);
            }


            private StateListDrawable getProgressStateList() {
                Resources res = getResources();
                StateListDrawable drawable = new StateListDrawable();
                // Focused and unfocused states use different track bitmaps, each stretched to the
                // full view size. Both are wrapped in a ClipDrawable so the progress level reveals
                // them from the left.
                drawable.addState(new int[]{android.R.attr.state_focused}, getScaledBitmapDrawableClip(res, R.drawable.seekbar_track_holo, getWidth(), getHeight()));
                drawable.addState(new int[] {-android.R.attr.state_focused }, getScaledBitmapDrawableClip(res, R.drawable.seekbar_track_no_holo, getWidth(), getHeight()));
                drawable.setColorFilter(getMainColor(), PorterDuff.Mode.MULTIPLY);
                return drawable;
            }


            private Drawable getSecondProgressStateList() {
                Resources res = getResources();
                return getScaledBitmapDrawable(res, R.drawable.seekbar_track_no_holo, getWidth(), getHeight());
            }


            private StateListDrawable getThumbStateList() {
                Resources res = getResources();
                StateListDrawable drawable = new StateListDrawable();
                // The thumb is a 32 dp square, converted to pixels with the current display
                // metrics, for both the focused and unfocused images.
                drawable.addState(new int[]{android.R.attr.state_focused}, getScaledBitmapDrawable(res, R.drawable.seekbar_thumb_holo, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THUMB_SIZE, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THUMB_SIZE, res.getDisplayMetrics())));
                drawable.addState(new int[]{ -android.R.attr.state_focused}, getScaledBitmapDrawable(res, R.drawable.seekbar_thumb_no_holo, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THUMB_SIZE, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THUMB_SIZE, res.getDisplayMetrics())));
                drawable.setColorFilter(getMainColor(), PorterDuff.Mode.MULTIPLY);
                return drawable;
            }


            private ClipDrawable getScaledBitmapDrawableClip(Resources res, int resId, float width, float height) {
                Bitmap b = BitmapFactory.decodeResource(res, resId);
                // Scales to the exact target size without keeping the aspect ratio, and with
                // filtering off.
                Bitmap bitmapResized = Bitmap.createScaledBitmap(b,  (int)width, (int)height, false);
                return new ClipDrawable(new BitmapDrawable(res, bitmapResized), Gravity.LEFT | Gravity.CLIP_HORIZONTAL, ClipDrawable.HORIZONTAL);
            }


            private BitmapDrawable getScaledBitmapDrawable(Resources res, int resId, float width, float height) {
                Bitmap b = BitmapFactory.decodeResource(res, resId);
                Bitmap bitmapResized = Bitmap.createScaledBitmap(b,  (int)width, (int)height, false);
                return new BitmapDrawable(res, bitmapResized);
            }

            private int getMainColor() {
                return Color.parseColor("#00c6f0");
            }

            private int getSecondColor() {
                return Color.DKGRAY;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        isAfterLongPress = false;
        boolean handled = false;
        // && binds tighter than ||, so this reads as (LEFT and not at 0) or (RIGHT and not at
        // 100).
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && getProgress() != 0 || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getProgress() != 100) {
            // A repeat count above 1 means the third key-down or later. Each such repeat jumps 5
            // steps and marks the press, so the key-up adds no single step.
            if (event.getRepeatCount() > 1) {
                isAfterLongPress = true;
                onKeyLongPress(keyCode, event);
            }
            handled = true;
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT && getProgress() == 0 || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getProgress() == 100)) {
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // ProgressBar clamps progress to 0–max, so for example 3 - 5 ends at 0 and 98 + 5 ends
            // at 100.
            setProgress(getProgress() - 5);
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            setProgress(getProgress() + 5);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Releasing after a long press only clears the flag, because the movement already happened
        // on the repeats.
        if (isAfterLongPress) {
            isAfterLongPress = false;
            handled = true;
        } else {
            // A short press moves one step on release, unless the bar is already at that end.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && getProgress() != 0) {
                setProgress(getProgress() - 1);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getProgress() != 100) {
                setProgress(getProgress() + 1);
                handled = true;
            }
        }
        return handled;

    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // Returning false leaves multiple-repeat events to other handling.
        return false;
    }

}
