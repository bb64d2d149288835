/*
 * Abstract base for the launcher's fragments, built around a ChildController that holds refreshing
 * children so one refresh call cascades through nested pages. Subclasses register pages with
 * addRefreshingElement and drop them with clearRefreshingElements, and onDestroy clears the list.
 * Dialog and toast helpers post their work through runOnUiThread, so they can be called from
 * background threads while the fragment is attached.
 */
package com.app.ugooslauncher.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.app.ugooslauncher.controllers.ChildController;
import com.app.ugooslauncher.controllers.IChildrenAnalyse;
import com.app.ugooslauncher.dealogs.LoadDialog;

public abstract class UgoosFagment extends Fragment implements UgoosRefreshingSystem, IChildrenAnalyse {

    protected ChildController mChildController = new ChildController();
    private LoadDialog mLoadDialog;

    @Override
    public void onStart() {
        super.onStart();
        // A new load dialog is made on every start, and one still shown from the last start is
        // closed. Before the first onStart it is null; closeDialog checks for that,
        // showProgressDialog does not.
        if (mLoadDialog != null) mLoadDialog.dismiss();
        mLoadDialog=new LoadDialog(getActivity(),0,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mChildController.clearAll();
    }

    @Override
    public UgoosRefreshingSystem removeRefreshingElement(int index) {
        return mChildController.removeRefreshingElement(index);
    }

    @Override
    public void removeRefreshingElementByHash(int hashCode) {
        mChildController.removeRefreshingElementByHash(hashCode);
    }

    @Override
    public void addRefreshingElement(UgoosRefreshingSystem refreshingSystem) {
        Log.d("VADIM_CG", String.valueOf(mChildController.getCountRefreshingElements()));
        mChildController.addRefreshingElement(refreshingSystem);
    }

    public void clearRefreshingElements() {
        mChildController.clearAll();
    }

    /**
     * A null or empty message shows no toast.
     */
    void showMessege(final String masege) {
        getActivity().runOnUiThread(() -> {
                    if (masege != null && !masege.isEmpty()) {
                        Toast.makeText(getActivity(), masege, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * The dismiss and the show are both run through runOnUiThread in that order, so the old dialog
     * is closed before it is shown again; getActivity() must be non-null.
     */
    void showProgressDialog() {
        closeDialog();
        getActivity().runOnUiThread(() ->
                mLoadDialog.show()
        );
    }

    void closeDialog() {
        getActivity().runOnUiThread(() -> {
            if (mLoadDialog != null) {
                mLoadDialog.dismiss();
            }
        });
    }

    @Override
    public void refresh() {
        mChildController.refresh();
    }
}
