/*
 * Stores one ordering row: which app sits at which position inside which category, plus the row's
 * own id.
 */
package com.app.ugooslauncher.utils;

public class DBPosition {

	private int mId;
	private int mCatId;
	private int mAppId;
	private int mPosition;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public int getmCatId() {
		return mCatId;
	}

	public void setmCatId(int mCatId) {
		this.mCatId = mCatId;
	}

	public int getmAppId() {
		return mAppId;
	}

	public void setmAppId(int mAppId) {
		this.mAppId = mAppId;
	}

	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public DBPosition(int mId, int mCatId, int mAppId, int mPosition) {
		this.mId = mId;
		this.mCatId = mCatId;
		this.mAppId = mAppId;
		this.mPosition = mPosition;
	}

	/**
	 * Leaves the row id at 0 for a row not yet saved; DBApps sets it from the save result.
	 */
	public DBPosition(int mCatId, int mAppId, int mPosition) {
		this.mCatId = mCatId;
		this.mAppId = mAppId;
		this.mPosition = mPosition;
	}
}
