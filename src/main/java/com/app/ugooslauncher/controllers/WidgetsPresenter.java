/*
 * Shows the launcher's home-screen status widgets: clock, free storage, Wi-Fi signal, Ethernet,
 * Bluetooth, SD card and USB. Each widgetLoad method gathers its value on the calling thread,
 * mostly from WidgetsModel, device services or helper utilities. It then posts the view change
 * through runOnUiThread on the activity returned by homePresenter.getAct(). The Wi-Fi icons are
 * the only cached state, resolved once on the first Wi-Fi update and reused afterwards. The
 * methods are independent of each other, so callers can refresh any widget in any order.
 */
package com.app.ugooslauncher.controllers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;

import com.app.ugooslauncher.Utils;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.WidgetsModel;
import com.app.ugooslauncher.utils.StorageUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class WidgetsPresenter {

    /**
     * Every method reaches its target views through this presenter's activity, which must be
     * available whenever a widget is refreshed.
     */
    private HomePresenter homePresenter;
    private WidgetsModel model;

    /**
     * Five Wi-Fi icons, from the not-connected icon up to the strongest signal. They are filled
     * together by initAllDrawable and stay null until the first widgetLoadWiFiStatus call.
     */
    private Drawable drawableWiFiLevel0 ;
    private  Drawable drawableWiFiLevel1 ;
    private  Drawable drawableWiFiLevel2 ;
    private Drawable drawableWiFiLevel3 ;
    private  Drawable drawableWiFiLevel4;
    /**
     * Stays false until initAllDrawable has run, so the icon lookups happen only once.
     */
    private boolean isInit;
    public WidgetsPresenter(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
        model = new WidgetsModel();
        isInit = false;
    }


    // фоновое получение времени
    public void widgetLoadTime() {
        String time;

        // The stored preference picks the pattern: true gives 24-hour "H:mm", such as 21:05. False
        // gives 12-hour "h:mm a", which adds a day-period marker such as 9:05 plus the marker.
        if (AppStorige.getInstance().getTimeFormat()) {
            // 24 Hours
            SimpleDateFormat df = new SimpleDateFormat("H:mm");
            time = model.getTime(df);
        } else {
            // 12 Hours
            SimpleDateFormat df = new SimpleDateFormat("h:mm a");
            time = model.getTime(df);
        }

        // The time is copied into a final local because the lambda cannot capture time, which is
        // assigned in two branches.
        final String s = time;
        homePresenter.getAct().runOnUiThread(() -> {
            String newTime = s;
            // Only the first matching spelling, lowercase or uppercase, of the long Russian
            // afternoon or before-noon marker is replaced with its two-letter abbreviation before
            // the label is set.
            if (newTime.contains("после полудня"))
                newTime = newTime.replace("после полудня", "ПП");
            else if (newTime.contains("ПОСЛЕ ПОЛУДНЯ"))
                newTime = newTime.replace("ПОСЛЕ ПОЛУДНЯ", "ПП");
            else if (newTime.contains("ДО ПОЛУДНЯ"))
                newTime = newTime.replace("ДО ПОЛУДНЯ", "ДП");
            else if (newTime.contains("до полудня"))
                newTime = newTime.replace("до полудня", "ДП");
            homePresenter.getAct().getTimeNow().setText(newTime);
        });
    }

    //Получение свободного места
    void widgetLoadFreeSpace() {
        try {
            // Bytes are divided by 1048576 into whole megabytes, truncating. The unit follows the
            // size: 5000 MB shows as 5000/1024 = 4 GB, and 2,000,000 MB shows as 2,000,000/1048576
            // = 1 TB.
            long megAvailable = model.getFreeSpace() / 1048576;
            if (megAvailable < 1024) {
                homePresenter.getAct().runOnUiThread(() -> homePresenter.getAct().getFreeSize().setText(megAvailable + " MB"));
            } else if (megAvailable < 1048576) {
                homePresenter.getAct().runOnUiThread(() -> {
                    long i = megAvailable / 1024;
                    homePresenter.getAct().getFreeSize().setText(i + " GB");
                });
            } else {
                homePresenter.getAct().runOnUiThread(() -> {
                    long i = megAvailable / 1048576;
                    homePresenter.getAct().getFreeSize().setText(i + " TB");
                });
            }
        } catch (Exception e) {
            // Any exception while reading or formatting the value hides the free-space view rather
            // than leaving old text in it.
            Log.e("WIDGETS", "Неудалось получить свободное место!");
            hideFreeSpace();
        }
    }
    private void hideFreeSpace() {
        homePresenter.getAct().runOnUiThread(() -> homePresenter.getAct().getFreeSize().setVisibility(View.GONE));
    }
    // фоновая загрузка wifi
    void widgetLoadWiFiStatus() {
        // Done before either branch, so the not-connected icon is also ready when Wi-Fi is off.
        if (!isInit)
            initAllDrawable();

        if (model.getWiFiStatus(homePresenter.getAct())) {
            // The level is always 1 to 5, so it always matches one case. Level 1, the weakest
            // bucket, reuses the not-connected icon.
            int level = widgetLoadWiFiLevel(homePresenter.getAct());
            homePresenter.getAct().runOnUiThread(() -> {
               switch (level){
                        case 1:{
                            homePresenter.getAct().getWifiStatus().setImageDrawable(drawableWiFiLevel0);
                        }break;
                        case 2:{
                            homePresenter.getAct().getWifiStatus().setImageDrawable(drawableWiFiLevel1);
                        }break;
                        case 3:{
                            homePresenter.getAct().getWifiStatus().setImageDrawable(drawableWiFiLevel2);
                        }break;
                        case 4:{
                            homePresenter.getAct().getWifiStatus().setImageDrawable(drawableWiFiLevel3);
                        }break;
                        case 5:{
                            homePresenter.getAct().getWifiStatus().setImageDrawable(drawableWiFiLevel4);
                        }break;
                    }
                homePresenter.getAct().getWifiStatus().setVisibility(View.VISIBLE);
            });
        } else {
            // Only the icon changes here; the view keeps whatever visibility it already had.
            homePresenter.getAct().runOnUiThread(() -> homePresenter.getAct().getWifiStatus().setImageDrawable(drawableWiFiLevel0));
        }
    }
    private void initAllDrawable(){
        drawableWiFiLevel0 = UgoosApplication.getRes("not_wifi");
        drawableWiFiLevel1 = UgoosApplication.getRes("wifi2");
        drawableWiFiLevel2 = UgoosApplication.getRes("wifi3");
        drawableWiFiLevel3 = UgoosApplication.getRes("wifi4");
        drawableWiFiLevel4 = UgoosApplication.getRes("wifi5");
        isInit = true;
    }
    /**
     * calculateSignalLevel sorts the RSSI into buckets 0 to 4 for five levels. Adding 1 moves this
     * to the 1 to 5 range the switch expects; for example, bucket 2 becomes 3 and shows the
     * "wifi3" icon.
     */
    private int widgetLoadWiFiLevel(Context context) {
        WifiManager wifiManager = model.getWiFiLevel(context);
        int numberOfLevels = 5;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);

        return level + 1;
    }

    /**
     * Static and based on the application context, so it works without a presenter. It returns
     * false unless the active network exists, is connected and is of Ethernet type.
     */
    public static boolean isEthernetConnected() {
        ConnectivityManager connManager = (ConnectivityManager) UgoosApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        return mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    /**
     * When disconnected, the drawable is cleared and the view is set to GONE so it takes no space
     * in the layout.
     */
    void widgetLoadEthernetStatus() {
        if (isEthernetConnected()) {
            homePresenter.getAct().runOnUiThread(() -> {
                Drawable drawable = model.getEthernetDrawable();
                homePresenter.getAct().getEthernetImageView().setVisibility(View.VISIBLE);
                homePresenter.getAct().getEthernetImageView().setImageDrawable(drawable);
            });
        } else {
            homePresenter.getAct().runOnUiThread(() -> {
                homePresenter.getAct().getEthernetImageView().setImageDrawable(null);
                homePresenter.getAct().getEthernetImageView().setVisibility(View.GONE);
            });
        }
    }

    void widgetLoadBluetoothStatus() {
        // Visibility alone reflects Bluetooth; the icon itself is never changed here.
        if (Utils.isBluetoothAvailable()) {
            homePresenter.getAct().runOnUiThread(() -> homePresenter.getAct().getBluetoothStatus().setVisibility(View.VISIBLE));
        } else {
            homePresenter.getAct().runOnUiThread(() -> homePresenter.getAct().getBluetoothStatus().setVisibility(View.GONE));
        }
    }

    void widgetLoadSdCardStatus() {
        // The SD card drawable is fetched inside the UI-thread task, right before it is set.
        if (Utils.getSdCardStatus()) {
            homePresenter.getAct().runOnUiThread(() -> {
                Drawable drawable = model.getSdCardDrawable();
                homePresenter.getAct().getSdcardStatus().setImageDrawable(drawable);
                homePresenter.getAct().getSdcardStatus().setVisibility(View.VISIBLE);
            });
        } else {
            homePresenter.getAct().runOnUiThread(() -> homePresenter.getAct().getSdcardStatus().setVisibility(View.GONE));
        }
    }

    void widgetLoadUsbStatus() {
        // Any entry in the storage list counts as attached storage. An empty list hides the icon;
        // otherwise the "usb" resource is loaded into the view and the view is shown.
        List<StorageUtils.StorageInfo> deviceList = StorageUtils.getStorageList();

        if (deviceList.size() == 0) {
            homePresenter.getAct().runOnUiThread(() -> homePresenter.getAct().getmUSBStatus().setVisibility(View.GONE));
        } else {
            homePresenter.getAct().runOnUiThread(() -> {
                UgoosApplication.getApplication().getResourse("usb", homePresenter.getAct().getmUSBStatus());
                homePresenter.getAct().getmUSBStatus().setVisibility(View.VISIBLE);

            });
        }
    }
}
