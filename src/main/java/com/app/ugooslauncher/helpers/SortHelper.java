/*
 * Holds a list of apps whose handling depends on the constructor mode. MODE_CHECK passes the list
 * through check, which returns the same list object, writes every entry back through
 * AppModel.update and keeps the list. MODE_SORT and the one-argument constructor keep what
 * startSort returns, which is null. Any other mode also leaves the list null, so callers must
 * null-check the result of getSortedApps.
 */
package com.app.ugooslauncher.helpers;

import com.app.ugooslauncher.models.AppModel;
import com.app.ugooslauncher.utils.DBApps;

import java.util.List;

public class SortHelper {

    private List<DBApps> sortedAppsList;

    public static final int MODE_CHECK = 0;
    public static final int MODE_SORT = 1;

    public SortHelper(List<DBApps> dbApps) {
        sortedAppsList = startSort(dbApps);
    }

    public SortHelper(List<DBApps> dbApps, int mode){
        switch (mode){
            case MODE_CHECK:{
                List<DBApps> appList = check(dbApps);
                saveAllToDb(appList);
                sortedAppsList = appList;
                break;
            }
            case MODE_SORT:{
                sortedAppsList = startSort(dbApps);
                break;
            }
        }
    }

    private List<DBApps> check(List<DBApps> dbApps) {
        return dbApps;
    }

    private void saveAllToDb(List<DBApps> dbAppsList){
        AppModel appModel = new AppModel();
        for (int i = 0; i < dbAppsList.size(); i++) {
            appModel.update(dbAppsList.get(i));
        }
    }

    private List<DBApps> startSort(List<DBApps> dbApps) {
        return null;
    }

    public List<DBApps> getSortedApps(){
        return sortedAppsList;
    }
}
