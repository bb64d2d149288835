/*
 * Gives a relative layout a state-based background built from resource names and transparency
 * values. The setters fill mData with back and optional halo names for rest, focus and press, keep
 * each state's transparency in this view, and return this for chaining. init() calls
 * attachResource, which asks LayoutBackgroundLoaderHelper for a state-list drawable, passing this
 * view and the three transparencies, and sets it as the background. The background is built only
 * then, so settings changed after init have no effect until init runs again.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.classes.LayoutBackgroundHelperData;
import com.app.ugooslauncher.helpers.LayoutBackgroundLoaderHelper;

public class UgoosRelativeLayout extends RelativeLayout implements IResoursesLoader, Itarget {
    /**
     * Created in each constructor so setters can follow construction directly; outside this class
     * it is seen only through the new objects packData returns.
     */
    private LayoutBackgroundHelperData mData;
    /**
     * -1 means the caller gave no transparency for this state.
     */
    private int nonTransparencyDefault = -1;
    private int nonTransparencyPressed = -1;
    private int nonTransparencyFocus = -1;
    private boolean mColor;


    public UgoosRelativeLayout(Context context) {
        super(context);
        mData = new LayoutBackgroundHelperData();

    }

    public UgoosRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mData = new LayoutBackgroundHelperData();
    }

    public UgoosRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mData = new LayoutBackgroundHelperData();
    }


    public UgoosRelativeLayout setBackOnFocused(String back) {
        mData.setBackStringFocused(back);
        return this;
    }

    /**
     * Fills the focus back and halo; the transparency stays in the view and reaches the drawable
     * only through attachResource.
     */
    public UgoosRelativeLayout setBackOnFocused(String back, String halo, int nonTransparency) {
        mData.setBackStringFocused(back);
        mData.setHaloStringFocused(halo);
        nonTransparencyFocus = nonTransparency;
        return this;
    }

    public UgoosRelativeLayout setBackOnPressed(String back) {
        mData.setBackStringPressed(back);
        return this;
    }

    public UgoosRelativeLayout setBackOnPressed(String back, String halo, int nonTransparencyPressed) {
        mData.setBackStringPressed(back);
        mData.setHaloStringPressed(halo);
        this.nonTransparencyPressed = nonTransparencyPressed;
        return this;
    }

    public UgoosRelativeLayout setBackOnDefault(String back) {
        mData.setBackStringDefault(back);
        return this;
    }

    public UgoosRelativeLayout setBackOnDefault(String back, String halo, int transparency) {
        mData.setHaloStringDefault(halo);
        mData.setBackStringDefault(back);
        nonTransparencyDefault = transparency;
        return this;
    }

    /**
     * Leaves any halo set earlier untouched.
     */
    public UgoosRelativeLayout setBackOnDefault(String back, int transparency) {
        mData.setBackStringDefault(back);
        nonTransparencyDefault = transparency;
        return this;
    }

    public UgoosRelativeLayout init() {
        attachResource();
        return this;
    }

    @Override
    public void attachResource() {
        // A new helper is made on each call and receives this view itself as its first argument,
        // alongside the three resolved transparencies.
        LayoutBackgroundLoaderHelper helper = new LayoutBackgroundLoaderHelper();
        // unset transparencies (-1) fall back to fully opaque (100)
        setBackground(helper.getStateListDrawable(this, nonTransparencyDefault > -1 ? nonTransparencyDefault : 100,
                nonTransparencyFocus > -1 ? nonTransparencyFocus : 100,
                nonTransparencyPressed > -1 ? nonTransparencyPressed : 100));
    }

    /**
     * Returns a new object built from mData, so each reader gets its own instance rather than the
     * field.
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
