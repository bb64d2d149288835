/*
 * Gives a linear layout name- or colour-based backgrounds for rest, focus, press and a selected
 * rest state, and splits touches into clicks and long clicks. After the setters, init() runs
 * attachResource, which applies the rest look and installs a focus listener and a touch listener.
 * The touch listener times each press from its first DOWN; once MIN_CLICK_DURATION has passed,
 * checked on MOVE or UP, it fires performLongClick and suppresses the normal click. A shorter
 * press fires callOnClick only if released inside the bounds recorded at DOWN. setBack decides per
 * value whether it names a drawable resource or a colour string.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.helpers.UgoosApplication;

import java.util.Calendar;

public class UgoosLinearLayoutSettings extends LinearLayout implements IResoursesLoader {
    private String mDefault;
    private String mFocusable;
    private String mPressed;
    private String mSelectedStr;
    private boolean mSelected;
    private Rect rect;
    /**
     * When true, every value passed to setBack is parsed as a colour string instead of a resource
     * name.
     */
    private boolean mColor;
    /**
     * Set on DOWN and cleared by a fired long click, UP or CANCEL; UP reads it to tell a pending
     * tap from one already handled.
     */
    private boolean longClickActive = false;
    private long startClickTime;
    /**
     * Milliseconds a press must last before it counts as a long click.
     */
    private static final int MIN_CLICK_DURATION = 1000;

    public UgoosLinearLayoutSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UgoosLinearLayoutSettings(Context context) {
        super(context);
    }

    public UgoosLinearLayoutSettings(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public UgoosLinearLayoutSettings setSelectedStr(String mSelectedStr) {
        this.mSelectedStr = mSelectedStr;
        return this;
    }

    public void setSelectedVal(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public UgoosLinearLayoutSettings setBackOnFocused(String back) {
        this.mFocusable = back;
        return this;
    }

    public UgoosLinearLayoutSettings setBackOnPressed(String back) {
        this.mPressed = back;
        return this;
    }

    public UgoosLinearLayoutSettings setBackOnDefault(String back) {
        this.mDefault = back;
        return this;
    }

    public UgoosLinearLayoutSettings setColor(boolean color) {
        mColor = color;
        return this;
    }

    /**
     * Call after the setters: setmDefault calls isEmpty on mDefault, so the default back must
     * already be set.
     */
    public UgoosLinearLayoutSettings init() {
        attachResource();
        return this;
    }

    @Override
    public void attachResource() {

        setmDefault();
        setOnFocusChangeListener((View v, boolean b) -> {
            if (hasFocus()) {
                if (mSelected)
                    setBack(mPressed);
                else setBack(mFocusable);
            } else {
                setmDefault();
            }
        });
        setOnTouchListener((View v, MotionEvent event) -> {
            boolean res = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The start time is taken only on the first DOWN; the flag stays set until UP,
                    // CANCEL or until the long click fires.
                    if (!longClickActive) {
                        longClickActive = true;
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                    }
                    // Bounds in parent coordinates, tested on UP against the release point.
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    if (mPressed != null) setBack(mPressed);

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

                    // Adding left and top shifts the view-relative touch point into rect's parent
                    // frame.
                    if (rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        callOnClick();
                        setmDefault();
                    }
                    break;
                }
                // Checking the timer on every move lets a held finger fire the long click without
                // waiting for release. Example: DOWN at 0 ms, MOVE at 1200 ms fires it; the later
                // UP finds the flag cleared and skips the click.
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
     * An empty mDefault clears the background; otherwise mSelected chooses the selected value over
     * the default.
     */
    private void setmDefault() {
        if (!mDefault.isEmpty()) {
            if (mSelected)
                setBack(mSelectedStr);
            else setBack(mDefault);
        } else setBackground(null);
    }

    /**
     * Fires at most once per press: it clears the flag before calling performLongClick, so later
     * calls return false until the next DOWN. Example: DOWN at 0 ms, a check at 999 ms returns
     * false, one at 1000 ms fires.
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

    /**
     * With mColor set the value goes through Color.parseColor, for example "#FF0000"; otherwise it
     * is a resource name for UgoosApplication.getRes.
     */
    private void setBack(String value) {
        if (!mColor) setBackground(UgoosApplication.getRes(value));
        else setBackgroundColor(Color.parseColor(value));
    }
}
