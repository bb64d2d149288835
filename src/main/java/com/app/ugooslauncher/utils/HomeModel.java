/*
 * Opens the launcher's SQLite database, named UgoosLauncher, at schema version 9. It acts as a
 * facade over three data models it creates itself, one each for categories, apps and settings. The
 * category, app and setting operations pass their arguments to the matching model and return its
 * result, so the database work happens in those models.
 */
package com.app.ugooslauncher.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.ugooslauncher.models.AppModel;
import com.app.ugooslauncher.models.CategiryModel;
import com.app.ugooslauncher.models.SettingModel;

import java.util.List;

public class HomeModel extends SQLiteOpenHelper {

	
	/**
	 * Android calls onUpgrade when an existing database has a lower version than this number.
	 */
	private static final int 	DATABASE_VERSION 	= 9;
	
	private static final String DATABASE_NAME 		= "UgoosLauncher";

	private CategiryModel catoryModel = new CategiryModel();
	private AppModel appModel = new AppModel();
	private SettingModel settingModel  = new SettingModel();

	public CategiryModel getCatoryModel(){
		return catoryModel;
	}

	public AppModel getAppModel(){
		return appModel;
	}

	
	public HomeModel(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On a version change it only runs onCreate again; nothing is dropped here.
		onCreate(db);
	}


	// ================================================
	// Operations for categories
	// ================================================

	
	/**
	 * Creating new category
	 */
	public int addCategory(DBCategories cat) {
		return catoryModel.save(cat);
	}


	
	/**
	 * Deleting category
	 */
	public boolean deleteCategory(int cat_id) {
		return catoryModel.remove(cat_id);
	}
	
	/**
	 * Renaming category
	 */

	public void renameCategory(int cat_id, String catName) {
		catoryModel.rename(cat_id,catName);

	}

	public int getCountCategoryName(String name) {
		return 0;
	}

	public DBCategories getCategory(int cat_id){
		return catoryModel.getOne(cat_id);
	}

	public List<DBCategories> getAllCategories() {
		return catoryModel.getAll();
	}


	
	/**
	 * Creating new app
	 */
	public void addApp(DBApps app) {
		appModel.save(app);
	}

	public int getCountAppName(String name) {
		return 0;
	}
	
	public void getAppFromName(String packageName, String cat_name) {

	}
	
	/**
	 * Deleting all apps of the category
	 */
	public void removeAllApps(DBCategories cat) {
		// Removal is keyed by the category's id, not its name.
		getAppModel().removeAll(cat.getID());
	}
	
	/**
	 * Getting all apps
	 */
	public List<DBApps> getAllApps() {


		return appModel.getAll();
	}
	
	/**
	 * Getting all apps from category list
	 */
	public List<DBApps> getCatApps(String name) {




		// The name must hold a numeric category id: Integer.valueOf parses it and throws
		// NumberFormatException otherwise.
		return appModel.getAllByCat(Integer.valueOf(name));
	}


	/**
	 * Updating category
	 */
	public int updateCatApp(DBCategories category) {

		return getCatoryModel().update(category);
	}

	
	public void updateColorApp(String app_name, int color) {



	}



	public void addSet(DBSettings set) {


		settingModel.saveSettings(set);
	}

	public int getCountSetName(String name) {
		return 0;
	}

	/**
	 * Getting setting
	 */
	public DBSettings getSet(int id) {
		return settingModel.getSetting(id);
	}

	/**
	 * Getting all setting
	 */
	public List<DBSettings> getAllSets() {


		return settingModel.getAllSettings();
	}

	
	/**
	 * Updating setting value by name
	 */
	public void updateValueSet(String name, String value) {


		settingModel.updateSettings(name,value);
	}

	
}
