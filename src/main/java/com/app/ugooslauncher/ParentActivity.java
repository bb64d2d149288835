/*
 * A base activity that keeps one ChildController and forwards refresh and the adding and removal
 * of refreshing elements to it, so subclasses share a single list of children. Its onStop is
 * forwarded after the framework's, and showMessege posts a short toast from any thread.
 */
package com.app.ugooslauncher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.app.ugooslauncher.controllers.ChildController;
import com.app.ugooslauncher.controllers.IChildrenAnalyse;
import com.app.ugooslauncher.fragments.UgoosRefreshingSystem;

public abstract class ParentActivity extends FragmentActivity implements UgoosRefreshingSystem, IChildrenAnalyse{
    private ChildController mChildController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so subclasses must call super.onCreate before registering elements or
        // refreshing.
        this.mChildController = new ChildController();
    }

    @Override
    public void refresh() {
        this.mChildController.refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mChildController.onStop();
    }

    @Override
    public  void addRefreshingElement(UgoosRefreshingSystem element) {
        this.mChildController.addRefreshingElement(element);
    }
    @Override
    public UgoosRefreshingSystem removeRefreshingElement(int position) {
        return this.mChildController.removeRefreshingElement(position);
    }
    @Override
    public void removeRefreshingElementByHash(int hash) {
        this.mChildController.removeRefreshingElementByHash(hash);
    }
    public void showMessege(final int text) {
        // text is a string resource id; runOnUiThread lets callers on background threads show the
        // toast.
        this.runOnUiThread(()-> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }
}
