/*
 * Shows the available themes in a horizontal RecyclerView, backed by a ThemesAdapter and a
 * ThemeManager built on the application's database helper. Each time the fragment starts, it shows
 * a progress dialog. If neither the network nor Ethernet is connected, it stops with an error;
 * otherwise it asks the manager to download a map file. Both download callbacks switch to the UI
 * thread: success rebuilds the list through refresh, failure shows an error, and both close the
 * dialog. The fragment registers as the adapter's key listener but consumes no keys.
 */
package com.app.ugooslauncher.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.ThemesAdapter;
import com.app.ugooslauncher.controllers.WidgetsPresenter;
import com.app.ugooslauncher.helpers.NetHelper;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.events.EventMap;
import com.app.ugooslauncher.models.managers.ThemeManager;

public class SThemesFragment extends UgoosFagment implements ThemesAdapter.ItemKeyClickListener {

    private RecyclerView mRVThemes;
    private ThemesAdapter mThemesAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ThemeManager mManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings_themes, container, false);
        // Created before init so that the adapter built there receives it.
        mManager = new ThemeManager(UgoosApplication.getDbManager().getDbhelper());
        mRVThemes = (RecyclerView) view.findViewById(R.id.rvBacks);

        init();

        return view;
    }


    private void init() {
        initRecycle();
    }

    private void initRecycle() {
        // Each call builds a new layout manager and adapter, so refresh replaces the whole list.
        // Without an attached activity, no adapter is set.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        if (mRVThemes != null) mRVThemes.setLayoutManager(linearLayoutManager);
        if (getActivity() != null) {
            mThemesAdapter = new ThemesAdapter((HomeActivity) getActivity(), mManager);
            mRVThemes.setAdapter(mThemesAdapter);
            mThemesAdapter.setKeyListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
        // Aborts only when both checks fail. The dialog is closed here because the download
        // callbacks that normally close it will not run.
        if (!NetHelper.isNetworkConnected(getContext()) && !WidgetsPresenter.isEthernetConnected()){
            showMessege(getString(R.string.error_is_not_connection));
            closeDialog();
            return;
        }
        mManager.downloadMapFile(new EventMap() {
            @Override
            public void successFinish() {
                // Views must be touched on the main thread, so runOnUiThread moves the UI work
                // there.
                getActivity().runOnUiThread(()->{
                    refresh();
                    closeDialog();
                });
            }

            @Override
            public void failFinish() {
                getActivity().runOnUiThread(()->{
                    showMessege(getString(R.string.error_downloading_scenes));
                    closeDialog();
                });
            }
        });

    }

    @Override
    public void refresh() {
        initRecycle();
    }

    @Override
    public boolean onKeyClick(View view, int position, int key, KeyEvent keyEvent) {
        return false;
    }
}
