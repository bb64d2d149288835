/*
 * Shows the apps of one category as a horizontally scrolling grid and handles launching and
 * long-press actions on them. onCreateView reads the category and layout settings from the
 * fragment arguments. init runs on every onResume and rebuilds the layout manager, the app list
 * and the adapter from the database model. The adapter reports the focused item back through a
 * callback, and getCurrentPosition with getCurrentScrollPosition give a spot that setFocusOnApp
 * can later restore.
 */
package com.app.ugooslauncher.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.ApplicationAdapter;
import com.app.ugooslauncher.controllers.HomePresenter;
import com.app.ugooslauncher.dealogs.ApplicationsActionsDialog;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.ItemLongPressHelper;
import com.app.ugooslauncher.models.AppModel;
import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.DBCategories;

import java.util.Collections;
import java.util.List;

public class ApplicationsFragment extends UgoosFagment implements
        ApplicationAdapter.ItemClickListener, ApplicationAdapter.ItemLongClickListener, ApplicationAdapter.ItemKeyClickListener {
    public static String CATEGORY_ID = "categoryId";
    public static String NUMBER_OF_ROWS = "numberOfRows";
    public static String NUMBER_OF_COLUMNS = "numberOfColumns";
    public static final String BORDER_SIZE = "borderSize";
    private int columns;
    private int border;

    /**
     * Last focused adapter position, written by the callback set in init.
     */
    private int currentPosition;//не удалять (The position of the current element that is focused on)
    /**
     * Id of the category that lists every app; apps removed from another category are moved here.
     */
    private static final int ALL_APPS_CATEGORY_ID = 1;
    private HomePresenter mController;
    private RecyclerView mRecyclerView;
    private ApplicationAdapter mAdapter;
    private AppModel mModel;
    private GridLayoutManager manager;
    private List<DBApps> dbAppsList;
    private ProgressBar pbAppsShowing;
    private Handler handler;


    public void setController(HomePresenter controller) {
        mController = controller;
    }

    int mCategoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applications, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvNumbers);
        mModel = new AppModel();
        Bundle bundle = getArguments();
        // Expects arguments to be set; a missing category id becomes -1.
        mCategoryId = bundle.getInt(CATEGORY_ID, -1);
        // A missing column count becomes 1, while a zero or negative one becomes 3; e.g. 0 gives
        // 3, and 4 stays 4.
        columns = bundle.getInt(NUMBER_OF_COLUMNS, 1) > 0 ? bundle.getInt(NUMBER_OF_COLUMNS, 1) : 3;
        // Border width is at least 1; a missing, zero or negative value gives 1.
        border = bundle.getInt(BORDER_SIZE, 1) > 0 ? bundle.getInt(BORDER_SIZE, 1) : 1;
        pbAppsShowing = (ProgressBar) view.findViewById(R.id.pbAppsShowing);

        return view;
    }

    private void init() {
        try {
            pbAppsShowing.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // With horizontal orientation the span count is the number of rows, so items fill rows
            // top to bottom and the grid scrolls sideways.
            manager = new GridLayoutManager(getContext(), AppStorige.getInstance().getRow());
            manager.setOrientation(GridLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setLongClickable(true);
            if (mCategoryId == ALL_APPS_CATEGORY_ID) {
                dbAppsList = mModel.getAll();
            } else {
                dbAppsList = mModel.getAllByCat(mCategoryId);
            }
            // Gives each app a position in this category, continuing from the highest stored one.
            // After each item the next candidate is one past that item's position, or the old
            // candidate plus one when the position is 0; e.g. starting from 5, an item at 7 makes
            // it 8, and an item at 0 makes it 6.
            Integer lastPos = mModel.getLastByPosition();
            for (DBApps item : dbAppsList) {
                item.initPosition(mCategoryId, lastPos);
                if (item.getDBPosition().getmPosition() != 0) {
                    lastPos = item.getDBPosition().getmPosition() + 1;
                } else {
                    lastPos++;
                }
            }
            // Sorting uses DBApps' own ordering once every position is set.
            Collections.sort(dbAppsList);
            mAdapter = new ApplicationAdapter(getActivity(), dbAppsList, columns, border);
            mAdapter.setClickListener(this);
            mAdapter.setmLongClickListener(this);
            mAdapter.setItemKeyClickListener(this);
            mAdapter.setIAdapterPosition(position -> currentPosition = position);
            mRecyclerView.setAdapter(mAdapter);

            mRecyclerView.setFocusable(false);
        } catch (Exception e) {
            Log.d("VADIMCG", "Ошибка назначения фрагмента");
        }

    }

    public int getCurrentPosition() {//не удалять
        return currentPosition;
    }
    public int getCurrentScrollPosition() {
        // Returns -1 before the first init or after onDestroy, when there is no layout manager.
        return manager!=null?manager.findFirstVisibleItemPosition():-1;
    }

    /**
     * Moves the app to the all-apps category and writes it through the model; it leaves the
     * visible list only when the current category is not the all-apps one.
     */
    public void removeAppFromCategory(DBApps app) {
        app.setCatID(ALL_APPS_CATEGORY_ID);
        removeFromAdapter(app);
        saveToDB(app);
    }

    private void removeFromAdapter(DBApps app) {
        // The current category comes from the presenter, not from mCategoryId.
        DBCategories category = ((HomeActivity) getActivity()).getmHomePresenter().getCategoryController().getCurrentCategory();
        if (!category.isAll()) {
            dbAppsList.remove(app);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void saveToDB(DBApps app) {
        mModel.update(app);
    }

    /**
     * Scrolls first and then asks the adapter to focus position; the two arguments match what
     * getCurrentPosition and getCurrentScrollPosition return.
     */
    public void setFocusOnApp(int position, int scrollPosition) {
        manager.scrollToPosition(scrollPosition);
        mAdapter.setRequestFocusId(position);
    }

    public DBApps getApps(int position) {
        return dbAppsList.get(position);
    }

    public void updateAppsAdapter() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the list, adapter, views and model; methods that use them need the fragment to be
        // created and resumed again.
        if (dbAppsList != null) {
            dbAppsList.clear();
        }
        dbAppsList = null;
        mAdapter = null;
        mRecyclerView = null;
        mModel = null;
        manager = null;
        System.gc();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onItemClick(View view, int position) {
        DBApps app = mAdapter.getItem(position);
        // The app's name is used as its package name.
        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(app.getName());
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Log.d("VADIMCG", "Long click");
        ItemLongPressHelper itemLongPressHelper = new ItemLongPressHelper(mAdapter, dbAppsList, position, this);
        ApplicationsActionsDialog dialog = new ApplicationsActionsDialog(new ApplicationEvent() {
            @Override
            public void remove() {
                // Uses the position captured at the long press, so it removes whichever item sits
                // there when the dialog calls back.
                removeFromAdapter(ApplicationsFragment.this.getApps(position));
            }

        },
                getActivity(), R.style.DialogTheme,
                ((HomeActivity) getActivity()).getmHomePresenter(), mAdapter.getItem(position), itemLongPressHelper);
        dialog.show();
    }

    @Override
    public boolean onItemKeyClick(View view, int position, int keyCode, KeyEvent event) {
        // Returns false so key events go on to default handling.
        return false;
    }

    /**
     * Callback type handed to the actions dialog; as an inner class, each instance holds this
     * fragment.
     */
    public abstract class ApplicationEvent {
        public abstract void remove();
    }

}
