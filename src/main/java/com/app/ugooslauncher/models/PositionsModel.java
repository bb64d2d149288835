/*
 * Stores and looks up the position of an app within a category in the positions table, found by
 * the pair of cat_id and app_id. Unlike the other models it receives its DataBaseHelper through
 * the constructor, so it must be given a ready helper before any call. Writes use ContentValues,
 * and the lookup builds its SQL from the two int ids.
 */
package com.app.ugooslauncher.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.app.ugooslauncher.models.helpers.CommonTableHelper;
import com.app.ugooslauncher.models.helpers.DataBaseHelper;
import com.app.ugooslauncher.utils.DBPosition;

public class PositionsModel extends CommonTableHelper {

    private static final String KEY_ROW_ID = "id";
    private static final String KEY_ROW_CAT_ID = "cat_id";
    private static final String KEY_ROW_APP_ID = "app_id";
    private static final String KEY_ROW_POSITION = "position";
    public PositionsModel(DataBaseHelper database) {
        dbhelper = database;
        TABLE_NAME = "positions";
    }

    /**
     * сохраняет позицию в БД
     * @param data позиция
     * @return
     * @throws SQLiteConstraintException
     */
    public int save ( DBPosition data ) throws SQLiteConstraintException {

        ContentValues initialValues = new ContentValues();

        initialValues.put ( KEY_ROW_CAT_ID, data.getmCatId () );
        initialValues.put ( KEY_ROW_APP_ID, data.getmAppId () );
        initialValues.put ( KEY_ROW_POSITION, data.getmPosition () );

        // Returns the new row id, or -1 if insert fails, cast to int; id is not set and is left to
        // the database.
        return (int) dbhelper.getMyDataBase ().insert ( TABLE_NAME, null, initialValues );
    }

    /**
     * Update данных
     * @param data
     * @return
     */
    public int update ( DBPosition data ){

        ContentValues initialValues = new ContentValues();

        initialValues.put ( KEY_ROW_CAT_ID, data.getmCatId () );
        initialValues.put ( KEY_ROW_APP_ID, data.getmAppId () );
        initialValues.put ( KEY_ROW_POSITION, data.getmPosition () );

        // Matches by data's id and returns how many rows changed, 0 when none has that id; cat_id
        // and app_id are rewritten too, so a row can move to another pair.
        return dbhelper.getMyDataBase ().update ( TABLE_NAME, initialValues, KEY_ROW_ID + "=" + data.getmId() ,null );
    }

    /**
     * Получает позицию
     * @param appId идентифкатор приложения
     * @param catId идентификатор категории
     * @return
     */
    public DBPosition getPosition(int appId, int catId){
        Cursor cursor = null;
        try {

            // Ints concatenate into well-formed SQL: catId 2 and appId 15 give WHERE cat_id=2 AND
            // app_id=15.
            cursor = dbhelper.getMyDataBase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ROW_CAT_ID + "=" + catId + " AND " + KEY_ROW_APP_ID + "=" + appId, null);
            if(cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is used; the finally block still closes the cursor
                // after this return.
                cursor.moveToFirst();

                return new DBPosition(
                        cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ROW_CAT_ID)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ROW_APP_ID)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ROW_POSITION))
                );
            }
        } catch (SQLiteException ex) {
            Log.e("VADIMCG", "Error obtaining sql data!");
        } finally {
            if(cursor != null) {
                cursor.close();

            }
        }
        // null means no matching row or a failed query.
        return null;
    }
}
