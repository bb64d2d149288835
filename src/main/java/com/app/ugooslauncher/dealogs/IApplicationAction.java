package com.app.ugooslauncher.dealogs;

import com.app.ugooslauncher.utils.DBApps;

/**
 * What an app dialog does with the app it changed.
 */
public interface IApplicationAction {
    void action(DBApps app);
}
