/*
 * Reads and writes launcher app records in the apps table through the inherited database helper,
 * mapping columns to DBApps through its builder. The constructor sets TABLE_NAME, which every
 * query here uses. Writes return the new row ID or the count of affected rows. Reads catch
 * SQLiteException, log it and return null or the list built so far, and they close their cursor in
 * finally. getLastByPosition() combines getAllByCat() with each app's position in a category.
 */
package com.app.ugooslauncher.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.app.ugooslauncher.models.helpers.CommonTableHelper;
import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.DBPosition;

import java.util.ArrayList;
import java.util.Collections;

public class AppModel extends CommonTableHelper {
	
	private static final String KEY_ROW_ID = "idApp";
	private static final String KEY_ROW_NAME = "nameApp";
	private static final String KEY_ROW_LABEL = "labelApp";
	private static final String KEY_ROW_CAT = "catIdApp";
	private static final String KEY_ROW_TYPE = "typeApp";
	private static final String KEY_ROW_POS = "posApp";
	private static final String KEY_ROW_COLOR = "colorApp";
	
	public AppModel(){
		TABLE_NAME = "apps";
	}
	
	/********** METHODS **********/
	public int save(DBApps appData){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_NAME, appData.getName());
		initialValues.put(KEY_ROW_LABEL, appData.getLabel());
		initialValues.put(KEY_ROW_CAT, appData.getCatID());
		initialValues.put(KEY_ROW_TYPE, appData.getType());
		initialValues.put(KEY_ROW_POS, appData.getPos());
		initialValues.put(KEY_ROW_COLOR, appData.getColor());
		long appID = dbhelper.getMyDataBase().insert(TABLE_NAME, null, initialValues);
		return (int)appID;
	}
	
	/**
	 * Overwrites all stored columns of the row whose idApp equals app.getID(). Returns the number
	 * of rows changed, which is 0 when no row has that ID.
	 */
	public int update(DBApps app){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_NAME, app.getName());
		initialValues.put(KEY_ROW_LABEL, app.getLabel());
		initialValues.put(KEY_ROW_CAT, app.getCatID());
		initialValues.put(KEY_ROW_TYPE, app.getType());
		initialValues.put(KEY_ROW_POS, app.getPos());
		initialValues.put(KEY_ROW_COLOR, app.getColor());
		return dbhelper.getMyDataBase().update(TABLE_NAME, initialValues, KEY_ROW_ID + "=" + app.getID(), null);
	}
	
	/**
	 * Changes only the nameApp column; the other stored fields keep their values.
	 */
	public int rename(DBApps app){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_NAME, app.getName());
		return dbhelper.getMyDataBase().update(TABLE_NAME, initialValues, KEY_ROW_ID + "=" + app.getID(), null);
	}
	
	/**
	 * Returns true only if delete() reports at least one removed row.
	 */
	public boolean remove(DBApps app){
		return dbhelper.getMyDataBase().delete(TABLE_NAME, KEY_ROW_ID + "=" + app.getID(), null) > 0;
	}
	
	/**
	 * Deletes every app row in the given category. Returns true if at least one row was removed.
	 */
	public  boolean removeAll(int catId){
		return dbhelper.getMyDataBase().delete(TABLE_NAME, KEY_ROW_CAT + "=" + catId, null)> 0;
	}
	
	/**
	 * Returns null both when no row matches and when the query throws. Only the first matching row
	 * is read.
	 */
	public DBApps getOne(int id) {
		Cursor cursor = null;
		DBApps result = null;
		try{
			String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ROW_ID + "=" + id;
			cursor = dbhelper.getMyDataBase().rawQuery(selectQuery, null);
			if(cursor != null){
				cursor.moveToFirst();
				// The count check runs before any column read, because an empty cursor has no row
				// to read from. The early return still passes through finally, so the cursor is
				// closed.
				if(cursor.getCount() == 0){
					return null;
				}
				result = new DBApps.AppBuilder().setId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)))
				.setName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)))
				.setLabel(cursor.getString(cursor.getColumnIndex(KEY_ROW_LABEL)))
				.setCategoryId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_CAT)))
				.setType(cursor.getInt(cursor.getColumnIndex(KEY_ROW_TYPE)))
				.setPosition(cursor.getInt(cursor.getColumnIndex(KEY_ROW_POS)))
				.setColor(cursor.getInt(cursor.getColumnIndex(KEY_ROW_COLOR)))
				.build();
			}
		}
		catch (SQLiteException e) {
			Log.e("Ex", "Error obtaining sql data!");
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Looks the app up by its nameApp value, passed as a bound argument rather than built into the
	 * SQL. String.valueOf turns a null name into the text "null". When several rows share the
	 * name, the first one returned is used.
	 */
	public DBApps getOne(String pkgName){
		Cursor cursor = null;
		DBApps result = null;
		try{
			String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ROW_NAME + "=?";
			cursor = dbhelper.getMyDataBase().rawQuery(selectQuery, new String[]{String.valueOf(pkgName)});
			if(cursor != null){
				cursor.moveToFirst();
				if(cursor.getCount() == 0){
					return null;
				}
				
				result = new DBApps.AppBuilder().setId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)))
				.setName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)))
				.setLabel(cursor.getString(cursor.getColumnIndex(KEY_ROW_LABEL)))
				.setCategoryId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_CAT)))
				.setType(cursor.getInt(cursor.getColumnIndex(KEY_ROW_TYPE)))
				.setPosition(cursor.getInt(cursor.getColumnIndex(KEY_ROW_POS)))
				.setColor(cursor.getInt(cursor.getColumnIndex(KEY_ROW_COLOR)))
				.build();
			}
		}
		catch (SQLiteException e) {
			Log.e("Ex", "Error obtaining sql data!");
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Walks the cursor by count with one moveToNext() per row. The list gets one entry per row, in
	 * the order SQLite returns them.
	 */
	public ArrayList<DBApps> getAll() {
		Cursor cursor = null;
		ArrayList<DBApps> apps = new ArrayList<DBApps>();
		try{
			String selectQuery="SELECT * FROM " + TABLE_NAME;
			cursor = dbhelper.getMyDataBase().rawQuery(selectQuery, null);
			if(cursor != null){
				cursor.moveToFirst();
				for(int i = 0; i < cursor.getCount(); ++i){
					apps. add(new DBApps.AppBuilder().setId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)))
					.setName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)))
					.setLabel(cursor.getString(cursor.getColumnIndex(KEY_ROW_LABEL)))
					.setCategoryId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_CAT)))
					.setType(cursor.getInt(cursor.getColumnIndex(KEY_ROW_TYPE)))
					.setPosition(cursor.getInt(cursor.getColumnIndex(KEY_ROW_POS)))
					.setColor(cursor.getInt(cursor.getColumnIndex(KEY_ROW_COLOR)))
					.build());
					cursor.moveToNext();
				}
			}
		}
		catch (SQLiteException e) {
			Log.e("Ex", "Error obtaining sql data!");
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return apps;
	}
	
	public  int getLastByPosition() {
		// Uses the all-apps category, CAT_ALL_APPS_POS (1), as the category ID.
		return getLastByPosition(CategiryModel.CAT_ALL_APPS_POS);
	}
	
	/**
	 * Each app first loads its position for category cat, and the list is then sorted with DBApps'
	 * own ordering. The DBPosition of the entry that sorts last supplies the result. The result is
	 * 0 for an empty category, or when that last app has no position loaded.
	 */
	public  int getLastByPosition(int cat) {
		ArrayList<DBApps> apps = getAllByCat(cat);
		int result = 0;
		if (apps.isEmpty()) {
			result = 0;
		} else {
			for (DBApps app : apps) {
				app.loadPosition(cat);
			}
			Collections.sort(apps);
			DBApps lastApp = apps.get(apps.size()-1);
			DBPosition pos = lastApp.getDBPosition();
			result = pos!=null?pos.getmPosition():0;
		}
		return  result;
	}
	
	/**
	 * Uses the same mapping as getAll(), filtered on catIdApp. The loop also stops as soon as
	 * moveToNext() reports no further row.
	 */
	public  ArrayList<DBApps> getAllByCat(int catID){
		ArrayList<DBApps> apps = new ArrayList<DBApps>();
		Cursor cursor = null;
		try{
			String selectQuery="SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ROW_CAT + "=" + catID;
			cursor = dbhelper.getMyDataBase().rawQuery(selectQuery, null);
			if(cursor != null){
				cursor.moveToFirst();
				for(int i = 0; i < cursor.getCount(); ++i){
					apps. add(new DBApps.AppBuilder().setId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)))
					.setName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)))
					.setLabel(cursor.getString(cursor.getColumnIndex(KEY_ROW_LABEL)))
					.setCategoryId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_CAT)))
					.setType(cursor.getInt(cursor.getColumnIndex(KEY_ROW_TYPE)))
					.setPosition(cursor.getInt(cursor.getColumnIndex(KEY_ROW_POS)))
					.setColor(cursor.getInt(cursor.getColumnIndex(KEY_ROW_COLOR)))
					.build());
					if(!cursor.moveToNext()){
						break;
					}
				}
			}
		}
		catch (SQLiteException e) {
			Log.e("Ex", "Error obtaining sql data!");
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return apps;
	}
}
