/*
 * Represents one app entry (id, package name, label, category, type, position, colour) built
 * through AppBuilder, and links it to a per-category ordering row held as a DBPosition. One static
 * PositionsModel, shared by all instances, reads, saves and updates those rows. The last loaded
 * row is cached in mDBPosition, and compareTo sorts apps by it. setPosition writes a row and
 * creates it when the app has none in that category; loadPosition, initPosition and getPosition
 * differ in whether they reuse the cache.
 */
package com.app.ugooslauncher.utils;

import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.PositionsModel;

public class DBApps implements Comparable<DBApps>{
	
	private DBPosition mDBPosition;

	public DBPosition getDBPosition() {
		return mDBPosition;
	}

	/**
	 * Always queries again and replaces the cache, with null when no row exists.
	 */
	public DBPosition loadPosition(int catId) {
		mDBPosition = sModel.getPosition(mId, catId);
		return mDBPosition;
	}

	/**
	 * Returns true only when no row was cached or stored, in which case setPosition creates one at
	 * posInDB.
	 */
	public boolean initPosition(int catId, int posInDB){
		boolean isNeedInit = false;
		if (mDBPosition==null){
			mDBPosition = sModel.getPosition(mId,catId);
		}
		if (mDBPosition==null){
			setPosition(catId,posInDB);
			isNeedInit=true;
		}
		return isNeedInit;
	}

	private int 	mId;
	private String 	mName;
	private String 	mLabel;
	private int 	mCatId;
	private int 	mType;
	private int 	mPos;
	private int 	mColor;

	/**
	 * Built when the class is first initialised, so the application's database manager is read at
	 * that moment, and every instance shares this model.
	 */
	private static PositionsModel sModel = new PositionsModel(UgoosApplication.getDbManager().getDbhelper());

	
	private DBApps(AppBuilder builder){
		setID(builder.mId);
		setName(builder.mName);
		setLabel(builder.mLabel);
		setCatID(builder.mCatId);
		setType(builder.mType);
		setPos(builder.mPos);
		setColor(builder.mColor);
	}

	public boolean setPosition(int posInDB) {
		return setPosition(mCatId, posInDB);
	}

	/**
	 * When no row exists, it creates one, stores the id returned by save in it, and returns true;
	 * otherwise it changes only the position of the existing row, updates it and returns false.
	 */
	public boolean setPosition(int catId, int posInDB){
		boolean isNew = false;
		mDBPosition = sModel.getPosition(mId, catId);
		if (mDBPosition==null){
			mDBPosition = new DBPosition(catId, mId, posInDB);
			mDBPosition.setmId(sModel.save(mDBPosition));
			isNew = true;
		}else {
			mDBPosition.setmPosition(posInDB);
			sModel.update(mDBPosition);
		}
		return isNew;
	}

	/**
	 * Returns the count reported by the model's update, or 0 when no position is cached.
	 */
	public int updatePosition(){
		int count = 0;
		if (getDBPosition()!=null) {
			count = sModel.update(mDBPosition);
		}
		return count;
	}

	/**
	 * Loads only when nothing is cached; a cached row is returned even if it was loaded for a
	 * different catId.
	 */
	public DBPosition getPosition(int catId) {
		if (mDBPosition==null){
			mDBPosition = sModel.getPosition(this.getID(),catId);
		}
		return mDBPosition;
	}

	private DBApps(){}

	public boolean isEquel(DBApps app){
		return app.getName().equals(mName);
	}
	

	public int getID(){
		return this.mId;
	}
	
	/**
	 * Setting id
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
	
	/**
	 * getting label
	 */
	public String getLabel(){
		return this.mLabel;
	}
	
	/**
	 * setting label
	 */
	public void setLabel(String label){
		this.mLabel = label;
	}
	
	/**
	 * getting category id
	 */
	public int getCatID(){
		return this.mCatId;
	}
	
	/**
	 * setting category id
	 */
	public void setCatID(int cat_id){
		this.mCatId = cat_id;
	}
	
	/**
	 * getting type
	 */
	public int getType(){
		return this.mType;
	}
	
	/**
	 * setting type
	 */
	public void setType(int type){
		this.mType = type;
	}
	
	/**
	 * getting color
	 */
	public int getColor(){
		return this.mColor;
	}
	
	/**
	 * setting color
	 */
	public void setColor(int color){
		this.mColor = color;
	}
	
	/**
	 * getting position
	 */
	public int getPos(){
		return this.mPos;
	}
	
	/**
	 * setting position
	 */
	public void setPos(int pos, int catId){
		this.mPos = pos;
	}

	/**
	 * setting position
	 */
	private void setPos(int pos){
		this.mPos = pos;
	}


	@Override
	public int compareTo(DBApps dbApps) {
		int poutput =1;
		if (mDBPosition==null||dbApps.getDBPosition()!=null) {
			if ( mDBPosition==null && dbApps.getDBPosition()!=null) {
				poutput = -1;
			} else if (mDBPosition==null && dbApps.getDBPosition()==null) {
				poutput = 0;
			} else if (mDBPosition.getmPosition()>dbApps.getDBPosition().getmPosition()) {
				poutput = 1;
			} else if (mDBPosition.getmPosition()<dbApps.getDBPosition().getmPosition()) {
				poutput = -1;
			} else if (mDBPosition.getmPosition()==dbApps.getDBPosition().getmPosition()) {
				poutput = 0;
			}
		}
		return poutput;
	}

	public static class AppBuilder{
		private int 	mId;
		private String 	mName;
		private String 	mLabel;
		private int 	mCatId;
		private int 	mType;
		private int 	mPos;
		private int 	mColor;

		public AppBuilder setId(int mId) {
			this.mId = mId;
			return this;
		}

		public AppBuilder setName(String mName) {
			this.mName = mName;
			return this;
		}

		public AppBuilder setLabel(String mLabel) {
			this.mLabel = mLabel;
			return this;
		}

		public AppBuilder setCategoryId(int mCategoryId) {
			this.mCatId = mCategoryId;
			return this;
		}

		public AppBuilder setType(int mType) {
			this.mType = mType;
			return this;
		}

		public AppBuilder setPosition(int mPosition) {
			this.mPos = mPosition;
			return this;
		}

		public AppBuilder setColor(int mColor) {
			this.mColor = mColor;
			return this;
		}

		public DBApps build(){
			return new DBApps(this);
		}
	}

}
