/*
 * Defines and seeds the launcher's SQLite database through SQLiteOpenHelper. On first creation,
 * onCreate builds six tables from SCHEMA, fills categorys from CATEGORIES and adds one default row
 * to themes. checkDataBase reports whether the file exists, and dbSystemStart forces the database
 * to be created. openDataBase keeps a writable handle that getMyDataBase returns; that getter
 * gives null until openDataBase has run.
 */
package com.app.ugooslauncher.models.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.ugooslauncher.helpers.AppStorige;

/**
 * The launcher's database: its schema and the rows it starts with.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ugoos_launcher.db";
    private static final int DB_VERSION = 1;

    /**
     * Executed in array order by onCreate; the tables declare no foreign keys, so apps.catIdApp
     * and positions.cat_id refer to categorys.id by value only.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE apps (idApp INTEGER PRIMARY KEY AUTOINCREMENT, nameApp TEXT, labelApp TEXT,"
                    + " catIdApp INTEGER, typeApp INTEGER, posApp INTEGER, colorApp INTEGER)",
            "CREATE TABLE categorys (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mainApp INTEGER,"
                    + " pos INTEGER, system INTEGER, icon TEXT)",
            "CREATE TABLE positions (id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id INTEGER, app_id INTEGER,"
                    + " position INTEGER)",
            "CREATE TABLE files (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, outUrl TEXT, themeId INTEGER,"
                    + " path TEXT, timeUpdate INTEGER, type INTEGER)",
            "CREATE TABLE settings (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT)",
            "CREATE TABLE themes (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, color TEXT)",
    };

    /**
     * The system categories, in menu order. Their ids are the ones the code names: 1 "All", 2 the
     * TV group, 3 media, 4 apps, 5 internet, 6 games, 7 tools, 8 settings; "Options" opens the
     * settings screen.
     */
    private static final Object[][] CATEGORIES = {
            {1, "All", "menu_all"},
            {2, "TV", "menu_tv"},
            {3, "Media", "menu_media"},
            {4, "Apps", "menu_apps"},
            {5, "Internet", "menu_internet"},
            {6, "Games", "menu_games"},
            {7, "Tools", "menu_tools"},
            {8, "Settings", "menu_settings"},
            {9, "Options", "menu_options"},
    };

    private static final String DEFAULT_THEME_COLOR = "#00c6f0";

    private final Context mContext;
    private SQLiteDatabase myDataBase;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : SCHEMA) {
            db.execSQL(table);
        }
        // Each category row gets pos = index + 1, so the stored menu order runs from 1 to 9. Every
        // seeded row starts with mainApp 0, meaning no main app, and system 1.
        for (int i = 0; i < CATEGORIES.length; i++) {
            db.execSQL("INSERT INTO categorys (id, name, mainApp, pos, system, icon) VALUES (?, ?, 0, ?, 1, ?)",
                    new Object[]{CATEGORIES[i][0], CATEGORIES[i][1], i + 1, CATEGORIES[i][2]});
        }
        // The default theme row takes its id and name from AppStorige, the same name
        // DBTheme.isDefault compares against.
        db.execSQL("INSERT INTO themes (id, name, color) VALUES (?, ?, ?)",
                new Object[]{AppStorige.THEME_DEFUALT_ID, AppStorige.THEME_DEFUALT, DEFAULT_THEME_COLOR});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True when the database file exists already.
     */
    public boolean checkDataBase() {
        // Looks only for the file under the app's database folder; it neither opens the file nor
        // checks its tables.
        return mContext.getDatabasePath(DB_NAME).exists();
    }

    /**
     * Creates the database with its schema and first rows.
     */
    public void dbSystemStart() {
        // Asking for a writable database makes SQLiteOpenHelper create the file and run onCreate
        // when none exists; the returned handle is not kept.
        getWritableDatabase();
    }

    public void openDataBase() {
        myDataBase = getWritableDatabase();
    }

    public SQLiteDatabase getMyDataBase() {
        return myDataBase;
    }
}
