/*
 * Holds one launcher category row: id, name, the id of its main app, display position, system flag
 * and icon resource name. The copy constructor and clone make a field-by-field copy, and the
 * builder fills the same fields through the setters. isOption and isAll test the name against two
 * fixed strings, and isSystem treats a system value of 1 as a built-in category. getBitmapIcon
 * looks up the icon name through the application's resource lookup and renders it at a requested
 * size.
 */
package com.app.ugooslauncher.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.app.ugooslauncher.helpers.UgoosApplication;

public class DBCategories implements Cloneable {
	private int mId;
	private String mName;
	private int mMainApp;
	private int mPos;
	private int mSystem;
	private String mIcon;

	/**
	 * Exact, case-sensitive names that mark the options and the all-apps categories.
	 */
	private final static String OPTION_NAME = "Options";
	private final static String ALL_NAME = "All";
	private final static int SYSTEM_CAT = 1;

	public DBCategories() {}

	public DBCategories(DBCategories fromClone) {
		this.mId = fromClone.getID();
		this.mName = fromClone.getName();
		this.mMainApp = fromClone.getMainApp();
		this.mPos = fromClone.getPos();
		this.mSystem = fromClone.getSystem();
		this.mIcon = fromClone.getIcon();
	}

	/**
	 * A null name is caught here and reported as false instead of being thrown; isAll below does
	 * the same.
	 */
	public boolean isOption() {
		boolean res = false;
		try {
			res = mName.equals(OPTION_NAME);
		} catch (NullPointerException ignored) {}
		return res;
	}
	public boolean isAll() {
		boolean res = false;
		try {
			res = mName.equals(ALL_NAME);
		} catch (NullPointerException ignored) {}
		return res;
	}

	public DBCategories(int id, String name, int mainApp, int pos, int system, String icon) {
		this.mId = id;
		this.mName = name;
		this.mMainApp = mainApp;
		this.mPos = pos;
		this.mSystem = system;
		this.mIcon = icon;
	}

	/**
	 * getting id
	 */
	public int getID(){
		return this.mId;
	}

	/**
	 * setting id
	 */
	public void setID(int id){
		this.mId = id;
	}

	/**
	 * getting name
	 */
	public String getName(){
		return this.mName;
	}

	/**
	 * setting name
	 */
	public void setName(String name){
		this.mName = name;
	}

	public int getMainApp(){
		return mMainApp;
	}

	public void setMainApp(int mainApp){
		this.mMainApp = mainApp;
	}

	/**
	 * A main app id of 0 means no main app is assigned.
	 */
	public boolean isEmptyMainApp() {
		return mMainApp == 0;
	}


	public int getPos(){
		return mPos;
	}

	public void setPos(int pos){
		this.mPos = pos;
	}

	public int getSystem(){
		return mSystem;
	}

	public boolean isSystem(){
		return mSystem == SYSTEM_CAT;
	}

	public void setSystem(int system){
		this.mSystem = system;
	}

	public String getIcon() {
		return mIcon;
	}

	/**
	 *
	 * @return bitmap drawn from the icon resource, or null if there is none
	 */
	public Bitmap getBitmapIcon(int weight, int height) {
		// The result is a new ARGB_8888 bitmap of exactly weight by height pixels; both must be
		// positive or Bitmap.createBitmap throws.
		Drawable drawable = UgoosApplication.getRes(getIcon());
		if (drawable == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(weight ,height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds spanning the whole bitmap make the drawable stretch to the requested size.
		drawable.setBounds(0, 0, weight, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public void setIcon(String icon) {
		mIcon = icon;
	}

	private DBCategories(DBCategoriesBuilder builder){
		setID(builder.mId);
		setName(builder.mName);
		setPos(builder.mPos);
		setMainApp(builder.mMainApp);
		setSystem(builder.mSystem);
		setIcon(builder.mIcon);
	}

	@Override
	public DBCategories clone() throws CloneNotSupportedException {
		// The object from super.clone is discarded; the copy constructor builds the returned
		// instance, sharing the immutable strings.
		super.clone();
		return new DBCategories(this);
	}

	public static class DBCategoriesBuilder{
		private int mId;
		private String mName;
		private int mMainApp;
		private int mPos;
		private int mSystem;
		private String mIcon;

		public DBCategoriesBuilder setId(int mId) {
			this.mId = mId;
			return this;
		}

		public DBCategoriesBuilder setName(String mName) {
			this.mName = mName;
			return this;
		}

		public DBCategoriesBuilder setMainApp(int mMainApp) {
			this.mMainApp = mMainApp;
			return this;
		}

		public DBCategoriesBuilder setPos(int mPosc) {
			this.mPos = mPosc;
			return this;
		}

		public DBCategoriesBuilder setSystem(int mSystem) {
			this.mSystem = mSystem;
			return this;
		}

		public DBCategoriesBuilder setIcon(String mIcon) {
			this.mIcon = mIcon;
			return this;
		}

		public DBCategories build(){
			return new DBCategories(this);
		}
	}
}
