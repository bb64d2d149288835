/*
 * Finds the launcher's folders on external storage, creating them when missing: the Ugoos base
 * folder, its themes folder and one folder per theme. The constructor picks a directory factory by
 * SDK level. Each folder method passes a relative path through that factory and then calls
 * mkdirs(). These methods return null when storage is not mounted, or when the folder could not be
 * created and does not exist.
 */
package com.app.ugooslauncher.helpers.files_controller;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DerectoryController {
	
	public final static String COMMON_THEME_DERICTORY = "themes";
	
	private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    
	/**
	 * On FROYO (API 8) and later, the folders sit in the public Downloads directory. On older
	 * versions they sit under a ugoos folder at the storage root.
	 */
	public DerectoryController() {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
    		mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
    	} else {
    		mAlbumStorageDirFactory = new BaseAlbumDirFactory();
    	}
	}
	
	public File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	
    		storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());
    		
    		if (storageDir != null) {
	    		// mkdirs() returns false both on failure and when the folder already exists, so
	    		// exists() tells the two cases apart.
	    		if (! storageDir.mkdirs()) {
	    			if (! storageDir.exists()){
	    				Log.d("LAUNCHER_LOG", "failed to create directory");
	    				return null;
	    			}
	    		}
    		}
    		
        } else {
    		Log.v("LAUNCHER_LOG", "External storage is not mounted READ/WRITE.");
    	}
    	
        return storageDir;
    }
	
	public File getCommonThemesPath() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	
    		storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName() + "/" + COMMON_THEME_DERICTORY);
    		
    		if (storageDir != null) {
	    		if (! storageDir.mkdirs()) {
	    			if (! storageDir.exists()){
	    				Log.d("LAUNCHER_LOG", "failed to create directory");
	    				return null;
	    			}
	    		}
    		}
    		
        } else {
    		Log.v("LAUNCHER_LOG", "External storage is not mounted READ/WRITE.");
    	}
    	
        return storageDir;
    }
	
	/**
	 * Returns a relative path only, "Ugoos/themes/"; getThemePath() appends the theme name to it.
	 */
	public String getCommonThemePathVal(){
		return getAlbumName() + "/" + COMMON_THEME_DERICTORY + "/";
    }
	
	/**
	 * Same create-or-find rule, applied to the theme's folder in the themes folder, the folder
	 * that getThemePathVal() names.
	 */
	public File getThemePath(String themeName) {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	
    		storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getCommonThemePathVal() + themeName);
    		
    		if (storageDir != null) {
	    		if (! storageDir.mkdirs()) {
	    			if (! storageDir.exists()){
	    				Log.d("LAUNCHER_LOG", "failed to create directory");
	    				return null;
	    			}
	    		}
    		}
    		
        } else {
    		Log.v("LAUNCHER_LOG", "External storage is not mounted READ/WRITE.");
    	}
    	
        return storageDir;
    }
	
	/**
	 * Starts from getAlbumDir(), so calling this also creates the base folder. For theme "dark" it
	 * gives the album folder followed by /themes/dark/.
	 */
	public String getThemePathVal(String themeName){
		return getAlbumDir() + "/" + COMMON_THEME_DERICTORY + "/" + themeName + "/";
    }
	
	private String getAlbumName() {
        return "Ugoos";
    }
}
