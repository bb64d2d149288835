/*
 * Lays out a category row whose first child is sized to a fifth of a supplied height. The row's
 * drawing is shifted sideways by a parabola of the view's own y position, so the offset depends on
 * where the row sits on screen. onAttachedToWindow runs init, which reads the bitmap, height and
 * bold flag, so callers set those beforehand. Without a bitmap the row counts as a placeholder and
 * dispatchDraw draws nothing.
 */
package com.app.ugooslauncher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.CategoryPresenter;

public class CustomCategoryView extends LinearLayout{

    /**
     * Used as image alpha: 255, fully opaque, for bold rows and 100 for the rest.
     */
    private static final int OPACITY_MIN = 255;
    private static final int OPACITY_MAX = 100;

    private LinearLayout.LayoutParams params;
    private float mOldY;

    private DisplayMetrics mDm;

    /**
     * Static, so all instances share this factor, and it is recomputed by whichever instance sees
     * a density different from its own cached one.
     */
    private static double KF_CIRCLE;

    private float oldDensity;

    private float oldIndent;

    private LinearLayout mMainLayout;

    private int mTwentyPersentOfHeight;

    private boolean mDummy;

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.mOriginal = originalBitmap;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
        // Integer fifth of the height, for example 1080 gives 216. dispatchDraw applies it when
        // the presenter's flag allows.
        mTwentyPersentOfHeight = mHeight / 5;
    }

    public void setmBold(boolean mBold) {
        this.mBold = mBold;
    }

    private Bitmap mOriginal;

    private ImageView mImageView;

    private boolean mBold;

    public CustomCategoryView(Context context) {
        super(context);
    }

    public CustomCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int mHeight;

    public void init() {
        mOldY = -1;
        // Expects the first child to be a LinearLayout with LinearLayout params. This same params
        // object is later changed in place whenever the height is updated.
        params = (LinearLayout.LayoutParams) getChildAt(0).getLayoutParams();
        mMainLayout = (LinearLayout) getChildAt(0);
        mMainLayout.setLayoutParams(params);
        mDm = getContext().getResources().getDisplayMetrics();
        mImageView = (ImageView) findViewById(R.id.category_icon);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mImageView.setImageBitmap(mOriginal);
        if (mOriginal != null) {
            mDummy = false;
        } else {
            mDummy = true;
        }
        // This must come after mDm is assigned, because getIndent reads the display metrics.
        // oldDensity is reset just afterwards, which forces the factor to be recomputed on the
        // next call.
        oldIndent = getIndent(getY());
        oldDensity = -1;
        mImageView.setImageDrawable(new BitmapDrawable(getResources(), mOriginal));
        if (mBold) {
            mImageView.setImageAlpha(OPACITY_MIN);
        } else {
            mImageView.setImageAlpha(OPACITY_MAX);
        }
        updateCustomCatView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mDummy) {
            canvas.save();
            // The offset is recomputed only when the row has moved vertically. mOldY starts at -1,
            // so the first draw recomputes it unless the view's y is exactly -1.
            if (mOldY != getY()) {
                oldIndent = getIndent(getY());
            }
            canvas.translate(oldIndent, 0);
            super.dispatchDraw(canvas);
            mOldY = getY();
            // While the presenter's static flag is set, the child's height is reset to a fifth of
            // mHeight on every draw.
            if (CategoryPresenter.mPermitionDrawing) {
                params.height = mTwentyPersentOfHeight;
                mMainLayout.setLayoutParams(params);
            }
            canvas.restore();
        }
    }

    public void updateCustomCatView() {
        params.height = mHeight / 5;
        mMainLayout.setLayoutParams(params);
    }

    // Horizontal offset following a parabola over the vertical position
    private float getIndent(float y) {
        if (mDm.density != oldDensity) {
            KF_CIRCLE = getCircle(mDm.density);
            oldDensity = mDm.density;
        }
        float x_vertex = 65 * mDm.density;
        // For each listed density the factor is 2.5/density, so this reduces to heightPixels/2.5
        // and the vertex sits at 40 percent of screen height. Example with density 2.0 and 1920
        // pixels: x_vertex = 130, y_vertex = 768 and koeff = -130/768². That gives -260 px at y =
        // 0 and 0 at y = 768, so the offset is never positive.
        double y_vertex = (double) mDm.heightPixels / KF_CIRCLE / mDm.density;
        double koeff = (0 - x_vertex) / Math.pow(0 - y_vertex, 2);
        return (float) (koeff * Math.pow(y - y_vertex, 2) * mDm.density);
    }


    /**
     * Each listed value equals 2.5 divided by that density, for example 2.0 gives 1.25. Any other
     * density falls back to 1.
     */
    private double getCircle(float density) {
        if (density == (float)0.75)
            return 3.3333333333;
        if (density == (float)1.0)
            return 2.5;
        if (density == (float)1.5)
            return 1.66666667;
        if (density == (float)2.0)
            return 1.25;
        if (density == (float)3.0)
            return 0.83333334;
        if (density == (float)4.0)
            return 0.625;
        return 1;
    }
}
