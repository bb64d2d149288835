/*
 * Creates a DataBaseHelper from a Context and opens its database, running dbSystemStart first when
 * checkDataBase reports that none exists; getDbhelper returns null until initialization has run.
 */
package com.app.ugooslauncher.models.helpers;

import android.content.Context;

public class MainDBManager {
    private DataBaseHelper dbhelper;

    public void initialization(Context context){
        dbhelper = new DataBaseHelper(context);
        dbPreparation();
    }

    private void dbPreparation(){
        boolean dataBaseExist = dbhelper.checkDataBase();
        if (!dataBaseExist) {
            dbhelper.dbSystemStart();
            dbhelper.openDataBase();
        }
        else{
            dbhelper.openDataBase();
        }
    }

    public DataBaseHelper getDbhelper() {
        return dbhelper;
    }
}
