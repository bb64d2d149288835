/*
 * Shows the category menu: shift the current category up or down, clear its main app, add a
 * category, edit it, or delete it. Rows that need input open one nested dialog at a time (yes/no
 * confirmation, add or edit). The nested dialog's callback calls the NCategoryController parent
 * and closes the nested dialog through closeCurrentDialog. initialization registers this dialog
 * with the ObserversData source, and dismiss unregisters it, so the scrolling flag is tracked only
 * while the menu is open. The constructor must look up every row and icon before initialization
 * runs, because initialization and attachResource use them.
 */
package com.app.ugooslauncher.dealogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.controllers.NCategoryController;
import com.app.ugooslauncher.elements.UgoosLinearLayout;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBCategories;
import com.app.ugooslauncher.utils.Observables;
import com.app.ugooslauncher.utils.Observers;
import com.app.ugooslauncher.utils.ObserversData;

public class CategoryActionsDialog extends CommonDialog implements IResoursesLoader, Observers {
    private Observables observables;
    private ObserversData observersData;
    /**
     * Last value pushed through onUpdate by the observer source.
     */
    private boolean isStillScrolling = false;
    /**
     * Nested dialog currently open from this menu, or null; closeCurrentDialog dismisses and
     * clears it before a new one is created.
     */
    private Dialog mCurrentDialog;

    private UgoosLinearLayout mllBack;
    private UgoosLinearLayout mUp;
    private UgoosLinearLayout mDown;
    private UgoosLinearLayout mDeleteMainApp;
    private UgoosLinearLayout mDeleteCategory;
    private UgoosLinearLayout mEditCategory;
    private UgoosLinearLayout mAddCategory;

    private ImageView imageUp;
    private ImageView imageDown;
    private ImageView imageDeleteMainApp;
    private ImageView imageDeleteCategory;
    private ImageView imageEditCategory;
    private ImageView imageAddCategory;

    /**
     * Sets the layout and caches every row and icon view, then calls initialization, which wires
     * the listeners and loads the drawables.
     */
    public CategoryActionsDialog(Context context, int theme,
                                 Controller controller,
                                 DialogsCategoryAction1 action, String title) {
        super(context, theme, controller);
        setContentView(R.layout.main_app_edit);
        mllBack = (UgoosLinearLayout)findViewById(R.id.llBack);
        mUp = (UgoosLinearLayout) findViewById(R.id.category_up);
        mDown = (UgoosLinearLayout) findViewById(R.id.category_down);
        mDeleteMainApp = (UgoosLinearLayout) findViewById(R.id.delete_main_app_button);
        mDeleteCategory = (UgoosLinearLayout) findViewById(R.id.delete_category);
        mEditCategory = (UgoosLinearLayout) findViewById(R.id.edit_category);
        mAddCategory = (UgoosLinearLayout) findViewById(R.id.add_category);

        imageUp = (ImageView) findViewById(R.id.category_up_image);
        imageDown = (ImageView) findViewById(R.id.category_down_image);
        imageDeleteMainApp = (ImageView) findViewById(R.id.delete_main_app_button_image);
        imageDeleteCategory = (ImageView) findViewById(R.id.delete_category_image);
        imageEditCategory = (ImageView) findViewById(R.id.edit_category_image);
        imageAddCategory = (ImageView) findViewById(R.id.add_category_image);

        TextView titleTextView = (TextView)findViewById(R.id.main_app_title);
        // The title text comes from the caller, not from the category controller.
        titleTextView.setText(title);
        initialization();
    }

    @Override
    public void onUpdate(boolean isStillScrolling) {
        // Called by the observer source; it only records the flag.
        this.isStillScrolling = isStillScrolling;
    }

    @Override
    public void dismiss() {
        // Unregisters after the normal dismissal, pairing with registerObserver in initialization,
        // so a closed menu stops receiving updates.
        super.dismiss();
        observables.removeObserver(this);
    }

