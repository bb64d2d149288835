/*
 * A dialog that lists the categories as a vertical list so the user can move an application into
 * another category. The adapter gets all categories and the current one from the HomePresenter's
 * category controller, and this dialog receives its item clicks. Picking a category that differs
 * from the application's own changes the record's category ID and passes the record to the
 * supplied action.
 */
package com.app.ugooslauncher.dealogs;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.AppSelectionCategoryAdapter;
import com.app.ugooslauncher.adapters.ApplicationAdapter;
import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.controllers.HomePresenter;
import com.app.ugooslauncher.controllers.NCategoryController;
import com.app.ugooslauncher.models.AppModel;
import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.DBCategories;

public class AppSelectCategoryDialog extends AppDialog implements ApplicationAdapter.ItemClickListener,
        IResoursesLoader {

    private AppSelectionCategoryAdapter mAdapter;
    private LinearLayout mLinearLayout;

    /**
     * Called with the updated application record only after its category ID has really changed.
     */
    private IApplicationAction mAction;

    public AppSelectCategoryDialog(Activity context, int themeResId, Controller parent, DBApps app, IApplicationAction action) {
        super(context, themeResId, parent, app);
        mAction = action;
        initialization();
    }

    @Override
    public void attachResource() {

    }

    @Override
    public void initialization() {
        setContentView(R.layout.app_change_cat);
        mLinearLayout = findViewById(R.id.llChangeCat);
        attachResource();

        //Список категорий
        RecyclerView recyclerView = findViewById(R.id.gridviewcatalog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Unlike AddCategoryDialog, the parent itself must be the HomePresenter here.
        NCategoryController catController = ((HomePresenter) getParent()).getCategoryController();
        mAdapter = new AppSelectionCategoryAdapter(getParent().getmOwner(), catController.getCategories(), catController.getCurrentCategory());
        mAdapter.setmClickListener(this);
        recyclerView.setAdapter(mAdapter);

        TextView textView = findViewById(R.id.app_change_title);
        textView.setText(getStringRes(R.string.categories));

    }

    @Override
    public void onItemClick(View view, int position) {

        DBCategories category = mAdapter.getItem(position);
        // Picking the category the app already belongs to does nothing, so the action never sees
        // an unchanged record.
        if (mApp.getCatID() != category.getID()){
            // The record is changed in place before the action gets it, so any other holder of
            // this same DBApps object sees the new category ID.
            mApp.setCatID(category.getID());

            mAction.action(mApp);
        }
    }

    private AppModel getAppModel() {
        return ((HomePresenter) getParent()).getmAppController().getModel();
    }
}
