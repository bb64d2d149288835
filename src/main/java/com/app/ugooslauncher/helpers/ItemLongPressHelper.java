/*
 * Handles clicks on a launcher grid adapter in two modes. Normal clicks launch the app's package.
 * setItemMoveClick switches to a move mode, in which the next click on a different app swaps it
 * with the app at the remembered position. The swap updates the shared list, both apps' stored
 * positions and the database, then restores the launch listener.
 */
package com.app.ugooslauncher.helpers;

import android.content.Intent;
import android.view.View;

import com.app.ugooslauncher.adapters.ApplicationAdapter;
import com.app.ugooslauncher.fragments.UgoosFagment;
import com.app.ugooslauncher.models.AppModel;
import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.DBCategories;

import java.util.List;

public class ItemLongPressHelper implements ApplicationAdapter.ItemClickListener{

    private List<DBApps> dbAppsList;
    private ApplicationAdapter mAdapter;
    private UgoosFagment fragment;
    /**
     * Index in dbAppsList of the app being moved; the swap assumes the app passed to
     * setItemMoveClick sits at this index.
     */
    private int mposition;

    public ItemLongPressHelper(ApplicationAdapter adapter, List<DBApps> applicationInfoList, int position, UgoosFagment fragment){
        mAdapter =adapter;
        dbAppsList = applicationInfoList;
        this.fragment = fragment;
        mposition = position;
    }

    public void setItemMoveClick(DBApps app, DBCategories currentCat){
        mAdapter.setClickListener(null);
        mAdapter.setClickListener((view, position) -> {
            DBApps temp = dbAppsList.get(position);

            // Clicking the moved app itself, matched by name, does nothing and leaves move mode
            // active.
            if (!temp.getName().equals(app.getName())) {//если не тот же работает
                dbAppsList.set(position,dbAppsList.get(mposition));
                dbAppsList.set(mposition,temp);

                int tempPosition = temp.getDBPosition().getmPosition();
                int currentApppPosition = app.getDBPosition().getmPosition();

                temp.getDBPosition().setmPosition(currentApppPosition);
                temp.updatePosition();

                app.getDBPosition().setmPosition(tempPosition);
                app.updatePosition();

                mAdapter.notifyDataSetChanged();

                // Saved after the list swap, so each entry is stored with the index it now
                // occupies and the current category's ID.
                saveInDb(dbAppsList.get(position), position, currentCat);
                saveInDb(dbAppsList.get(mposition), mposition, currentCat);

                setOnItemClick();
            }
        });
    }

    private void saveInDb(DBApps app, int position, DBCategories currentCat){
        AppModel appModel = new AppModel();
        app.setPos(position, currentCat.getID());
        appModel.update(app);

    }

    private void setOnItemClick(){
        mAdapter.setClickListener(null);
        mAdapter.setClickListener(this);
    }


    @Override
    public void onItemClick(View view, int position) {
        DBApps app = mAdapter.getItem(position);
        // Apps without a launch activity give a null intent and are ignored.
        Intent launchIntent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(app.getName());
        if (launchIntent != null) {
            fragment.getContext().startActivity(launchIntent);
        }
    }
}
