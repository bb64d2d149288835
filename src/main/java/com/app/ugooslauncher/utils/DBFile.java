/*
 * Serializable record of a downloadable file: identity, remote url, local path, update time, type
 * and theme, with a DEFAULT or CHECKED status that starts as DEFAULT. Plain setters and the
 * with-methods that return this write the same fields, so an instance can be filled by chained
 * calls; the comparison helpers check url and update time against another file.
 */
package com.app.ugooslauncher.utils;

import java.io.Serializable;

public class DBFile implements Serializable {

	public DBFile(){
		mCurrentStatus = TYPE_STATUS.DEFAULT;
	}

	public enum TYPE_STATUS{DEFAULT,CHECKED}
	private TYPE_STATUS mCurrentStatus ;

	private int id;
	private String basename;
	private String url;
	private String path;
	private int timeUpdate;
	private int type;
	private int mThemeId;

	public TYPE_STATUS getmCurrentStatus() {
		return mCurrentStatus;
	}

	public void setmCurrentStatus(TYPE_STATUS mCurrentStatus) {
		this.mCurrentStatus = mCurrentStatus;
	}

	public int getmThemeId() {
		return mThemeId;
	}

	public void setmThemeId(int mThemeId) {
		this.mThemeId = mThemeId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Needs a non-null path; inputUrlIsEmpty checks the same path field but treats null as empty.
	 */
	public boolean isEmptyPath(){
		return path.isEmpty();
	}


	public void setPath(String path) {
		this.path = path;
	}

	public DBFile withPath(String _path) {
		this.path = _path;
		return this;
	}

	public boolean inputUrlIsEmpty() {
		return this.path!=null?path.isEmpty():true;
	}

	/**
	 * The Integer is unboxed, so passing null throws NullPointerException.
	 */
	public DBFile withInternalId(Integer id) {
		this.id = id;
		return this;
	}

	public DBFile withName(String name) {
		this.basename = name;
		return this;
	}

	public String getName() {
		return this.basename;
	}

	public void setName(String basename) {
		this.basename = basename;
	}

	public String getUrl() {
		return url;
	}

	public boolean urlIsEqual(DBFile external){
		// Calls equals on this file's url, which therefore must be non-null.
		return this.getUrl().equals(external.getUrl());
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public DBFile withUrl(String url) {
		this.url = url;
		return this;
	}

	public int getTimeUpdate() {
		return timeUpdate;
	}

	public boolean timeUpdateIsEqual(DBFile external){
		return this.getTimeUpdate()==external.getTimeUpdate();
	}

	public void setTimeUpdate(int timeUpdate) {
		this.timeUpdate = timeUpdate;
	}

	public DBFile withTimeUpdate(int timeUpdate) {
		this.timeUpdate = timeUpdate;
		return this;
	}

	public String getBasename() {
		return basename;
	}

	public void setBasename(String basename) {
		this.basename = basename;
	}

	public DBFile withBasename(String basename){
		this.basename = basename;
		return this;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public DBFile withId(int id){
		this.id = id;
		return this;
	}
}
