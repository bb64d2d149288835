/*
 * Base for the launcher's dialogs. It keeps the context and controller given at construction,
 * removes the window title, and offers helpers for owner-activity strings and short toasts.
 * initialization does nothing here; subclasses override it and call it from their own
 * constructors.
 */
package com.app.ugooslauncher.dealogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import com.app.ugooslauncher.controllers.Controller;

abstract class CommonDialog extends Dialog {
    private Context mContext;
    private int id;

    public Controller getParent() {
        return mParent;
    }

    private Controller mParent;

    public Context getmContext() {
        return mContext;
    }

    CommonDialog(Context context, int theme, Controller controller) {
        super(context, theme);
        this.mContext = context;
        this.mParent = controller;
        // requestWindowFeature has to run before setContentView, so it sits in this constructor,
        // ahead of any subclass layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void initialization(){}

    protected String getStringRes(int id) {
        return getParent().getmOwner().getString(id);
    }

    protected void showMessege(int id){
        Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
    }
}
