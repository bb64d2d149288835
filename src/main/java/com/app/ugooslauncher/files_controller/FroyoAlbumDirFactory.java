/*
 * Returns the path for an album as a subfolder, named by albumName, of the shared public Downloads
 * directory; nothing is created on disk.
 */
package com.app.ugooslauncher.files_controller;

import android.os.Environment;

import java.io.File;

public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

  @Override
  public File getAlbumStorageDir(String albumName) {
    return new File(
            Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            albumName);
  }
}
