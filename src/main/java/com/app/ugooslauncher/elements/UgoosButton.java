/*
 * Draws a button whose backgrounds are looked up by resource name through UgoosApplication.getRes,
 * one name each for rest, focus, press and a selected rest state. Callers set the names with the
 * chaining setters and then call init(), which runs attachResource once to apply the starting
 * background and install the touch and focus listeners. A tap shows the pressed drawable and fires
 * callOnClick only when released inside the bounds taken at DOWN. Focus gain swaps in the focused
 * or pressed drawable and, if set, plays the grow animation; focus loss restores the rest look and
 * stops any animation.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.helpers.UgoosApplication;

public class UgoosButton extends Button implements IResoursesLoader {
    private String mDefault;
    private String mFocusable;
    private String mPressed;
    private String mSelectedStr;
    /**
     * When true, the rest look uses mSelectedStr and the focused look uses the pressed drawable.
     */
    private boolean mSelected;
    private boolean mScreenSaver;
    /**
     * View bounds in parent coordinates, captured on each DOWN and tested on UP.
     */
    private Rect rect;


    /**
     * Played on focus gain only when it has been set.
     */
    private Animation mtoBigAnimation;
    private Animation mtoSmallAnimation;

    public UgoosButton setmScreenSaver(boolean mScreenSaver) {
        this.mScreenSaver = mScreenSaver;
        return this;
    }

    public Animation getMtoBigAnimation() {
        return mtoBigAnimation;
    }

    public void setMtoBigAnimation(Animation mtoBigAnimation) {
        this.mtoBigAnimation = mtoBigAnimation;
    }

    public Animation getMtoSmallAnimation() {
        return mtoSmallAnimation;
    }

    public void setMtoSmallAnimation(Animation mtoSmallAnimation) {
        this.mtoSmallAnimation = mtoSmallAnimation;
    }

    public UgoosButton setSelectedStr(String mSelectedStr) {
        this.mSelectedStr = mSelectedStr;
        return this;
    }

    public void setSelectedVal(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public UgoosButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UgoosButton setBackOnFocused(String back) {
        this.mFocusable = back;
        return this;
    }

    public UgoosButton setBackOnPressed(String back) {
        this.mPressed = back;
        return this;
    }

    public UgoosButton setBackOnDefault(String back) {
        this.mDefault = back;
        return this;
    }


    public void eventClick(View.OnClickListener e) {
    }

    /**
     * Must follow the setters: attachResource reaches setmDefault, which calls isEmpty on
     * mDefault, so setBackOnDefault has to have been called first.
     */
    public UgoosButton init() {

        attachResource();
        return this;
    }


    @Override
    public void attachResource() {
        setmDefault();
        if (hasFocus()) {
            setBackground(UgoosApplication.getRes(mFocusable));
        }

        setOnTouchListener((View v, MotionEvent event) -> {
            boolean res = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // getLeft and getTop are relative to the parent, so rect holds the view's
                    // frame in the parent's coordinates.
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    setBackground(UgoosApplication.getRes(mPressed));
                    res = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    if (!hasFocus())
                        setmDefault();
                    // getX and getY are relative to the view, so adding its left and top moves the
                    // point into rect's frame. Example: rect spans 100 to 300 across; a release at
                    // x 250 gives 350, outside, so no click.
                    if (rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        callOnClick();
                        setmDefault();
                    }
                    res = true;
                    break;

                }

                // Any movement drops the pressed drawable unless focused, though a later UP inside
                // the bounds still clicks.
                case MotionEvent.ACTION_MOVE: {
                    if (!hasFocus()) {
                        setmDefault();
                    }
                    res = true;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    if (!hasFocus()) {
                        setmDefault();
                    }
                    res = true;
                    break;
                }
            }


            return res;
        });

        setOnFocusChangeListener((v, b) -> {
            if (hasFocus()) {
                Log.e("VADIMCG", "Фокус нашли");
                // A selected button shows the pressed drawable while focused instead of the
                // focused one.
                if (mSelected)
                    setBackground(UgoosApplication.getRes(mPressed));
                else setBackground(UgoosApplication.getRes(mFocusable));
                if (mtoBigAnimation != null)
                    v.startAnimation(mtoBigAnimation);
            } else {
                Log.e("VADIMCG", "Фокус потеряли");
                setmDefault();
                v.clearAnimation();
            }
        });
    }


    /**
     * An empty mDefault means no background at all; otherwise the selected flag picks between
     * mSelectedStr and mDefault.
     */
    private void setmDefault() {
        if (!mDefault.isEmpty()) {
            if (mSelected)
                setBackground(UgoosApplication.getRes(mSelectedStr));
            else setBackground(UgoosApplication.getRes(mDefault));
        } else setBackground(null);
    }
}
