/*
 * Country record with a code, a display name and a Russian name; toString returns the name, so
 * string conversion shows it.
 */
package com.app.ugooslauncher.utils;

public class DBCountry {

	public String mCode;
	private String mName, mRussian;

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getmName() {
		return mName;
	}

	public String getmCode() {
		return mCode;
	}

	/**
	 * Calls equals on its own code, so a null code throws while a null argument gives false.
	 */
	public boolean isCodeEqual(String code){
		return mCode.equals(code);
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public void setRussian(String russian) {
		mRussian = russian;
	}

	@Override
	public String toString() {
		return mName;
	}


}
