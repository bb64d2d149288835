package com.app.ugooslauncher.helpers.files_controller;

import java.io.File;

/**
 * Where the launcher keeps its files on external storage.
 */
public abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
