/*
 * Yes/no confirmation dialog. Yes starts with focus, and each button first dismisses the dialog
 * and then calls the matching method on the callback given to the constructor. Touches outside do
 * not close it.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.elements.ThemeButton;

/**
 * Class show dialog window with two button yes or no
 */
public class DialogChoice extends CommonDialog {
    private ThemeButton txtYes;
    private ThemeButton txtNO;
    private IChoiceDialogYesNo mChoiceDialogYesNo;

    /**
     * @param context context class
     * @param theme dialog style theme
     * @param choiceDialogYesNo action callback interface
     * @param controller Controller
     */
    public DialogChoice(Context context, int theme, IChoiceDialogYesNo choiceDialogYesNo,
                        Controller controller) {
        super(context, theme, controller);
        // The callback is required; a null one throws when either button is clicked.
        mChoiceDialogYesNo = choiceDialogYesNo;
        initialization();
    }


    @Override
    public void initialization() {
        setContentView(R.layout.dialog_choice);
        txtYes = (ThemeButton) findViewById(R.id.txtYes);
        txtYes.setFocusable(true);
        txtYes.setFocusableInTouchMode(true);
        txtYes.requestFocus();
        txtYes.setOnClickListener(v -> {
            // The dialog is closed before the callback runs, so the callback can open another
            // dialog or dismiss its caller with this one already gone.
            dismiss();
            mChoiceDialogYesNo.yesAction();
        });
        txtNO = (ThemeButton) findViewById(R.id.txtNo);
        txtNO.setFocusable(true);
        txtNO.setFocusableInTouchMode(true);
        txtNO.setOnClickListener(v -> {
            dismiss();
            mChoiceDialogYesNo.noAction();

        });

        // Only outside touches are ignored; the back key can still cancel the dialog, and then
        // neither yesAction nor noAction runs.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
