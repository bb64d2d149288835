/*
 * Builds the action menu for one application on the launcher home screen. It lets the user open
 * the app, reposition it, move it to another category, make it the current category's main app,
 * delete it through the HomePresenter's app controller, or remove it from a non-system category.
 * Every row is a UgoosLinearLayout that a focus listener paints with the current theme colour
 * while focused and with the transparent colour otherwise. Nested dialogs (the category picker and
 * yes/no confirmations) are opened from click handlers. Their callbacks finish the work and then
 * dismiss this menu as well.
 */
package com.app.ugooslauncher.dealogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.controllers.HomePresenter;
import com.app.ugooslauncher.controllers.NCategoryController;
import com.app.ugooslauncher.elements.UgoosLinearLayout;
import com.app.ugooslauncher.fragments.ApplicationsFragment;
import com.app.ugooslauncher.helpers.ItemLongPressHelper;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBApps;

public class ApplicationsActionsDialog extends AppDialog implements IResoursesLoader {
    /**
     * Fragment callback; its remove() is called only after the app has been stored under another
     * category.
     */
    private ApplicationsFragment.ApplicationEvent mFragmentEvent;
    private UgoosLinearLayout mLinearLayout;
    private UgoosLinearLayout mBOpen;
    private UgoosLinearLayout mBMove;
    private UgoosLinearLayout mBSelectCategory;
    private UgoosLinearLayout mBSelectMainInCategory;
    private UgoosLinearLayout mDDelete;
    private UgoosLinearLayout mDeleteFromCategory;
    private ImageView mOpenImage;
    private ImageView mMoveImage;
    private ImageView mSelectCategoryImage;
    private ImageView mSelectMainInCategoryImage;
    private ImageView mDeleteImage;
    private ImageView mDeleteFromCategoryImage;
    private TextView titleTextView;

    /**
     * Category picker opened by the change-category row, kept in a field so the picker's own
     * callback can dismiss it; each click replaces it.
     */
    private AppDialog mCurrentDialog;

