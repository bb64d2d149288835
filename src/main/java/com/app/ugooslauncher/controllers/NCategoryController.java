package com.app.ugooslauncher.controllers;

import android.view.View;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.dealogs.CategoryActionsDialog;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.CategiryModel;
import com.app.ugooslauncher.ncategory_controlle.IUgoosClickEvent;
import com.app.ugooslauncher.ncategory_controlle.IUgoosUpDown;
import com.app.ugooslauncher.ncategory_controlle.UgoosCategoriesMenu;
import com.app.ugooslauncher.ncategory_controlle.UgoosCategoryObject;
import com.app.ugooslauncher.utils.DBCategories;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drives the arc menu of categories (categoryLisView). Its items stand in the same order as
 * mCategories, the categories in their stored pos order, so the menu's position indexes both.
 */
public class NCategoryController extends Controller implements IUgoosClickEvent, IUgoosUpDown {
    private final CategiryModel mModel = new CategiryModel();
    private final ArrayList<DBCategories> mCategories = new ArrayList<>();
    private UgoosCategoriesMenu mMenu;

    NCategoryController(HomeActivity owner, HomePresenter parent) {
        super(owner, parent);
    }

    /**
     * Fills the menu with one item per category and shows the first one.
     */
    @Override
    public void init() {
        mMenu = getAct().getCategoriesMenu();
        mMenu.setController(this);
        mMenu.setmUgoosUpDownEvent(this);
        mCategories.addAll(mModel.getAll());
        for (DBCategories category : mCategories) {
            mMenu.addObject(createObject(category));
        }
        getAct().getmMainAppLayout().setOnClickListener(v -> onMainClickEvent());
        select(mMenu.getmCurrentPosition());
    }

    /**
     * Shows the current category again.
     */
    @Override
    public void update() {
        select(mMenu.getmCurrentPosition());
    }

    private UgoosCategoryObject createObject(DBCategories category) {
        return new UgoosCategoryObject.UgoosCategoryObjectBuilder()
                .setmId(category.getID())
                .setmName(category.getName())
                .setDefaultBitmap(category.getBitmapIcon(UgoosCategoriesMenu.sELEMENT_WIDTH, UgoosCategoriesMenu.sELEMENT_HEIGTH))
                .setClickEvent(this)
                .build();
    }

    /**
     * Shows the category at that position: its apps (or the settings), its name and its main app.
     */
    private void select(int position) {
        DBCategories category = mCategories.get(position);
        getAct().setApplicationFragment(category);
        getAct().getCategoryName().setText(getDisplayName(category));
        ((HomePresenter) getParent()).setPositionNow(position);
        checkMainApp(category);
    }

    /**
     * The string resource named after the category, else the stored name itself.
     */
    private String getDisplayName(DBCategories category) {
        try {
            return UgoosApplication.getApplication().getStringResourceByName(category.getName());
        } catch (Exception e) {
            return category.getName();
        }
    }

    public ArrayList<DBCategories> getCategories() {
        return mCategories;
    }

    public DBCategories getCurrentCategory() {
        return mCategories.get(mMenu.getmCurrentPosition());
    }

    /**
     * Shows the category's main app in catImageLayout, or hides the layout when it has none.
     */
    public void checkMainApp(DBCategories category) {
        if (category.isEmptyMainApp()) {
            setMainAppVisibility(View.INVISIBLE);
        } else {
            setMainAppVisibility(View.VISIBLE);
            ((HomePresenter) getParent()).setMainApplication();
        }
    }

    private void setMainAppVisibility(int visibility) {
        getAct().setVisibleMainAppLayout(visibility);
        getAct().setVisibleMainAppBackground(visibility);
        getAct().setVisibleMainApp(visibility);
    }

    public void updateCurCategoryMainApp(int appId) {
        DBCategories category = getCurrentCategory();
        category.setMainApp(appId);
        mModel.update(category);
    }

    public void delMainAppOfCurCat() {
        DBCategories category = getCurrentCategory();
        category.setMainApp(0);
        mModel.update(category);
        getAct().clearMainImageView();
        checkMainApp(category);
    }

    /**
     * Stores the new category and puts it at the end of the menu; false when it cannot be stored.
     */
    public boolean addNewCategory(DBCategories category) {
        int id = mModel.save(category);
        if (id == -1) {
            return false;
        }
        category.setID(id);
        mCategories.add(category);
        mMenu.addNewCategory(createObject(category));
        return true;
    }

    public boolean updateCategory(DBCategories category) {
        return mModel.update(category) > 0;
    }

    /**
     * Removes the current category from the database and the menu, and shows the neighbour that
     * takes its place; a system category stays.
     */
    public boolean deleteCategory() {
        int position = mMenu.getmCurrentPosition();
        DBCategories category = mCategories.get(position);
        if (category.isSystem() || !mModel.remove(category)) {
            return false;
        }
        mCategories.remove(position);
        mMenu.deleteObject(position);
        saveOrder();
        select(mMenu.getmCurrentPosition());
        return true;
    }

    public void shiftCategoryUp() {
        if (mMenu.canShiftUp()) {
            int position = mMenu.getmCurrentPosition();
            Collections.swap(mCategories, position, position - 1);
            mMenu.shiftUp();
            saveOrder();
            ((HomePresenter) getParent()).setPositionNow(mMenu.getmCurrentPosition());
        }
    }

    public void shiftCategoryDown() {
        if (mMenu.canShiftDown()) {
            int position = mMenu.getmCurrentPosition();
            Collections.swap(mCategories, position, position + 1);
            mMenu.shiftDown();
            saveOrder();
            ((HomePresenter) getParent()).setPositionNow(mMenu.getmCurrentPosition());
        }
    }

    /**
     * Stores each category's place in the menu as its pos.
     */
    private void saveOrder() {
        for (int i = 0; i < mCategories.size(); i++) {
            mCategories.get(i).setPos(i + 1);
            mModel.update(mCategories.get(i));
        }
    }

    /**
     * True when no category has that name yet.
     */
    public boolean checkNameCategory(String name) {
        for (DBCategories category : mCategories) {
            if (category.getName().equals(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Redraws every item's icon, e.g. after the theme changed.
     */
    public void updateIcons() {
        ArrayList<UgoosCategoryObject> objects = mMenu.getmObjects();
        for (int i = 0; i < objects.size(); i++) {
            objects.get(i).setmDefaultBitmap(mCategories.get(i)
                    .getBitmapIcon(UgoosCategoriesMenu.sELEMENT_WIDTH, UgoosCategoriesMenu.sELEMENT_HEIGTH));
        }
    }

    public void onMainClickEvent() {
        ((HomePresenter) getParent()).onMainApplicationClick();
    }

    @Override
    public void onClick(int position) {
        select(position);
    }

    /**
     * Opens the actions of the current category.
     */
    @Override
    public void onLongClick(int position) {
        CategoryActionsDialog dialog = new CategoryActionsDialog(getAct(), R.style.DialogTheme, this, null,
                getDisplayName(mCategories.get(position)));
        dialog.setOwnerActivity(getAct());
        dialog.show();
    }

    @Override
    public void moveUp(int position) {
        select(position);
    }

    @Override
    public void moveDown(int position) {
        select(position);
    }
}
