/*
 * Reads and writes name/value pairs in the settings table as DBSettings objects built through
 * DBSettingsBuilder. A lookup by id returns one setting and a full read returns a list; both open
 * a raw-query cursor and close it in finally. Saving inserts a new row, while the two update
 * methods rewrite a row either by id or by name, the latter changing value only.
 */
package com.app.ugooslauncher.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.app.ugooslauncher.models.helpers.CommonTableHelper;
import com.app.ugooslauncher.utils.DBSettings;

import java.util.ArrayList;

/**
 * Модель таблицы настроек
 */
public class SettingModel extends CommonTableHelper{
	private static final String KEY_ROW_ID = "id";
    private static final String KEY_ROW_NAME = "name";
    private static final String KEY_ROW_VALUE = "value";
	
    
	/**
	 * Only the table name is set here; dbhelper comes from CommonTableHelper.
	 */
	public SettingModel() {
		TABLE_NAME = "settings";
	}

	/**
	 * Возвращает DBSettings по id настройки
	 * @param id настройки
	 * @return
	 */
	public DBSettings getSetting(int id){
        Cursor cursor = null;
        // Stays null when the query throws a SQLiteException or yields no cursor.
        DBSettings setting = null;
		try {

			cursor = dbhelper.getMyDataBase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ROW_ID + "=" + id, null);
			if(cursor != null) {
				cursor.moveToFirst();

				setting = new DBSettings.DBSettingsBuilder()
						.setId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)))
						.setName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)))
						.setValue(cursor.getString(cursor.getColumnIndex(KEY_ROW_VALUE)))
						.build();
			}
		} catch (SQLiteException ex) {
			Log.e("Ex", "Error obtaining sql data!");
		} finally {
			if(cursor != null) {
				cursor.close();

			}
		}
		return setting;
	}

    /**
     * Возвращает массив всех DBSettings
     * @return
     */
	public ArrayList<DBSettings> getAllSettings(){
        Cursor cursor = null;
        ArrayList<DBSettings> setting = new ArrayList<>();
		try {
			// id=id matches each row whose id is not NULL, so this reads the whole table in
			// practice.
			cursor = dbhelper.getMyDataBase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE id=id", null);
			if(cursor != null) {
				cursor.moveToFirst();
				// The loop runs getCount times, so an empty table yields an empty list, never
				// null.
				for(int i = 0; i < cursor.getCount(); i++) {
					setting.add(new DBSettings.DBSettingsBuilder()
							.setId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)))
							.setName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)))
							.setValue(cursor.getString(cursor.getColumnIndex(KEY_ROW_VALUE)))
							.build()
					);
					cursor.moveToNext();
				}
			}
		} catch (SQLiteException ex) {
			Log.e("Ex", "Error obtaining sql data!");
		} finally {
			if(cursor != null) {
				cursor.close();

			}
		}
		return setting;
    }

    /**
     * Сохранение настроек
     * @param data настройки
     * @return
     */
	public int saveSettings(DBSettings data){
		ContentValues initialValues = new ContentValues();
		initialValues.put (KEY_ROW_NAME, data.getName());
		initialValues.put (KEY_ROW_VALUE, data.getValue());
		// Only name and value are written; the id comes from the database, and the returned int is
		// that row id, or -1 on failure.
		return (int)dbhelper.getMyDataBase().insert ( TABLE_NAME, null, initialValues );
	}
	
	/**
     * Обновление настроек
     * @param data настройки
     * @return
     */
	public int updateSettings(DBSettings data){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_NAME, data.getName());
		initialValues.put(KEY_ROW_VALUE, data.getValue());
        // Returns the number of rows with that id, which is 0 when none matches.
        return dbhelper.getMyDataBase ().update ( TABLE_NAME, initialValues, KEY_ROW_ID + "=" + data.getID(), null);
	}

    /**
     * Обновление по параметру по Имени
     * @param name
     * @param value
     * @return
     */
	public int updateSettings(String name, String value){
        ContentValues initialValues = new ContentValues();
        initialValues.put ( KEY_ROW_VALUE, value );
        // The name goes in as a bound argument, so quotes in it need no escaping; every row with
        // that name gets the value, and a null name is sent as the text null.
        return dbhelper.getMyDataBase ().update ( TABLE_NAME, initialValues, KEY_ROW_NAME + "=?", new String[]{ String.valueOf(name) });
	}

}
