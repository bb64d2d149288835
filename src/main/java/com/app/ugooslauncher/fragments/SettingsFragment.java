/*
 * Hosts the launcher's settings screen: a horizontal list of six categories and a child container
 * that shows the page for the chosen category. onCreateView returns at once and posts a message
 * delayed by 500 ms; when it arrives the progress bar is hidden, the layout page is shown and the
 * list is filled. Clicking an item marks it selected and swaps the child page; each swap clears
 * the registered refreshing elements and adds the new page, so refresh on this fragment reaches
 * that page before redrawing the list.
 */
package com.app.ugooslauncher.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.SettingsAdapter;
import com.app.ugooslauncher.utils.DBSettings;

import java.util.ArrayList;

public class SettingsFragment extends UgoosFagment implements SettingsAdapter.ItemClickListener {
    private ProgressBar pbSettingsShowing;
    private RecyclerView mRecyclerView;
    private SettingsAdapter mAdapter;
    private LinearLayoutManager manager;
    private UgoosFagment mCurrentFragment;
    private static boolean longClickFlag = false;
    private static boolean isKeyRightPressed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvNumbers);
        // The list itself takes no focus, so D-pad focus lands on its item views.
        mRecyclerView.setFocusable(false);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        pbSettingsShowing = (ProgressBar) view.findViewById(R.id.pbSettingsShowing);
        // A Handler made with no arguments uses the looper of the thread that creates it, the main
        // thread inside onCreateView, so handleMessage may touch views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any exception, for instance when the fragment is no longer attached once the
                // delay has passed, is logged and dropped.
                try {
                    pbSettingsShowing.setVisibility(View.GONE);
                    replaceFragment(new SLayoutFragment(), "SLayoutFragment");
                    adapterInit();
                } catch (Exception e) {
                    Log.d("VADIMCG","Ошибка назначения фрагмента");
                }

            }
        };
        // The message's what value of 0 is never read; only the delay matters.
        handler.sendEmptyMessageDelayed(0, 500);
        return view;
    }

    private void adapterInit() {
        // Item ids 0 to 5 must match the cases in setSettingsLayout, which picks the page by id
        // rather than by list position.
        ArrayList<DBSettings> settings = new ArrayList<>();
        settings.add(new DBSettings.DBSettingsBuilder()
                .setId(0).setIcon("ic_settings_layout").setName(getString(R.string.layout_settings)).build());
        settings.add(new DBSettings.DBSettingsBuilder()
                .setId(1).setIcon("ic_settings_basic").setName(getString(R.string.basic_settings)).build());
        settings.add(new DBSettings.DBSettingsBuilder()
                .setId(2).setIcon("ic_settings_background").setName(getString(R.string.back_settings)).build());
        settings.add(new DBSettings.DBSettingsBuilder()
                .setId(3).setIcon("ic_settings_weather").setName(getString(R.string.settings_weather)).build());
        settings.add(new DBSettings.DBSettingsBuilder()
                .setId(4).setIcon("ic_settings_theme").setName(getString(R.string.theme_weather)).build());
        settings.add(new DBSettings.DBSettingsBuilder()
                .setId(5).setIcon("ic_settings_opacity").setName(getString(R.string.transparency)).build());
        mAdapter = new SettingsAdapter(getActivity(), settings);
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clearing every item first leaves exactly one item selected.
        mAdapter.unselectAll();
        mAdapter.getItem(position).setmSelected(true);
        setSettingsLayout(mAdapter.getItem(position));
    }

    private void replaceFragment(Fragment fragment, String name) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_layout, fragment);
        // Each swap is pushed onto the child back stack under the page's name, so back steps
        // through earlier pages.
        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.commit();
    }

    private void setSettingsLayout(DBSettings item) {
        // Clearing first means the page being replaced is no longer refreshed.
        clearRefreshingElements();
        switch (item.getID()) {
            case 0:
                mCurrentFragment = new SLayoutFragment();
                replaceFragment(mCurrentFragment, "SLayoutFragment");
                break;
            case 1:
                mCurrentFragment = new SBasic();
                replaceFragment(mCurrentFragment, "SBasic");
                break;
            case 2:
                mCurrentFragment = new SBackgroundFragment();
                replaceFragment(mCurrentFragment, "SBackgroundFragment");
                break;
            case 3:
                mCurrentFragment = new SWeatherFragment();
                replaceFragment(mCurrentFragment, "SWeatherFragment");
                break;
            case 4:
                mCurrentFragment = new SThemesFragment();
                replaceFragment(mCurrentFragment, "SThemesFragment");
                break;
            case 5:
                mCurrentFragment = new SOpacityFragment();
                ((SOpacityFragment) mCurrentFragment).setSettingsAdapter(mAdapter);
                replaceFragment(mCurrentFragment, "SOpacityFragment");
                break;
        }
        // An id with no matching case leaves mCurrentFragment as the previous page, which is then
        // added again.
        super.addRefreshingElement(mCurrentFragment);
    }

    @Override
    public void refresh() {
        // super.refresh refreshes the child page first; mAdapter is null before the delayed
        // message arrives and after onDestroy, so the NullPointerException that follows is caught
        // and logged.
        super.refresh();
        try {
            mAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            Log.e("VADIMCG", "Settings fragment , refresh methot error");
        }
    }

    /**
     * Builds a new item list and adapter, so any selection mark is lost.
     */
    public void reloadAdapter() {
        adapterInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentFragment = null;
        mAdapter = null;
        mRecyclerView = null;
        manager = null;
        System.gc();
    }
}
