/*
 * Draws a button whose background is the current theme colour and whose state shows only through
 * its alpha: 0.7 at rest, 0.65 while pressed and 1 when focused. The constructor picks the
 * starting state from focus, then installs a touch listener and a focus listener that switch among
 * the three setters. On release the button plays mFrom, whose listener starts mTo when it ends, so
 * the two animations run back to back, and then fires its click listeners.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.helpers.UgoosApplication;

public class ThemeButton extends Button {
    /**
     * Initialised as a field, which runs after the Button constructor, so getContext() already
     * returns the context here.
     */
    private Animation mFrom = AnimationUtils.loadAnimation(getContext(), R.anim.theme_button_from);
    private Animation mTo;

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFrom.setAnimationListener(new ActAnimationListener());
        mTo = AnimationUtils.loadAnimation(getContext(), R.anim.theme_button_to);

        if (hasFocus())
            setFocused();
        else
            setDefault();

        // Only DOWN and UP are consumed; other actions return false and fall through to the
        // Button's own touch handling.
        setOnTouchListener((View v, MotionEvent event) -> {
            boolean res = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    setSelected();
                    res = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (!hasFocus())
                        setDefault();
                    else
                        setFocused();
                    startAnimation(mFrom);
                    callOnClick();
                    res = true;
                    break;
                }
            }
            return res;
        });

        // The listener ignores its focus argument and asks hasFocus() again, so the look follows
        // the view's current focus.
        setOnFocusChangeListener((v, b) -> {
            if (hasFocus())
                setFocused();
            else
                setDefault();
        });
    }

    /**
     * Returns this unchanged so the call can be chained like the other elements' init().
     */
    public ThemeButton init() {
        return this;
    }

    public void setDefault() {
        setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        setAlpha(0.7f);
    }

    public void setSelected() {
        setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        setAlpha(0.65f);
    }

    public void setFocused() {
        setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        setAlpha(1f);
    }

    private class ActAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Chains the second animation onto the end of the first, so one release plays both in
            // order.
            startAnimation(mTo);
        }
    }
}
