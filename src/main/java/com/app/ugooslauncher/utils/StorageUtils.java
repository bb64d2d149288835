/*
 * Lists the removable storage volumes that are mounted, reading them from the platform
 * StorageManager through the application context.
 */
package com.app.ugooslauncher.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.app.ugooslauncher.helpers.UgoosApplication;

import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    /**
     * Carries only the volume's user-visible description, as getDescription returns it for the
     * application context.
     */
    public static class StorageInfo {
        public final String name;

        StorageInfo(String name) {
            this.name = name;
        }
    }

    /**
     * The removable storage volumes, such as USB drives, that are mounted now.
     */
    public static List<StorageInfo> getStorageList() {
        Context context = UgoosApplication.getApplication();
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageInfo> result = new ArrayList<>();
        for (StorageVolume volume : manager.getStorageVolumes()) {
            // A removable volume that is unmounted, ejected or otherwise not in the mounted state
            // is skipped, so an empty list means no usable drive.
            if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                result.add(new StorageInfo(volume.getDescription(context)));
            }
        }
        return result;
    }
}
