/*
 * Supplies values that launcher widgets display. These are the current time formatted by the
 * caller's format, free bytes on external storage, whether Wi-Fi has finished associating, and the
 * WifiManager for reading signal level. Drawables for the ethernet, Bluetooth, USB and SD card
 * icons are looked up by name through UgoosApplication.
 */
package com.app.ugooslauncher.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;

import com.app.ugooslauncher.helpers.UgoosApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WidgetsModel {

    public String getTime(SimpleDateFormat df){
        Calendar instance = Calendar.getInstance();
        return df.format(instance.getTime());
    }

    public long getFreeSpace() throws Exception {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // Both factors are cast to long before multiplying so the product can't overflow int; for
        // example, 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, above int's
        // 2,147,483,647.
        long bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
        return bytesAvailable;
    }

    public boolean getWiFiStatus(Context context) {

        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        SupplicantState supState;
        supState = wifiInfo.getSupplicantState();
        // COMPLETED means association and authentication have finished; any other state, such as
        // scanning or disconnected, gives false.
        if(supState == SupplicantState.COMPLETED) {
            return true;
        } else {
            return false;
        }
    }

    public WifiManager getWiFiLevel(Context context){
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager;
    }
    public Drawable getEthernetDrawable() {
        return UgoosApplication.getApplication().getResourse("ethernet");
    }
    public Drawable getBluetoothDrawable(){
        return UgoosApplication.getApplication().getResourse("bluetooth");

    }
    public Drawable getUSBSDrawable(){
        return UgoosApplication.getApplication().getResourse("usb");
    }
    public Drawable getSdCardDrawable(){
        return UgoosApplication.getApplication().getResourse("sd_card");
    }

}
