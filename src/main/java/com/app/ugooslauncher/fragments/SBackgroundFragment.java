/*
 * Lets the user pick a launcher background from a horizontal list of images on the device. Each
 * onStart loads the image paths on a background thread. Then, on the UI thread, it attaches the
 * adapter, the D-pad key handling and the click handler, and hides the progress bar. A click
 * stores the chosen path and asks the presenter to apply the background.
 */
package com.app.ugooslauncher.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.BacksAdapter;
import com.app.ugooslauncher.controllers.HomePresenter;
import com.app.ugooslauncher.helpers.AppStorige;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SBackgroundFragment extends UgoosFagment implements IResoursesLoader {
    private RecyclerView mRVBacks;
    private LinearLayoutManager linearLayoutManager;
    private BacksAdapter mBackAdapter;
    private ProgressBar pbBackground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_backs, container, false);
        mRVBacks = (RecyclerView) view.findViewById(R.id.rvBacks);
        // Keeps focus off the list itself so it goes to the items.
        mRVBacks.setFocusable(false);
        pbBackground = (ProgressBar) view.findViewById(R.id.pbBackground);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each start makes a new executor, shut down once its load ends,
        // and a new adapter.
        init();

    }

    @Override
    public void refresh() {

    }

    /**
     * Requires the host activity to be a HomeActivity.
     */
    public HomePresenter getController() {
        return ((HomeActivity) getActivity()).getmHomePresenter();
    }

    private void init() {
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRVBacks.setLayoutManager(linearLayoutManager);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            // Building the adapter and reading the image paths run off the main thread; only view
            // changes are posted back.
            mBackAdapter = new BacksAdapter((HomeActivity) getActivity(), new ArrayList<String>());
            mBackAdapter.setmPathes(BacksAdapter.getAllShownImagesPath(getActivity()));
            getActivity().runOnUiThread(() -> {
                // Stops the list from trying to keep focus on an item across layouts while the new
                // adapter is set.
                mRVBacks.setPreserveFocusAfterLayout(false);

                mRVBacks.setAdapter(mBackAdapter);

                // Acts only on key-down D-pad left and right, so other keys and key-up events
                // reach default handling. Left on the first item and right on the last are
                // swallowed, so default focus search never runs from the list's ends. Pressing
                // toward an item at the edge of the visible range scrolls one item that way and
                // swallows the key; e.g. if item 4 is the last visible, right scrolls to 5.
                mBackAdapter.setKeyListener((view, position, key, event) -> {
                    boolean result = false;
                    if (KeyEvent.KEYCODE_DPAD_LEFT == key &&
                            event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                        result = true;
                    } else if (KeyEvent.KEYCODE_DPAD_LEFT == key &&
                            event.getAction() == KeyEvent.ACTION_DOWN && position != 0) {
                        // When the item is not the first visible one, the key is left unconsumed
                        // and normal focus search moves left.
                        if (linearLayoutManager.findFirstVisibleItemPosition() == position) {
                            mRVBacks.smoothScrollToPosition(position - 1);
                            result = true;
                        }
                    } else if (KeyEvent.KEYCODE_DPAD_RIGHT == key &&
                            event.getAction() == KeyEvent.ACTION_DOWN && position == mBackAdapter.getItemCount() - 1) {
                        result = true;
                    } else if (KeyEvent.KEYCODE_DPAD_RIGHT == key &&
                            event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (linearLayoutManager.findLastVisibleItemPosition() == position) {
                            mRVBacks.smoothScrollToPosition(position + 1);
                            result = true;
                        }
                    }

                    return result;
                });

                mBackAdapter.setClickListener((view, position) -> {
                    Log.d("VADIMCG", mBackAdapter.getItem(position));
                    // The path is stored before the presenter's setBackgroundImage is called.
                    AppStorige.getInstance().saveBack (mBackAdapter.getItem(position));
                    ((HomeActivity) getActivity()).getmHomePresenter().setBackgroundImage();

                });
                pbBackground.setVisibility(View.GONE);
            });
        });
        executor.shutdown();
        attachResource();
    }

    @Override
    public void attachResource() {

    }

}
