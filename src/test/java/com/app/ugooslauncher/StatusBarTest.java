/*
 * Robolectric tests of the home screen's status bar: the clock, the free storage text, and the
 * wifi, ethernet, bluetooth, SD card and USB icons. Each helper changes a shadowed system service
 * or storage state, and most then wait just over a second so the bar updates before the test reads
 * the shown text, visibility or icon colour. The last test shows that changes are not picked up
 * while the activity is paused or stopped and are shown again once it resumes.
 */
package com.app.ugooslauncher;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ImageView;

import com.app.ugooslauncher.helpers.AppStorige;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import stubs.LauncherHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusBarTest extends LauncherTestCase {
    /**
     * Shadow blocks in one megabyte, so registering megabytes × BLOCKS_PER_MB available blocks
     * leaves exactly that many megabytes free.
     */
    private static final int BLOCKS_PER_MB = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;

    /**
     * A device whose storage cannot be read.
     */
    @Implements(StatFs.class)
    public static class UnreadableStatFs extends ShadowStatFs {
        @Override
        @Implementation
        protected void __constructor__(String path) {
            // Only the external storage root fails, with the same exception type StatFs uses for a
            // bad path; every other path is measured as usual.
            if (path.equals(Environment.getExternalStorageDirectory().getPath())) {
                throw new IllegalArgumentException("Invalid path: " + path);
            }
            super.__constructor__(path);
        }
    }

    /**
     * Waits 1100 ms, just over one second, so a once-a-second update has run at least once.
     */
    private void tick() {
        LauncherHost.settle(1100);
    }

    private boolean shows(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String freeSpace(int megabytes) {
        // Total blocks are set to Integer.MAX_VALUE and free blocks to 0; only the available count
        // carries the size the bar should show.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), Integer.MAX_VALUE, 0, megabytes * BLOCKS_PER_MB);
        tick();
        return home.getFreeSize().getText().toString();
    }

    private void wifi(SupplicantState state, float signal) {
        // Installs a fresh WifiInfo with the given supplicant state as the connection, with the
        // signal level in percent taken from signal.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSupplicantState(state);
        ShadowWifiManager.setSignalLevelInPercent(signal);
        shadowOf((WifiManager) home.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        tick();
    }

    private void ethernet(boolean connected) {
        // The network is always of ethernet type; connected decides both the connected flag and
        // the state, so false gives a disconnected ethernet.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET,
                        0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        tick();
    }

    private void bluetooth(boolean on) {
        // Does not wait, so callers tick themselves after changing bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    private void usbDrive(String state) {
        // Adds a removable volume in the given state; only a mounted one should show the USB icon.
        shadowOf(home.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "usb", new File("/mnt/media_rw/usb"), "USB drive", Process.myUserHandle(), state)
                .setIsRemovable(true).build());
    }

    @Test
    public void theClockShowsTheStoredFormatAndKeepsCurrent() {
        // The minute may roll over between drawing and checking, so the current and the previous
        // minute both pass.
        tick();
        assertTrue(Arrays.asList(now("H:mm"), now("H:mm", 60_000)).contains(home.getTimeNow().getText().toString()));

        AppStorige.getInstance().setTimeFormat(false);
        tick();
        assertTrue(Arrays.asList(now("h:mm a"), now("h:mm a", 60_000)).contains(home.getTimeNow().getText().toString()));
    }

    private static String now(String pattern) {
        return now(pattern, 0);
    }

    private static String now(String pattern, long before) {
        // before is subtracted in milliseconds, so 60_000 formats the time one minute earlier.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(System.currentTimeMillis() - before));
    }

    @Test
    public void freeSpaceIsShownInMegaGigaOrTerabytes() {
        // Below 1024 MB the size is shown in MB; from 1024 MB it is shown in whole GB rounded down
        // (2047 MB is 1 GB); 1048576 MB, which is 1024 GB, becomes 1 TB.
        assertEquals("1023 MB", freeSpace(1023));
        assertEquals("1 GB", freeSpace(1024));
        assertEquals("1 GB", freeSpace(2047));
        assertEquals("1023 GB", freeSpace(1048575));
        assertEquals("1 TB", freeSpace(1048576));
        assertTrue(shows(R.id.free_size));
    }

    @Test
    @Config(shadows = UnreadableStatFs.class)
    public void freeSpaceIsHiddenWhenItCannotBeRead() {
        tick();
        assertEquals(View.GONE, home.getFreeSize().getVisibility());
    }

    @Test
    public void theWifiIconShowsTheSignalLevel() {
        // Signal 25, 50, 75 and 100 percent map to wifi2 to wifi5; the icon name is the failure
        // message.
        float[] signal = {0.25f, 0.5f, 0.75f, 1f};
        String[] icons = {"wifi2", "wifi3", "wifi4", "wifi5"};
        for (int i = 0; i < signal.length; i++) {
            wifi(SupplicantState.COMPLETED, signal[i]);
            assertEquals(icons[i], resourceColour(icons[i]), imageColour(R.id.wifi_status));
        }
        // A disconnected supplicant shows not_wifi even at full signal.
        wifi(SupplicantState.DISCONNECTED, 1f);
        assertEquals(resourceColour("not_wifi"), imageColour(R.id.wifi_status));
    }

    private int imageColour(int id) {
        return drawableColour(((ImageView) home.findViewById(id)).getDrawable());
    }

    @Test
    public void deviceIconsShowOnlyWhileTheirDeviceIsThere() {
        ethernet(true);
        assertTrue(shows(R.id.ethernet_status));
        assertEquals(resourceColour("ethernet"), imageColour(R.id.ethernet_status));
        ethernet(false);
        assertEquals(View.GONE, home.findViewById(R.id.ethernet_status).getVisibility());

        bluetooth(true);
        tick();
        assertTrue(shows(R.id.bluetooth_status));
        bluetooth(false);
        tick();
        assertEquals(View.GONE, home.findViewById(R.id.bluetooth_status).getVisibility());

        assertTrue(shows(R.id.sdcard_status));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        tick();
        assertEquals(View.GONE, home.findViewById(R.id.sdcard_status).getVisibility());

        // No USB volume exists at first, and an unmounted one must still leave the icon hidden.
        assertEquals(View.GONE, home.findViewById(R.id.usb_status).getVisibility());
        usbDrive(Environment.MEDIA_UNMOUNTED);
        tick();
        assertEquals(View.GONE, home.findViewById(R.id.usb_status).getVisibility());
        usbDrive(Environment.MEDIA_MOUNTED);
        tick();
        assertTrue(shows(R.id.usb_status));
    }

    @Test
    public void nothingUpdatesWhileTheLauncherIsNotInFront() {
        // Bluetooth turned on while paused must not show, nor after stopping; only restart, start
        // and resume followed by one tick bring the icon back.
        controller.pause();
        bluetooth(true);
        tick();
        assertEquals(View.GONE, home.findViewById(R.id.bluetooth_status).getVisibility());
        controller.stop();
        tick();
        assertEquals(View.GONE, home.findViewById(R.id.bluetooth_status).getVisibility());

        controller.restart().start().resume();
        tick();
        assertTrue(shows(R.id.bluetooth_status));
    }
}
