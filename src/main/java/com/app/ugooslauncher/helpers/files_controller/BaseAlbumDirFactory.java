/*
 * Builds a File for the named album inside a ugoos folder at the root of external storage, without
 * creating it on disk.
 */
package com.app.ugooslauncher.helpers.files_controller;

import android.os.Environment;

import java.io.File;

public final class BaseAlbumDirFactory extends AlbumStorageDirFactory {
	
	private static final String FILE_DIR = "/ugoos/";

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File (Environment.getExternalStorageDirectory()
				+ FILE_DIR
				+ albumName);	
	}
}
