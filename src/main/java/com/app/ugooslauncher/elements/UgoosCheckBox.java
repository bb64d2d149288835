/*
 * Applies name-based backgrounds from UgoosApplication.getRes to a check box for rest, focus and
 * press. The setters store the names and init() calls attachResource, which sets the starting
 * background and installs listeners: focus swaps between the focused and rest drawables, and touch
 * shows the pressed drawable. Names must be set before init, since the rest name is read there.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.helpers.UgoosApplication;

public class UgoosCheckBox extends CheckBox implements IResoursesLoader {
    private String mDefault;
    private String mFocusable;
    private String mPressed;


    public UgoosCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UgoosCheckBox setBackOnFocused(String back) {
        this.mFocusable = back;
        return this;
    }

    public UgoosCheckBox setBackOnPressed(String back) {
        this.mPressed = back;
        return this;
    }

    public UgoosCheckBox setBackOnDefault(String back) {
        this.mDefault = back;
        return this;
    }

    public UgoosCheckBox init() {
        attachResource();
        return this;
    }

    @Override
    public void attachResource() {
        setmDefault();

        if (hasFocus()) {
            setBackground(UgoosApplication.getRes(mFocusable));
        }

        setOnFocusChangeListener((View v, boolean b) -> {
            if (hasFocus()) {
                setBackground(UgoosApplication.getRes(mFocusable));
            } else {
                setmDefault();
            }
        });
        // DOWN and UP return true, so the CheckBox's own touch handling does not receive them;
        // other actions return false and reach it.
        setOnTouchListener((View v, MotionEvent event) -> {
            boolean res = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    setBackground(UgoosApplication.getRes(mPressed));
                    res = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Only a non-focusable box returns to the rest drawable on release; a
                    // focusable one keeps the pressed drawable until its focus changes.
                    if (!isFocusable()) {
                        setBackground(UgoosApplication.getRes(mDefault));
                    }
                    res = true;
                    break;
                }
            }
            return res;
        });
    }


    /**
     * An empty mDefault clears the background instead of looking up a resource.
     */
    private void setmDefault() {
        if (!mDefault.isEmpty()) {
            setBackground(UgoosApplication.getRes(mDefault));
        } else setBackground(null);
    }
}
