package com.app.ugooslauncher;

import android.bluetooth.BluetoothAdapter;
import android.os.Environment;

public class Utils {

    /**
     * True when the device has Bluetooth and it is switched on.
     */
    public static boolean isBluetoothAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * True while external storage is mounted.
     */
    public static boolean getSdCardStatus() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
