/*
 * Shows a transparent, undimmed progress dialog with a bar and a numeric label, and setProgress
 * writes the same integer to both. Touches outside do not close it, so whoever opens it must
 * dismiss it, as the theme download callbacks do.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.Controller;

public class UgoosProgressBarDialog extends CommonDialog {
    private TextView mCurrentProgress;
    private ProgressBar mProgresThemeDownloading;

    public UgoosProgressBarDialog(Context context, int theme, Controller controller) {
        super(context, theme, controller);
        initialization();
    }

    @Override
    public void initialization() {
        setContentView(R.layout.dialog_ugoos_progress);
        mCurrentProgress = (TextView) findViewById(R.id.tvCurrentProc);
        mProgresThemeDownloading = (ProgressBar) findViewById(R.id.pLoading);
        mProgresThemeDownloading.setProgress(0);

        setCanceledOnTouchOutside(false);

        // A zero dim amount together with FLAG_DIM_BEHIND leaves whatever is behind the dialog
        // fully visible.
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

    /**
     * The label shows the bare number with no percent sign, while the ProgressBar clamps the value
     * to its own range.
     */
    public void setProgress(int progress) {
        mCurrentProgress.setText(String.valueOf(progress));
        mProgresThemeDownloading.setProgress(progress);
    }
}
