/*
 * Collects background settings for a linear layout: resource names for rest, focus and press, each
 * optionally with a halo name, plus per-state transparency values. The setters write names into
 * the LayoutBackgroundHelperData held in mData, keep transparencies in this view and return this
 * for chaining. getPackData hands out a new LayoutBackgroundHelperData built from mData rather
 * than mData itself, so a reader of the settings gets its own object.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.classes.LayoutBackgroundHelperData;
import com.app.ugooslauncher.helpers.LayoutBackgroundLoaderHelper;

public class UgoosLinearLayout extends LinearLayout implements IResoursesLoader, Itarget {
    private boolean mColor;
    /**
     * Created in every constructor, so setters can be called right after construction.
     */
    private LayoutBackgroundHelperData mData;
    /**
     * -1 marks a transparency as not set.
     */
    private int nonTransparencyDefault = -1;
    private int nonTransparencyPressed = -1;
    private int nonTransparencyFocus = -1;

    public UgoosLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mData = new LayoutBackgroundHelperData();
    }

    public UgoosLinearLayout(Context context) {
        super(context);
        mData = new LayoutBackgroundHelperData();
    }

    public UgoosLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mData = new LayoutBackgroundHelperData();
    }

    /**
     * The short overloads set only the back name and leave any halo and transparency as they were.
     */
    public UgoosLinearLayout setBackOnFocused(String back) {
        mData.setBackStringFocused(back);
        return this;
    }

    public UgoosLinearLayout setBackOnFocused(String back, String halo, int nonTransparency) {
        mData.setBackStringFocused(back);
        mData.setHaloStringFocused(halo);
        nonTransparencyFocus = nonTransparency;
        return this;
    }

    public UgoosLinearLayout setBackOnPressed(String back) {
        mData.setBackStringPressed(back);
        return this;
    }

    public UgoosLinearLayout setBackOnPressed(String back, String halo, int nonTransparencyPressed) {
            mData.setBackStringPressed(back);
        mData.setHaloStringPressed(halo);
        this.nonTransparencyPressed = nonTransparencyPressed;
        return this;
    }

    public UgoosLinearLayout setBackOnDefault(String back) {
        mData.setBackStringDefault(back);
        return this;
    }

    /**
     * Both names go into mData while the transparency stays in this view.
     */
    public UgoosLinearLayout setBackOnDefault(String back, String halo, int transparency) {
        mData.setHaloStringDefault(halo);
        mData.setBackStringDefault(back);
        nonTransparencyDefault = transparency;
        return this;
    }

    public UgoosLinearLayout setBackOnDefault(String back, int transparency) {
        mData.setBackStringDefault(back);
        nonTransparencyDefault = transparency;
        return this;
    }

    /**
     * Marks the default value as a colour rather than a resource name; it shares the default back
     * slot in mData.
     */
    public UgoosLinearLayout setBackColor(String backColor) {
        mColor = true;
        mData.setBackStringDefault(backColor);
        return this;
    }

    public UgoosLinearLayout init() {
        attachResource();
        return this;
    }

    @Override
    public void attachResource() {
        LayoutBackgroundLoaderHelper helper = new LayoutBackgroundLoaderHelper();
    }

    /**
     * Builds a new object from mData, so callers of getPackData never hold the field itself.
     */
    private LayoutBackgroundHelperData packData() {
        return new LayoutBackgroundHelperData(mData);
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public LayoutBackgroundHelperData getPackData() {
        return packData();
    }
}
