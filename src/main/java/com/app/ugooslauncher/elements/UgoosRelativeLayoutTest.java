/*
 * Gives a relative layout two ready-made drawables, one for rest and one for focus and press, plus
 * an alpha taken from stored transparency settings, and splits touches into clicks and long
 * clicks. The drawables are set with setmFocusable and setmDefault before init(), which runs
 * attachResource to apply the rest look and install the focus and touch listeners. With mAlphaFlag
 * on, alpha follows the AppStorige percentages, one for focused and one for unfocused. A press
 * held for MIN_CLICK_DURATION fires performLongClick instead of a click, and a shorter one clicks
 * only when released inside its DOWN bounds.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.helpers.AppStorige;

import java.util.Calendar;

public class UgoosRelativeLayoutTest extends RelativeLayout implements IResoursesLoader {

    private Drawable mFocusable;
    private Drawable mDefault;
    /**
     * When true the two drawables trade roles: rest shows mFocusable and focus shows mDefault.
     */
    private boolean mSelected;
    private Rect rect;
    private boolean longClickActive = false;
    private long startClickTime;
    private static final int MIN_CLICK_DURATION = 1000;
    /**
     * Public so callers can turn off the alpha changes; it is read at attachResource and on every
     * focus change, so clearing it after init stops later updates but keeps the current alpha.
     */
    public boolean mAlphaFlag = true;


    public UgoosRelativeLayoutTest(Context context) {
        super(context);
    }

    public UgoosRelativeLayoutTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UgoosRelativeLayoutTest(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setmFocusable(Drawable mFocusable) {
        this.mFocusable = mFocusable;
    }

    public void setmDefault(Drawable mDefault) {
        this.mDefault = mDefault;
    }

    public UgoosRelativeLayoutTest init() {
        attachResource();
        return this;
    }

    @Override
    public void attachResource() {
        if (mAlphaFlag) {
            // Percent to alpha: a stored 70 becomes 0.7f; the float cast keeps the division from
            // truncating to 0.
            setAlpha((float) AppStorige.getInstance().getTransparencyNoFocus() / 100);
        }
        setmDefault();
        setOnFocusChangeListener((v, b) -> {
            if (hasFocus()) {
                if (mAlphaFlag) {
                    setAlpha((float) AppStorige.getInstance().getTransparencyFocus() / 100);
                }
                if (mSelected)
                    setBack(mDefault);
                else setBack(mFocusable);
            } else {
                if (mAlphaFlag) {
                    setAlpha((float) AppStorige.getInstance().getTransparencyNoFocus() / 100);
                }
                setmDefault();
            }
        });
        setOnTouchListener((v, event) -> {
            boolean res = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (!longClickActive) {
                        longClickActive = true;
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                    }
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    // The focused drawable doubles as the pressed look.
                    setBack(mFocusable);
                    res = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    res = true;
                    // If the long click fired on a move (which clears the flag) or fires on
                    // release, the gesture ends without a normal click.
                    if (!longClickActive || longClickEvent()) {
                        longClickActive = false;
                        setDefaultIfNoFocus();
                        break;
                    }
                    longClickActive = false;
                    setDefaultIfNoFocus();

                    // The release point is moved into the parent frame by adding left and top,
                    // matching rect's coordinates.
                    if (rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        callOnClick();
                        setmDefault();
                    }
                    break;
                }
                // Checked on every move so a held finger fires the long click at 1000 ms, before
                // release; UP then finds the flag cleared and returns without clicking.
                case MotionEvent.ACTION_MOVE: {
                    longClickEvent();
                    setDefaultIfNoFocus();
                    res = true;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    longClickActive = false;
                    if (!hasFocus()) {
                        setmDefault();
                    }
                    res = true;
                    break;
                }
            }
            return res;
        });
    }

    /**
     * There is no empty check here; a null drawable simply clears the background.
     */
    private void setmDefault() {
        if (mSelected)
            setBack(mFocusable);
        else setBack(mDefault);
    }

    /**
     * Clears the flag before performLongClick so one press fires at most once; a press starting at
     * 0 ms fires on the first check at or after 1000 ms.
     */
    private boolean longClickEvent() {
        boolean res = false;
        if (longClickActive && Calendar.getInstance().getTimeInMillis() - startClickTime >= MIN_CLICK_DURATION) {
            longClickActive = false;
            performLongClick();
            res = true;
        }
        return res;
    }

    private void setDefaultIfNoFocus() {
        if (!hasFocus()) setmDefault();
    }

    private void setBack(Drawable value) {
            setBackground(value);
    }
}
