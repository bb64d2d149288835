/*
 * Builds a File for the named album inside the shared public Downloads directory on external
 * storage, without creating it.
 */
package com.app.ugooslauncher.helpers.files_controller;

import android.os.Environment;

import java.io.File;

public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

	@Override
	public File getAlbumStorageDir(String albumName) {
		
	    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), albumName);
	    
	}

}
