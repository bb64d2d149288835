/*
 * Base dialog that keeps the application record it was opened for and exposes it to subclasses and
 * callers.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;

import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.utils.DBApps;

public abstract class AppDialog extends CommonDialog{

    protected DBApps mApp;

    public DBApps getApp() {
        return mApp;
    }

    public AppDialog(Context context, int themeResId, Controller parent, DBApps app) {
        super(context, themeResId, parent);
        mApp = app;
    }

}
