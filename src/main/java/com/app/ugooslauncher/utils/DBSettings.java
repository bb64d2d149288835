/*
 * Holds one named setting with a string value, an icon name and a selection flag. Instances come
 * only from DBSettingsBuilder since the constructor is private, and the builder never sets
 * mSelected, so it starts false.
 */
package com.app.ugooslauncher.utils;

public class DBSettings {
	
	private int    mId;
	private String mName;
	private String mValue;
	private String mIcon;
	private boolean mSelected;

	public boolean ismSelected() {
		return mSelected;
	}

	public void setmSelected(boolean mSelected) {
		this.mSelected = mSelected;
	}

	public String getmIcon() {
		return mIcon;
	}

	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}

	/**
	 * Calls equals on the stored name, so a null stored name throws while a null argument yields
	 * false; isEquelValue works the same way on the value.
	 */
	public boolean isEquelName(String name){
		return this.mName.equals(name);
	}
	
	public boolean isEquelValue(String value){
		return this.mValue.equals(value);
	}
	
	/**
	 * getting id
	 */
	public int getID() {
		return this.mId;
	}
	
	/**
	 * settting id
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
	 * getting value
	 */
	public String getValue(){
		return this.mValue;
	}
	
	/**
	 * setting value
	 */
	public void setValue(String value){
		this.mValue = value;
	}

	private DBSettings(DBSettingsBuilder builder){
		this.setID(builder.id);
		this.setName(builder.name);
		this.setValue(builder.value);
		this.setmIcon(builder.icon);
	}

	public static class DBSettingsBuilder{
		private int id;
		private String name;
		private String value;
		private String icon;

		public DBSettingsBuilder setId(int id) {
			this.id = id;
			return this;
		}

		public DBSettingsBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public DBSettingsBuilder setValue(String value) {
			this.value = value;
			return this;
		}

		public DBSettingsBuilder setIcon(String icon) {
			this.icon = icon;
			return this;
		}

		public DBSettings build(){
			return new DBSettings(this);
		}
	}

}