    @Override
    public void initialization() {
        // Both fields are filled from ObserversData.getInstance(). The registration here and
        // removeObserver in dismiss go through the same observables field.
        observersData = ObserversData.getInstance();
        observables = ObserversData.getInstance();
        observables.registerObserver(this);

        mDeleteMainApp = (UgoosLinearLayout) findViewById(R.id.delete_main_app_button);
        mDeleteMainApp.setOnClickListener(v -> {
            Log.e("CATDLG", "Delete main app");
            // Any nested dialog still open is closed first, so at most one is tracked.
            closeCurrentDialog();
            mCurrentDialog = new DialogChoice(getmContext(), R.style.DialogTheme,
                    new IChoiceDialogYesNo() {
                        @Override
                        public void yesAction() {
                            // DialogChoice has already dismissed itself; this clears the reference
                            // before the controller removes the current category's main app.
                            closeCurrentDialog();
                            getCategoryController().delMainAppOfCurCat();
                        }

                        @Override
                        public void noAction() {
                            closeCurrentDialog();
                        }
                    }, getParent());
            mCurrentDialog.show();
        });
        mDeleteMainApp.setOnFocusChangeListener((v, hasFocus) -> {
            if (mDeleteMainApp.hasFocus()){
                mDeleteMainApp.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mDeleteMainApp.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        mAddCategory = (UgoosLinearLayout) findViewById(R.id.add_category);
        mAddCategory.setOnClickListener(v -> {
            Log.e("CATDLG", "Add category");
            closeCurrentDialog();
            // The add dialog's callback closes it and asks the controller to add the category. A
            // false result shows the dialog_error_adding toast, and this menu stays open.
            mCurrentDialog = new AddCategoryDialog(getmContext(), R.style.DialogTheme,
                    getParent(), c -> {
                closeCurrentDialog();
                if (!getCategoryController().addNewCategory(c))
                    showMessege(R.string.dialog_error_adding);
            });
            mCurrentDialog.show();
        });
        mAddCategory.setOnFocusChangeListener((v, hasFocus) -> {
            if (mAddCategory.hasFocus()){
                mAddCategory.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mAddCategory.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        mEditCategory = (UgoosLinearLayout) findViewById(R.id.edit_category);
        // The category is read once, when the menu is built. The edit-visibility check and the
        // delete handler both use this snapshot, not the controller's category at click time.
        DBCategories currentCat = getCategoryController().getCurrentCategory();
        // Categories named exactly Options or All cannot be edited, so the row is hidden; its
        // listener is still set, but a GONE row cannot be clicked.
        if (currentCat.getName().equals("Options") || currentCat.getName().equals("All")) {
            mEditCategory.setVisibility(View.GONE);
        }
        mEditCategory.setOnClickListener(v -> {
            closeCurrentDialog();
            // Edits whichever category is current at click time. A false result from
            // updateCategory shows the same adding-error toast.
            mCurrentDialog = new EditCategoryDialog(getmContext(), R.style.DialogTheme,
                    getParent(), c -> {
                closeCurrentDialog();
                if (!getCategoryController().updateCategory(c))
                    showMessege(R.string.dialog_error_adding);
            }, getCategoryController().getCurrentCategory());
            // Gives the edit dialog this dialog's owner activity before it is shown.
            mCurrentDialog.setOwnerActivity(getOwnerActivity());
            mCurrentDialog.show();
        });
        mEditCategory.setOnFocusChangeListener((v, hasFocus) -> {
            if (mEditCategory.hasFocus()){
                mEditCategory.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mEditCategory.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        mDeleteCategory = (UgoosLinearLayout) findViewById(R.id.delete_category);
        mDeleteCategory.setOnClickListener(v -> {
            Log.e("CATDLG", "Delete main app");
            // A system category is refused with the dialog_deleting_error toast, and no
            // confirmation opens.
            if (currentCat.isSystem()) {
                showMessege(R.string.dialog_deleting_error);
            } else {
                closeCurrentDialog();
                mCurrentDialog = new DialogChoice(getmContext(), R.style.FullHeightDialog,
                        new IChoiceDialogYesNo() {
                            @Override
                            public void yesAction() {
                                closeCurrentDialog();
                                // This menu closes only when deleteCategory reports success; on
                                // failure it stays open.
                                if (getCategoryController().deleteCategory())
                                    dismiss();
                            }

                            @Override
                            public void noAction() {
                                closeCurrentDialog();
                            }
                        }, getParent());
                mCurrentDialog.show();
            }
        });
        mDeleteCategory.setOnFocusChangeListener((v, hasFocus) -> {
            if (mDeleteCategory.hasFocus()){
                mDeleteCategory.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mDeleteCategory.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        // Up and down call the controller directly, with no confirmation, and leave the menu open;
        // both casts require the parent to be an NCategoryController.
        mUp.setOnClickListener(v -> ((NCategoryController) getParent()).shiftCategoryUp());
        mUp.setOnFocusChangeListener((v, hasFocus) -> {
            if (mUp.hasFocus()){
                mUp.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mUp.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        mDown.setOnClickListener(v -> ((NCategoryController) getParent()).shiftCategoryDown());
        mDown.setOnFocusChangeListener((v, hasFocus) -> {
            if (mDown.hasFocus()){
                mDown.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mDown.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });
        attachResource();
    }

    @Override
    public void attachResource() {
        // Icons and row backgrounds are fetched by name from the application object; each row uses
        // button_menu by default and button_menu_a when focused or pressed.
        imageUp.setImageDrawable(UgoosApplication.getApplication().getResourse("up"));
        imageDown.setImageDrawable(UgoosApplication.getApplication().getResourse("down"));
        imageDeleteMainApp.setImageDrawable(UgoosApplication.getApplication().getResourse("del_f"));
        imageDeleteCategory.setImageDrawable(UgoosApplication.getApplication().getResourse("del"));
        imageEditCategory.setImageDrawable(UgoosApplication.getApplication().getResourse("edit"));
        imageAddCategory.setImageDrawable(UgoosApplication.getApplication().getResourse("add"));

        mUp.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mDown.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mDeleteMainApp.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
            .setBackOnPressed("button_menu_a").init();
        mDeleteCategory.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mEditCategory.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mAddCategory.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
    }

    /**
     * Does nothing when no nested dialog is tracked; otherwise it dismisses the dialog and forgets
     * it, so a second call is a no-op.
     */
    private void closeCurrentDialog() {
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
    }

    /**
     * Casts the parent; any other controller type makes every caller throw ClassCastException.
     */
    private NCategoryController getCategoryController() {
        return (NCategoryController) super.getParent();
    }

}
