/*
 * Streams a zip archive entry by entry in archive order, reusing one buffer, and writes each entry
 * under the target folder.
 */
package com.app.ugooslauncher.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipHelper {

    /**
     * Unpacks every entry of the archive into targetDir, keeping the entries' folders.
     */
    public void unzip(String zipPath, String targetDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                // The entry name is joined to targetDir as it stands, so "img/a.png" becomes
                // targetDir/img/a.png.
                File file = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file before its
                // folder entry, or without one.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int count;
                    // read returns -1 at the end of the current entry, so this loop copies only
                    // that entry; getNextEntry then moves on. An existing file is overwritten.
                    while ((count = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
