/*
 * Stores and loads category records in the categorys table, mapping them to DBCategories through
 * its builder. Writes go straight to the inherited database handle. All reads share
 * requestAction(), which fills a caller-supplied list from a query and logs and swallows
 * SQLiteException. The CAT_ constants hold fixed category values. AppModel passes CAT_ALL_APPS_POS
 * as a category ID.
 */
package com.app.ugooslauncher.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.app.ugooslauncher.models.helpers.CommonTableHelper;
import com.app.ugooslauncher.utils.DBCategories;

import java.util.ArrayList;
import java.util.List;

public class CategiryModel extends CommonTableHelper {
	private static final String KEY_ROW_ID = "id";
	private static final String KEY_ROW_NAME = "name";
	private static final String KEY_ROW_MAIN_APP = "mainApp";
	private static final String KEY_ROW_POS = "pos";
	private static final String KEY_ROW_SYSTEM = "system";
	private static final String KEY_ROW_ICON = "icon";

	// System categories
	public static final int CAT_ALL_APPS_POS = 1;
	public static final int CAT_MEDIA = 3;
	public static final int CAT_APP = 4;
	public static final int CAT_INTERNET = 5;
	public static final int CAT_GAMES = 6;
	public static final int CAT_TOOLS = 7;
	public static final int CAT_SETTINGS = 8;

	/********** CONSTRUCTORS **********/
	public CategiryModel() {
		TABLE_NAME = "categorys";
	}

	/********** METHODS **********/
	public int save(DBCategories catData) throws SQLiteConstraintException {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_NAME, catData.getName());
		initialValues.put(KEY_ROW_MAIN_APP, catData.getMainApp());
		initialValues.put(KEY_ROW_POS, catData.getPos());
		initialValues.put(KEY_ROW_SYSTEM, catData.getSystem());
		initialValues.put(KEY_ROW_ICON, catData.getIcon());
		long catID = dbhelper.getMyDataBase().insert(TABLE_NAME, null, initialValues);
		return (int) catID;
	}

	/**
	 * Rewrites every stored column of the row with cat's ID. Returns the number of rows updated.
	 */
	public int update(DBCategories cat) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_NAME, cat.getName());
		initialValues.put(KEY_ROW_MAIN_APP, cat.getMainApp());
		initialValues.put(KEY_ROW_POS, cat.getPos());
		initialValues.put(KEY_ROW_SYSTEM, cat.getSystem());
		initialValues.put(KEY_ROW_ICON, cat.getIcon());
		return dbhelper.getMyDataBase().update(TABLE_NAME, initialValues, KEY_ROW_ID + "=" + cat.getID(), null);
	}

	/**
	 * Matches by category name, not ID, so every category with that name gets the new mainApp
	 * value. A null name changes nothing and returns 0.
	 */
	public int updateMainAppFiled(String catName,String mainAppField){
		if (catName == null) {
			return 0;
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_MAIN_APP, mainAppField);
		return dbhelper.getMyDataBase().update(TABLE_NAME, initialValues, KEY_ROW_NAME + "=?", new String[]{catName});
	}

	/**
	 * Only the name column changes. Returns the number of rows updated, which is 0 when the ID is
	 * absent.
	 */
	public int rename(DBCategories cat) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_NAME, cat.getName());
		return dbhelper.getMyDataBase().update(TABLE_NAME, initialValues, KEY_ROW_ID + "=" + cat.getID(), null);
	}

	public int rename(int id, String newName) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ROW_NAME, newName);
		return dbhelper.getMyDataBase().update(TABLE_NAME, initialValues, KEY_ROW_ID + "=" + id, null);
	}

	public boolean remove(int id) {
		return dbhelper.getMyDataBase().delete(TABLE_NAME, KEY_ROW_ID + "=" + id, null) > 0;
	}

	public boolean remove(DBCategories cat) {
		return dbhelper.getMyDataBase().delete(TABLE_NAME, KEY_ROW_ID + "=" + cat.getID(), null) > 0;
	}

	/**
	 * Reuses requestAction() and takes the first row. Returns null when nothing matched or the
	 * query failed.
	 */
	public DBCategories getOne(int id) {
		ArrayList<DBCategories> myCategories = new ArrayList<>();
		requestAction("SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ROW_ID + "=" + id, myCategories);
		return !myCategories.isEmpty() ? myCategories.get(0) : null;
	}

	public ArrayList<DBCategories> getAll() {
		ArrayList<DBCategories> myCats = new ArrayList<>();
		// Rows come back ordered by pos in ascending order, the SQL default direction.
		requestAction("SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_ROW_POS, myCats);
		return myCats;
	}

	/**
	 * Appends to allData rather than replacing it. Rows read before an SQLiteException stay in the
	 * list, and the caller's earlier entries are kept.
	 */
	private void requestAction(String selectQuery, List<DBCategories> allData) {
		Cursor cursor = null;
		try {
			cursor = dbhelper.getMyDataBase().rawQuery(selectQuery, null);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					allData.add(new DBCategories.DBCategoriesBuilder().setId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)))
							.setName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)))
							.setMainApp(cursor.getInt(cursor.getColumnIndex(KEY_ROW_MAIN_APP)))
							.setPos(cursor.getInt(cursor.getColumnIndex(KEY_ROW_POS)))
							.setSystem(cursor.getInt(cursor.getColumnIndex(KEY_ROW_SYSTEM)))
							.setIcon(cursor.getString(cursor.getColumnIndex(KEY_ROW_ICON))).build());
					cursor.moveToNext();
				}
			}
		} catch (SQLiteException e) {
			Log.e("Ex", "Error obtaining sql data!");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
