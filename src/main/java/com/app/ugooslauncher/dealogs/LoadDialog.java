/*
 * Shows a transparent loading dialog that measures progress as finished elements against a total.
 * Callers first set the total with setmCommonAmount, which also resets the finished count to zero.
 * They then call addFinishedElement once per finished element, or set100Percent to jump to the
 * end. Each change goes through drawProgress, which turns the counts into a whole percentage and
 * passes it to setPercent.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.Controller;

public class LoadDialog extends CommonDialog implements ILoadingControlle {
    private int mFinishedAmount;
    private int mCommonAmount;
    private TextView txtLoad;

    @Override
    public void setmCommonAmount(int mCommonAmount) {
        this.mCommonAmount = mCommonAmount;
        this.mFinishedAmount = 0;
    }

    private void setmFinishedAmount(int mFinishedAmount) {
        this.mFinishedAmount = mFinishedAmount;
        drawProgress();
    }

    @Override
    public void set100Percent() {
        setmFinishedAmount(mCommonAmount);
    }

    public LoadDialog(Context context, int theme, Controller controller) {
        super(context, theme, controller);
        initialization();
    }

    @Override
    public void initialization() {
        setContentView(R.layout.dialog_load);
        setCanceledOnTouchOutside(false);

        // A dim amount of zero combined with FLAG_DIM_BEHIND turns dimming on at no strength, so
        // the screen behind stays fully visible.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0;
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    public void setPercent(int value) {

    }

    @Override
    public void addFinishedElement() {
        mFinishedAmount++;
        drawProgress();
    }

    /**
     * If the total is zero, nothing is drawn, which avoids dividing by zero. Integer division
     * truncates the result: 2 of 3 gives 200 / 3 = 66. Counts past the total are capped, so 5 of 4
     * gives 125, which becomes 100.
     */
    private void drawProgress() {
        if (mCommonAmount != 0) {
            int currentProcent = mFinishedAmount * 100 / mCommonAmount;
            if (currentProcent > 100) {
                currentProcent = 100;
            }
            setPercent(currentProcent);
        }
    }
}
