/*
 * Lets the user rename a theme record. The theme's current name is shown, resolved as a string
 * resource where possible, and fully selected so that typing replaces it. On the rename button,
 * the new name is written into the DBTheme and the theme is passed to the callback. It reuses the
 * category edit layout and its button id. Unlike the category dialog, it has no Enter-key handler
 * and does not open the keyboard itself.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;
import android.widget.EditText;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.elements.UgoosButton;
import com.app.ugooslauncher.elements.UgoosLinearLayout;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBTheme;

public class RenameOfThemeDialog extends UgoosStyleActionParent implements IResoursesLoader {

    private EditText mCatNameFiled;
    private UgoosLinearLayout mllEditCat;
    private UgoosButton mEdit;
    private DBTheme saveTheme;
    private ThemeAction1 mAction;

    public RenameOfThemeDialog(Context context, int theme, Controller controller, DBTheme saveTheme, ThemeAction1 action1) {
        super(context, theme, controller);
        setContentView(R.layout.main_edit_cat);
        this.saveTheme = saveTheme;
        mAction = action1;
        mllEditCat = (UgoosLinearLayout) findViewById(R.id.llEditCat);
        initialization();
        attachResource();
    }

    @Override
    public void initialization() {

        mCatNameFiled = (EditText) findViewById(R.id.cat_name);
        super.setBorder(mCatNameFiled, UgoosApplication.getApplication().getCurrentTheme().getmColor(), 1);

        // The name is treated first as a string resource key; if resolving it throws, the stored
        // name is shown as is.
        try {
            mCatNameFiled.setText(UgoosApplication.getApplication().getStringResourceByName(saveTheme.getmName()));
        } catch (Exception e) {
            mCatNameFiled.setText(saveTheme.getmName());
        }
        // The selection is drawn in the current theme's accent colour so that the selected name
        // stands out.
        mCatNameFiled.selectAll();
        mCatNameFiled.setHighlightColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());

        mEdit = (UgoosButton) findViewById(R.id.category_rename);
        // An empty name shows an error and changes nothing. Any other text renames the theme
        // object in place before the callback runs, and the dialog stays open.
        mEdit.setOnClickListener(v -> {
            String name = mCatNameFiled.getText().toString();
            if (name.isEmpty()) {
                showMessege(R.string.dialog_error_name_is_empty);
            } else {
                saveTheme.setmName(name);
                mAction.action1(saveTheme);
            }
        });
    }

    @Override
    public void attachResource() {
        mEdit.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a").setBackOnPressed("button_menu_a").init();
    }
}
