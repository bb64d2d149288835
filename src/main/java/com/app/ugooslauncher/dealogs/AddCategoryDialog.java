/*
 * A dialog that collects a new category name, checks it and passes a built category record to the
 * supplied action. The layout, the theme-coloured field border, the Enter-key handling and the
 * delayed keyboard popup are all set up during construction. Saving runs from either the button or
 * Enter, and it needs the parent controller to be an NCategoryController whose own parent is the
 * HomePresenter.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.controllers.HomePresenter;
import com.app.ugooslauncher.controllers.NCategoryController;
import com.app.ugooslauncher.elements.UgoosButton;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBCategories;

public class AddCategoryDialog extends UgoosStyleActionParent implements IResoursesLoader {

    private EditText mCatNameFiled;
    private UgoosButton mSave;
    /**
     * Receives the validated category. The dialog does not store it itself.
     */
    private DialogsCategoryAction1 mAction;

    AddCategoryDialog(Context context, int themeResId, Controller parent, DialogsCategoryAction1 action) {
        super(context, themeResId, parent);
        mAction = action;
        // Runs inside the constructor, so the views exist as soon as the dialog is created.
        initialization();
    }

    @Override
    public void initialization() {
        setContentView(R.layout.dialog_add_cat);
        mCatNameFiled = findViewById(R.id.cat_name);
        mCatNameFiled.setHighlightColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        super.setBorder(mCatNameFiled, UgoosApplication.getApplication().getCurrentTheme().getmColor(), 1);
        // Enter on key-down saves and consumes the event. Every other key, and the key-up of
        // Enter, returns false so normal handling continues.
        mCatNameFiled.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    save();
                    return true;
                }
            }
            return false;
        });
        mCatNameFiled.requestFocus();
        // Waits 50 ms after requestFocus before asking the owner activity's input service for the
        // soft keyboard on the name field.
        mCatNameFiled.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getHomePresenter().getmOwner().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(mCatNameFiled, 0);
            }
        }, 50);

        mSave = findViewById(R.id.category_add_button);

        mSave.setOnClickListener(v -> save());
        attachResource();
    }

    private void save() {

        String name = mCatNameFiled.getText().toString();
        // Checks run in order: an empty name shows one message, a name the category controller
        // rejects shows another, and only a name that passes both is built.
        if (name.isEmpty()) {
            showMessege(R.string.dialog_error_name_is_empty);
        } else if (!((NCategoryController) getParent()).checkNameCategory(name)) {
            showMessege(R.string.dialog_error_adding);
        } else {

            // The new category goes after the existing ones. With 3 categories already present,
            // its position is 3 + 1 = 4, and its icon starts as "menu_all".
            DBCategories categories = new DBCategories.DBCategoriesBuilder()
                    .setName(name)
                    .setIcon("menu_all")
                    .setPos(getHomePresenter().getCategoryController().getCategories().size() + 1)
                    .build();

            mAction.action1(categories);
        }
    }

    @Override
    public void attachResource() {
        mSave.setBackOnDefault("button_menu")
                .setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a")
                .init();

    }

    /**
     * Two casts: getParent() must be the category controller, and that controller's parent must be
     * a HomePresenter, or a ClassCastException is thrown.
     */
    private HomePresenter getHomePresenter() {
        return (HomePresenter) getParent().getmParant();
    }
}
