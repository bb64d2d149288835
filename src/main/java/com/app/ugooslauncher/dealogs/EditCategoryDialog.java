/*
 * Lets the user rename a category. The edit field is filled with the category's current name, the
 * soft keyboard opens, and Enter or the rename button runs save. When the name passes validation,
 * the category is updated and handed to the supplied callback. The constructor must set the
 * content view and store the category before initialization runs, because initialization reads
 * both. attachResource must run after initialization, because it styles the button that
 * initialization looks up. Validation casts the dialog's parent controller to NCategoryController.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.controllers.NCategoryController;
import com.app.ugooslauncher.elements.UgoosButton;
import com.app.ugooslauncher.elements.UgoosLinearLayout;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBCategories;

public class EditCategoryDialog extends UgoosStyleActionParent implements IResoursesLoader {

    private EditText mCatNameFiled;
    private UgoosLinearLayout mllEditCat;
    private UgoosButton mEdit;
    private DBCategories mCategory;
    private DialogsCategoryAction1 mAction;

    /**
     * The controller becomes the dialog's parent, which save later casts to NCategoryController to
     * check the name.
     */
    public EditCategoryDialog(Context context, int theme, Controller controller, DialogsCategoryAction1 action1, DBCategories category) {
        super(context, theme, controller);
        setContentView(R.layout.main_edit_cat);
        mCategory = category;
        mAction = action1;
        mllEditCat = (UgoosLinearLayout) findViewById(R.id.llEditCat);
        initialization();
        attachResource();
    }

    @Override
    public void initialization() {

        mCatNameFiled = (EditText) findViewById(R.id.cat_name);
        super.setBorder(mCatNameFiled, UgoosApplication.getApplication().getCurrentTheme().getmColor(), 1);

        // The stored name may be a string resource key, so its resolved text is shown; if the
        // lookup throws, the raw stored name is shown instead.
        try {
            mCatNameFiled.setText(UgoosApplication.getApplication().getStringResourceByName(mCategory.getName()));
        } catch (Exception e) {
            mCatNameFiled.setText(mCategory.getName());
        }
        // Puts the cursor after the last character so that typing extends the current name.
        mCatNameFiled.setSelection(mCatNameFiled.getText().length());
        // Only the key-down of Enter saves and is consumed; every other key event returns false so
        // the EditText handles it normally.
        mCatNameFiled.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                save();
                return true;
            }
            return false;
        });
        mCatNameFiled.requestFocus();
        // The 50 ms delay gives the dialog window time to attach before the input method is asked
        // to show the keyboard for the focused field; getOwnerActivity must be set by then.
        mCatNameFiled.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOwnerActivity().runOnUiThread(() -> {

                    InputMethodManager keyboard = (InputMethodManager)
                            getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(mCatNameFiled, 0);

                });
            }
        }, 50);

        mEdit = (UgoosButton) findViewById(R.id.category_rename);
        mEdit.setOnClickListener(v -> {
            save();
        });
    }

    /**
     * An empty name shows one error, and a name that checkNameCategory rejects shows another.
     * Otherwise the category object is renamed, the home screen's category title is updated, and
     * the callback receives the category. The dialog itself is not dismissed here.
     */
    private void save() {
        String name = mCatNameFiled.getText().toString();
        if (name.isEmpty()) {
            showMessege(R.string.dialog_error_name_is_empty);
        } else {
            if (!((NCategoryController) getParent()).checkNameCategory(name)) {
                showMessege(R.string.dialog_error_adding);
            } else {
                mCategory.setName(name);
                ((HomeActivity) getOwnerActivity()).getCategoryName().setText(name);
                mAction.action1(mCategory);
            }
        }
    }

    @Override
    public void attachResource() {
        mEdit.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a").setBackOnPressed("button_menu_a").init();
    }
}