    /**
     * Category controller taken from the presenter; the move and main-app handlers read the
     * current category from it when clicked.
     */
    private NCategoryController mController;
    /**
     * Receives the app and the current category when the move row is clicked.
     */
    private ItemLongPressHelper itemLongPressHelper;
    /**
     * The constructor runs initialization itself, so the dialog is fully laid out and wired once
     * constructed; the controller must be a HomePresenter, because getPresenter casts it.
     */
    public ApplicationsActionsDialog(ApplicationsFragment.ApplicationEvent event, Activity context, int theme,
                                     Controller controller, DBApps app, ItemLongPressHelper itemLongPressHelper) {
        super(context, theme, controller, app);
        this.itemLongPressHelper = itemLongPressHelper;
        mFragmentEvent = event;
        mController = getPresenter().getCategoryController();
        initialization();
    }
    @Override
    public void initialization() {
        // The content view must be set before any findViewById below, otherwise every lookup
        // returns null.
        setContentView(R.layout.app_edit_layout);
        mLinearLayout = (UgoosLinearLayout) findViewById(R.id.llAppEdit);
        titleTextView = (TextView)findViewById(R.id.dialog_app_title);
        // The title shows the label of the app this menu acts on.
        titleTextView.setText(getApp().getLabel());

        mBOpen = findViewById(R.id.dialog_open);
        // Open takes the initial focus, which is why its background gets the theme colour right
        // away instead of waiting for a focus change.
        mBOpen.requestFocus();
        mBOpen.setOnClickListener(v -> {
            // The app's name is used as the package name for the launch lookup; a package with no
            // launchable activity gives null, and then the dialog just closes.
            Intent launchIntent = super.getParent().getmOwner()
                    .getPackageManager().getLaunchIntentForPackage(mApp.getName());
            if (launchIntent != null) {
                super.getParent().getmOwner().startActivity(launchIntent);
            }
            dismiss();
        });
        mBOpen.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        // Highlight rule repeated for every row below: theme colour while the row has focus, the
        // trans colour resource otherwise.
        mBOpen.setOnFocusChangeListener((v, hasFocus) -> {
            if (mBOpen.hasFocus()){
                mBOpen.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mBOpen.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });
        mBMove = (UgoosLinearLayout) findViewById(R.id.dialog_change_pos);
        mBMove.setOnClickListener(v -> {
            // The menu is dismissed before move mode starts, so it no longer covers the screen;
            // the moveapp toast is shown as a hint.
            dismiss();
            Toast toast = Toast.makeText(getContext(), R.string.moveapp,
                    Toast.LENGTH_SHORT);
            toast.show();
            // Hands the app and the category it is shown in to the long-press helper, which takes
            // over the move.
            itemLongPressHelper.setItemMoveClick(super.getApp(), mController.getCurrentCategory());
        });
        mBMove.setOnFocusChangeListener((v, hasFocus) -> {
            if (mBMove.hasFocus()){
                mBMove.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mBMove.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });
        mBSelectCategory = (UgoosLinearLayout) findViewById(R.id.dialog_change_cat);
        mBSelectCategory.setOnClickListener(v -> {
            // Opens the category picker; the lambda runs only after a selection comes back.
            mCurrentDialog =
                    new AppSelectCategoryDialog(super.getParent().getmOwner(), R.style.DialogTheme,
                            super.getParent(), super.getApp(), a -> {
                        mCurrentDialog.dismiss();
                        // Appends the returned item at the end of the category named by its
                        // getCatID(): if getLastByPosition gives 7, the item is saved with
                        // position 8. The update runs before the fragment is notified.
                        int lastPosition = getPresenter().getModel().getAppModel().getLastByPosition(a.getCatID());
                        lastPosition++;
                        a.setPosition(lastPosition);
                        getPresenter().getModel().getAppModel().update(a);

                        // Notifies the fragment event and then closes this menu too, so neither
                        // dialog stays open.
                        mFragmentEvent.remove();
                        dismiss();
                    });
            mCurrentDialog.show();
        });
        mBSelectCategory.setOnFocusChangeListener((v, hasFocus) -> {
            if (mBSelectCategory.hasFocus()){
                mBSelectCategory.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mBSelectCategory.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });
        mBSelectMainInCategory = findViewById(R.id.dialog_change_maincat);
        mBSelectMainInCategory.setOnClickListener(v -> {
            // Dismisses first, stores this app's ID as the current category's main app, has the
            // presenter apply the main application, then re-checks the main app of the current
            // category.
            dismiss();
            mController.updateCurCategoryMainApp(mApp.getID());
            getPresenter().setMainApplication();
            mController.checkMainApp(mController.getCurrentCategory());
        });
        mBSelectMainInCategory.setOnFocusChangeListener((v, hasFocus) -> {
            if (mBSelectMainInCategory.hasFocus()){
                mBSelectMainInCategory.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mBSelectMainInCategory.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        mDDelete = (UgoosLinearLayout) findViewById(R.id.dialog_delete);
        // Delete asks for confirmation first. DialogChoice has already dismissed itself before
        // calling yesAction or noAction, and both of them then close this menu.
        mDDelete.setOnClickListener(v -> new DialogChoice(getContext(), R.style.FullHeightDialog, new IChoiceDialogYesNo() {
            @Override
            public void yesAction() {
                ((HomePresenter) getParent()).getmAppController().deleteApp(mApp);
                dismiss();
            }

            @Override
            public void noAction() {
                dismiss();
            }
        }, getParent()).show());
        mDDelete.setOnFocusChangeListener((v, hasFocus) -> {
            if (mDDelete.hasFocus()){
                mDDelete.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mDDelete.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        mDeleteFromCategory = findViewById(R.id.delete_from_category);
        // Remove-from-category is offered only when the current category is not a system one;
        // otherwise the row is GONE and gets no click listener.
        if (!getPresenter().getCategoryController().getCurrentCategory().isSystem()){
            mDeleteFromCategory.setVisibility(View.VISIBLE);
            mDeleteFromCategory.setOnClickListener(v -> new DialogChoice(getContext(), R.style.DialogTheme,
                    new IChoiceDialogYesNo() {
                @Override
                public void yesAction() {
                    // Reaches the fragment through the owning HomeActivity; if there is none,
                    // nothing is removed, but the menu still closes.
                    ApplicationsFragment currentFragment = ((HomeActivity) getPresenter().getmOwner())
                        .getFragment();
                    if (currentFragment != null){
                        currentFragment.removeAppFromCategory(getApp());
                    }
                    dismiss();
                }
                @Override
                public void noAction() {
                    dismiss();
                }
                }, getParent())
                .show()
            );
        } else {
            mDeleteFromCategory.setVisibility(View.GONE);
        }
        mDeleteFromCategory.setOnFocusChangeListener((v, hasFocus) -> {
            if (mDeleteFromCategory.hasFocus()){
                mDeleteFromCategory.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mDeleteFromCategory.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        // Icon views are looked up here because attachResource, called next, sets a drawable on
        // each of them.
        mOpenImage = findViewById(R.id.dialog_open_image);
        mMoveImage = findViewById(R.id.dialog_change_pos_image);
        mSelectCategoryImage = findViewById(R.id.dialog_change_cat_image);
        mSelectMainInCategoryImage = findViewById(R.id.dialog_change_maincat_image);
        mDeleteImage = findViewById(R.id.dialog_delete_image);
        mDeleteFromCategoryImage = findViewById(R.id.delete_from_category_image);
        // Must stay after all the lookups above; attachResource uses every row and icon field.
        attachResource();
    }

    /**
     * Casts the generic controller; this dialog works only when its parent is a HomePresenter, and
     * any other controller type throws ClassCastException here.
     */
    private HomePresenter getPresenter(){
        return  (HomePresenter)getParent();
    }

    /**
     * Icons and row backgrounds are fetched by name from the application object. Each row gets
     * button_menu by default and button_menu_a when focused or pressed, and init() applies the
     * states.
     */
    @Override
    public void attachResource() {
        mOpenImage.setImageDrawable(UgoosApplication.getApplication().getResourse("open"));
        mMoveImage.setImageDrawable(UgoosApplication.getApplication().getResourse("move"));
        mSelectCategoryImage.setImageDrawable(UgoosApplication.getApplication().getResourse("select_category"));
        mSelectMainInCategoryImage.setImageDrawable(UgoosApplication.getApplication().getResourse("select_main_in_category"));
        mDeleteImage.setImageDrawable(UgoosApplication.getApplication().getResourse("del"));
        mDeleteFromCategoryImage.setImageDrawable(UgoosApplication.getApplication().getResourse("delete_from_category"));

        mBOpen.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mBMove.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mBSelectCategory.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mBSelectMainInCategory.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mDDelete.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
        mDeleteFromCategory.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a")
                .setBackOnPressed("button_menu_a").init();
    }
}
