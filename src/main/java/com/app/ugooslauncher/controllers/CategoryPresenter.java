/*
 * Drives the vertical category list on the home screen and everything tied to the selected
 * category. The list in dbCategories is padded with two placeholder entries (null name) at each
 * end, and five rows are treated as visible, so the selected category is the middle row, first
 * visible position plus two. D-pad keys and mouse-wheel events move the selection one row at a
 * time. Each move loads the category's fragment, updates the shown name and main-app button, then
 * scrolls the list by one row. saveAllToDB writes the real categories back to the database after
 * init and each refreshAdapter.
 */
package com.app.ugooslauncher.controllers;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.CategoryAdapterNew;
import com.app.ugooslauncher.dealogs.CategoryActionsDialog;
import com.app.ugooslauncher.helpers.SortHelperCategories;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.CategiryModel;
import com.app.ugooslauncher.utils.DBCategories;
import com.app.ugooslauncher.utils.HomeModel;
import com.app.ugooslauncher.utils.ObserversData;
import com.app.ugooslauncher.views.CustomLayoutManager;
import com.app.ugooslauncher.views.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CategoryPresenter extends Controller {

    /**
     * Padded list: two placeholders, the real categories, two placeholders; its indices are
     * adapter positions.
     */
    private ArrayList<DBCategories> dbCategories;
    /**
     * Real categories only; after init it also lacks the options category.
     */
    private ArrayList<DBCategories> dbCategoriesWithoutNull;

    private CategoryAdapterNew categoryAdapterNew;
    private HomeModel model;
    private HomePresenter homePresenter;
    private HomeActivity homeActivity;
    private RelativeLayout mainAppLayout;
    private LinearLayout mainAppBackground;
    private ImageView mainApp;
    /**
     * Static so the static position helpers can reach them; they are set in init and unusable
     * before it.
     */
    private static CustomRecyclerView customRecyclerView;
    private Handler handler;
    private static CustomLayoutManager layoutManager;
    private static ObserversData observersData;
    /**
     * True while nextSelection or previousSelection runs; both input listeners ignore moves
     * meanwhile.
     */
    private static boolean stillScrolling = false;
    /**
     * Together with longClickCount, detects a held Center/Enter key by counting repeated key-down
     * events.
     */
    private boolean longClickFlag = false;
    private int longClickCount = 0;
    public static boolean mPermitionDrawing;


    public ArrayList<DBCategories> getDbCategoriesWithoutNull() {
        // Reads and sorts every category from the database on each call, then stores the result in
        // the field.
        SortHelperCategories sorter = new SortHelperCategories(model.getAllCategories(), 0);
        dbCategoriesWithoutNull = (ArrayList) sorter.getSortedCategories();
        return dbCategoriesWithoutNull;
    }

    public static final int MODE_UP = 0;
    public static final int MODE_DOWN = 1;
    public static final int MODE_DELETE = 2;

    public CategoryPresenter(Activity activity, HomePresenter presenter) {
        super(activity, presenter);
        this.homeActivity = (HomeActivity) activity;
        homePresenter = presenter;
        mainAppLayout = activity.findViewById(R.id.catImageLayout);
        mainAppBackground = activity.findViewById(R.id.main_app_back);
        mainApp = activity.findViewById(R.id.imageMainAppCat);
        init();
    }

    @Override
    public void init() {
        // One placeholder instance fills all four padding slots.
        DBCategories nullElement = new DBCategories();
        model = new HomeModel(getAct());
        dbCategories = new ArrayList<>();
        dbCategoriesWithoutNull = getDbCategoriesWithoutNull();
        dbCategories.add(nullElement);
        dbCategories.add(nullElement);
        // With categories A, B, C the list is P, P, A, B, C, P, P; first visible positions 0 to 2
        // put A, B or C in the middle row.
        dbCategories.addAll(dbCategoriesWithoutNull);
        dbCategories.add(nullElement);
        dbCategories.add(nullElement);
        // findOptionsPos gives -1 when there is no options category; remove(-1) then throws, which
        // is caught, leaving the list as it was.
        try {
            dbCategoriesWithoutNull.remove(findOptionsPos(dbCategoriesWithoutNull));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            System.out.print("The options doesn't find!");
        }

        saveAllToDB(dbCategories);

        customRecyclerView = getAct().findViewById(R.id.categoryLisView);
        layoutManager = new CustomLayoutManager(homeActivity.getApplicationContext(), LinearLayoutManager.VERTICAL);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        customRecyclerView.setLayoutManager(layoutManager);
        customRecyclerView.setLongClickable(true);
        categoryAdapterNew = new CategoryAdapterNew(dbCategories, customRecyclerView, homeActivity, this);


        customRecyclerView.setAdapter(categoryAdapterNew);
        // Scroll state 0 is idle, so moves are ignored while the list scrolls or a move runs.
        // Returning false lets the view still handle the key.
        customRecyclerView.setOnKeyListener((v, keyCode, event) -> {
            if (!stillScrolling && customRecyclerView.getScrollState() == 0) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getFirstVisiblePosition() != 0) {
                        Log.e("PREV", "previous selection");
                        previousSelection();
                    }
                    return false;
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // itemCount - 5 is the largest first-visible position that keeps a real
                    // category in the middle row, so going further down is blocked.
                    if (getFirstVisiblePosition() != customRecyclerView.getAdapter().getItemCount() - 5) {
                        Log.e("PREV", "next selection");
                        nextSelection();
                    }
                    return false;
                }
            }
            // Held Center/Enter repeats key-down: the first five raise longClickCount to 5, the
            // sixth sets longClickFlag, and from the next one on the actions dialog opens for the
            // middle category, its name translated where possible.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) ||
                    (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (longClickFlag) {
                    String str = dbCategories.get(getFirstVisiblePosition() + 2).getName();
                    String strVal;
                    try {
                        strVal = UgoosApplication.getApplication().getCategoryName(str);
                    } catch (Exception e1) {
                        strVal = str;
                    }

                    CategoryActionsDialog categoryActionsDialog = new CategoryActionsDialog(getAct(), R.style.DialogTheme, homePresenter, null, strVal);
                    categoryActionsDialog.setOwnerActivity(getAct());
                    categoryActionsDialog.show();
                } else if (longClickCount < 5)
                    longClickCount++;
                else
                    longClickFlag = true;

            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP)
                    || (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                // A release after fewer than five repeats is a short press and opens the main app;
                // every release resets the long-press state.
                if (longClickCount < 5)
                    homePresenter.onMainApplicationClick();
                longClickCount = 0;
                longClickFlag = false;

            }
            return false;
        });
        // Only pointer sources such as a mouse wheel. A negative vertical axis moves to the next
        // category, a positive one to the previous one. Returns true, so the event is consumed.
        customRecyclerView.setOnGenericMotionListener((v, event) -> {
            // Only pointer sources such as a mouse wheel. A negative vertical axis moves to the
            // next category, a positive one to the previous one. Returns true, so the event is
            // consumed.
            if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_SCROLL:
                        if (!stillScrolling && customRecyclerView.getScrollState() == 0) {
                            if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                                if (getFirstVisiblePosition() != customRecyclerView.getAdapter().getItemCount() - 5) {
                                    nextSelection();
                                }
                            } else if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) > 0.0f) {
                                if (getFirstVisiblePosition() != 0) {
                                    previousSelection();
                                }
                            }
                        }
                        break;
                }
            }
            return true;
        });
        observersData = ObserversData.getInstance();

        // Position 2 is the first real category, the one in the middle row at start.
        setNameCategory(2);
        customRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Mirrors idle versus moving into the shared ObserversData and mPermitionDrawing,
                // and redraws the list on every state change.
                if (newState == 0) {
                    observersData.setStillScrolling(false);
                    mPermitionDrawing = false;
                } else {
                    observersData.setStillScrolling(true);
                    mPermitionDrawing = true;
                }

                update();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void setDbCategoriesWithoutNull(ArrayList<DBCategories> dbCategoriesWithoutNull) {
        this.dbCategoriesWithoutNull = dbCategoriesWithoutNull;
    }

    // Drops the two leading and two trailing placeholder elements
    private ArrayList<DBCategories> deleteNullFromDbCategories(ArrayList<DBCategories> dbCategoriesOrig){
        ArrayList<DBCategories> dbCategories = new ArrayList<>();
        dbCategories.addAll(dbCategoriesOrig);
        // Indices go from highest to lowest so each removal leaves the next index valid; the list
        // needs at least four elements.
        int[] posToDel = new int[]{dbCategories.size() - 1, dbCategories.size() - 2,1,0};
        for(int i = 0; i < posToDel.length; i++){
            dbCategories.remove(posToDel[i]);
        }
        return dbCategories;
    }


    /**
     * Index of the first options category, or -1 when there is none.
     */
    private int findOptionsPos(ArrayList<DBCategories> dbCategories){
        for(int i = 0; i < dbCategories.size(); i++){
            if(dbCategories.get(i).isOption()){
                return i;
            }
        }
        return -1;
    }

    public static CustomRecyclerView getCustomRecyclerView() {
        return customRecyclerView;
    }

    @Override
    public void update() {
        categoryAdapterNew.notifyDataSetChanged();
    }

    /**
     * Middle one of the five visible rows, the row that holds the selected category.
     */
    public static int getMiddlePosition() {
        return getFirstVisiblePosition() + 2;
    }

    public static int getFirstVisiblePosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    public static int getLastVisiblePosition() {
        return layoutManager.findLastCompletelyVisibleItemPosition();
    }

    /**
     * Target middle + 1 is read before scrolling; fragment, stored position and name are set
     * first, then the list moves one row.
     */
    private void nextSelection() {
        stillScrolling = true;
        setApplicationFragment(getMiddlePosition() + 1);
        homePresenter.setPositionNow(getMiddlePosition() + 1);
        setNameCategory(getMiddlePosition() + 1);
        nextPositionScroll();
        stillScrolling = false;
    }

    private void previousSelection() {
        stillScrolling = true;
        // Read once, so every step uses the same target before the scroll shifts the visible
        // range.
        int middlePos = getMiddlePosition() - 1;
        setApplicationFragment(middlePos);
        homePresenter.setPositionNow(middlePos);
        setNameCategory(middlePos);
        previousPositionScroll();
        stillScrolling = false;
    }

    private void nextPositionScroll() {
        if (getFirstVisiblePosition() < customRecyclerView.getAdapter().getItemCount() - 5) {
            // Scrolling to the row below the last visible one shifts the window down by one; the
            // guard stops it past the last real category.
            customRecyclerView.getLayoutManager().scrollToPosition(getLastVisiblePosition() + 1);
            updateAfter();
        }
    }

    private void previousPositionScroll() {
        if (getFirstVisiblePosition() > 0) {
            // Scrolling to the row above the first visible one shifts the window up by one.
            customRecyclerView.getLayoutManager().scrollToPosition(getFirstVisiblePosition() - 1);
            updateAfter();
        }
    }

    private void setNameCategory(int position) {
        // Posted to the UI thread so callers on any thread can use it; the name is looked up as a
        // string resource, and any exception falls back to the stored name as is.
        getAct().runOnUiThread(() -> {
            try {
                homeActivity.getCategoryName().setText(
                        UgoosApplication.getApplication().getStringResourceByName(dbCategories.get(position).getName())
                );
            } catch (Exception e) {
                homeActivity.getCategoryName().setText(dbCategories.get(position).getName());
            }
        });
    }

    void setAdapterLongClick(CategoryAdapterNew.OnLongClick onClick) {
        categoryAdapterNew.setOnItemLongClick(onClick);
    }

    public List<DBCategories> getDbCategories() {
        return dbCategories;
    }

    public void setApplicationFragment(int position) {
        // The fragment load, stored position and main-app check run on a new thread; checkMainApp
        // posts its view changes to the UI thread.
        new Thread(() -> {
            getAct().setApplicationFragment(dbCategories.get(position));
            homePresenter.setPositionNow(position);
            checkMainApp(dbCategories.get(position));
        }).start();
        setNameCategory(position);
    }

    public void checkMainApp(DBCategories categories) {
        // A main-app value of 0 means the category has none; INVISIBLE hides the button but keeps
        // its space in the layout.
        if (categories.getMainApp() != 0) {
            getAct().runOnUiThread(() -> {
                mainAppLayout.setVisibility(View.VISIBLE);
                homePresenter.setMainApplication();
                mainAppBackground.setVisibility(View.VISIBLE);
                mainApp.setVisibility(View.VISIBLE);
                mainAppLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homePresenter.onMainApplicationClick();
                    }
                });
            });
        } else {
            getAct().runOnUiThread(() -> {
                mainAppLayout.setVisibility(View.INVISIBLE);
                mainAppBackground.setVisibility(View.INVISIBLE);
                mainApp.setVisibility(View.INVISIBLE);
            });
        }
    }

    public void refreshAdapter(int mode) {
        customRecyclerView.getAdapter().notifyDataSetChanged();
        // Rebuilds the placeholder-free list from the padded one.
        setDbCategoriesWithoutNull(deleteNullFromDbCategories(dbCategories));
        switch (mode) {
            case MODE_UP:
                previousPositionScroll();
                break;
            case MODE_DOWN:
                nextPositionScroll();
                break;
            case MODE_DELETE:
                // After a delete the middle row can hold a placeholder, e.g. when the last
                // category was removed; the category above it is selected then.
                if (dbCategories.get(getMiddlePosition()).getName() == null) {
                    setApplicationFragment(getMiddlePosition() - 1);
                } else {
                    setApplicationFragment(getMiddlePosition());
                }
                break;
        }
        saveAllToDB(dbCategories);

    }

    public void refreshAdapter() {
        customRecyclerView.getAdapter().notifyDataSetChanged();
        // Reloads the middle category's fragment on the calling thread.
        getAct().setApplicationFragment(dbCategories.get(getMiddlePosition()));
        saveAllToDB(dbCategories);

    }

    /**
     * Placeholders are recognised by their null name; if every entry is one, the middle position
     * is returned.
     */
    public int getFirstNotNull() {
        for (int i = 0; i < dbCategories.size(); i++) {
            if (dbCategories.get(i).getName() != null) {
                return i;
            }
        }
        return getMiddlePosition();
    }

    int getLastNotNull() {
        for (int i = dbCategories.size() - 1; i >= 0; i--) {
            if (dbCategories.get(i).getName() != null) {
                return i;
            }
        }
        return getMiddlePosition();
    }

    /**
     * Bounds come from the dbCategories field, so list is expected to be that list.
     */
    private void saveAllToDB(List<DBCategories> list) {
            CategiryModel model = new CategiryModel();
            for (int i = getFirstNotNull(); i <= getLastNotNull(); i++) {
                model.update(list.get(i));
            }
    }

    /**
     * Expects a new category appended at the end: P, P, A, B, P, P, N becomes P, P, A, B, N, P, P,
     * keeping two trailing placeholders.
     */
    public void moveNewCategory() {
        DBCategories temp = dbCategories.get(dbCategories.size() - 1);
        dbCategories.set(dbCategories.size() - 1, new DBCategories());
        dbCategories.set(getLastNotNull() + 1, temp);
    }

    void setFirstApplicationFragment(final AppsController mAppController) {
        // App records are refreshed first so the first category's fragment is built from current
        // data.
        mAppController.init();
        getAct().setApplicationFragment(dbCategories.get(getFirstNotNull()));
        checkMainApp(dbCategories.get(getFirstNotNull()));
    }

    public void updateAfter() {
        // Redraws the list 50 ms later on the UI thread; any exception from the redraw is ignored.
        new Thread(() -> {
            try {
                TimeUnit.MILLISECONDS.sleep(50);
                getAct().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            update();
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
