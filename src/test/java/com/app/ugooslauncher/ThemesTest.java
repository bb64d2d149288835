/*
 * Robolectric tests of the themes section of settings: fetching the theme map from the server,
 * listing themes, downloading, applying and deleting one, and falling back to the map shipped in
 * assets when there is no network, the download fails or the map has another version. openThemes
 * waits for the loading dialog to close, actions opens a theme's action dialog by clicking its
 * row, and download clicks the download entry and waits for the progress dialog to close. Results
 * are checked through stored values, toasts, files under Download/Ugoos, resource colours and
 * pixels on screen.
 */
package com.app.ugooslauncher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ugooslauncher.adapters.ThemesAdapter;
import com.app.ugooslauncher.dealogs.LoadDialog;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.LauncherHost;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesTest extends LauncherTestCase {
    /**
     * Row of the themes section in the settings list.
     */
    private static final int THEMES = 4;
    /**
     * RED is the accent and RED_WALLPAPER the wallpaper colour that applying ThemeRed must
     * produce.
     */
    private static final int RED = 0xffe04040;
    private static final int RED_WALLPAPER = 0xff501818;
    /**
     * Names listed when the map shipped in assets is used instead of a downloaded one.
     */
    private static final List<String> ASSETS_MAP = Arrays.asList("default", "ThemeGlass");

    private void openThemes() {
        openSettings();
        openSection(THEMES);
        // Waits up to ten seconds for the latest dialog, the loading one, to close, so the list is
        // filled before the test reads it.
        LauncherHost.settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    private RecyclerView themes() {
        return (RecyclerView) pageView(R.id.rvBacks);
    }

    private List<String> listed() {
        ThemesAdapter adapter = (ThemesAdapter) themes().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getmName());
        }
        return names;
    }

    private ThemesAdapter.ViewHolder item(String name) {
        // Finds the holder at the position of the name in the adapter's current order.
        return (ThemesAdapter.ViewHolder) themes().findViewHolderForAdapterPosition(listed().indexOf(name));
    }

    private Dialog actions(String name) {
        item(name).rlBackItem.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private boolean shown(Dialog dialog, int row) {
        return dialog.findViewById(row).getVisibility() == View.VISIBLE;
    }

    private Dialog download(Dialog actions) {
        click(actions, R.id.dialog_download);
        // The progress dialog is taken as the latest dialog right after the click, before waiting
        // for it to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        LauncherHost.settleUntil(() -> !progress.isShowing(), 10000);
        return progress;
    }

    /**
     * The same colour but for what the wallpaper's JPEG coding changes.
     */
    private static boolean nearly(int expected, int actual) {
        // Each RGB channel may differ by at most 3, and alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 3
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 3
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3;
    }

    private static File themeFolder(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Ugoos/themes/" + name);
    }

    @Test
    public void theThemesPageDownloadsTheMapAndListsItsThemes() {
        openThemes();
        // A LoadDialog must have been shown during loading and be closed by now.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof LoadDialog));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The downloaded map is saved as Ugoos/themes.json under Download, and its themes are
        // listed in this order.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Ugoos/themes.json").isFile());
        assertEquals(Arrays.asList("ThemeGlass", "ThemeRed", "default"), listed());
        // The default theme is marked as selected at first, and the preview of ThemeRed loads
        // later, so the test waits for its red pixel.
        assertEquals(View.VISIBLE, item("default").mIsSelected.getVisibility());
        assertEquals(View.GONE, item("ThemeRed").mIsSelected.getVisibility());
        LauncherHost.settleUntil(() -> pixel(item("ThemeRed").imageView) == RED, 5000);
        assertEquals(RED, pixel(item("ThemeRed").imageView));
    }

    @Test
    public void withoutNetworkTheShippedMapIsListed() {
        // With no active network the app shows the no-connection toast and lists the shipped map,
        // whose ThemeGlass preview comes from the themeglass resource.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openThemes();
        assertEquals(string(R.string.error_is_not_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(ASSETS_MAP, listed());
        int glass = resourceColour("themeglass");
        LauncherHost.settleUntil(() -> pixel(item("ThemeGlass").imageView) == glass, 5000);
        assertEquals(glass, pixel(item("ThemeGlass").imageView));
    }

    @Test
    public void aFailedMapDownloadIsReportedAndTheShippedMapListed() {
        // Closing the server before opening makes the map download fail.
        server.close();
        openThemes();
        assertEquals(string(R.string.error_downloading_scenes), ShadowToast.getTextOfLatestToast());
        assertEquals(ASSETS_MAP, listed());
    }

    @Test
    public void aMapOfAnotherVersionGivesTheShippedMap() throws Exception {
        // A second server over the same stubs/themes folder, given 1, serves a map whose version
        // the app must reject, so the shipped map is listed.
        try (StandInServer newer = new StandInServer(new File("stubs/themes"), 1)) {
            AppStorige.getInstance().setServer(newer.getAddress());
            openThemes();
            assertEquals(ASSETS_MAP, listed());
        }
    }

    @Test
    public void aDownloadedThemeIsUnpackedAndApplied() {
        openThemes();
        Dialog actions = actions("ThemeRed");
        // A theme not yet on disk offers download but not applying.
        assertTrue(shown(actions, R.id.dialog_download));
        assertFalse(shown(actions, R.id.dialog_seting));
        Dialog progress = download(actions);

        // The progress reaches 100 before both dialogs close, the success toast shows and the
        // theme's files are unpacked.
        assertEquals("100", ((TextView) progress.findViewById(R.id.tvCurrentProc)).getText().toString());
        assertFalse(progress.isShowing());
        assertFalse(actions.isShowing());
        assertEquals(string(R.string.themes_downloading_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(themeFolder("ThemeRed"), "menu_all.png").isFile());
        // the theme's folder is made only where it is unpacked
        assertEquals(Arrays.asList("Ugoos"), Arrays.asList(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list()));

        // A downloaded theme is applied at once: stored name, accent colour and the theme's
        // resource colours.
        assertEquals("ThemeRed", AppStorige.getInstance().getTheme());
        DBTheme current = UgoosApplication.getApplication().getCurrentTheme();
        assertEquals(RED, current.getmColor());
        assertEquals(RED_WALLPAPER, resourceColour("categories_background"));
        assertEquals(RED, resourceColour("sd_card"));
        // a resource the theme lacks comes from the launcher
        assertEquals(0xffe03c3c, resourceColour("del"));

        // The first category's default bitmap, the SD card icon and the wallpaper all switch to
        // the theme's colours.
        assertEquals(RED, home.getCategoriesMenu().getmObjects().get(0).getDefaultBitmap().getPixel(55, 55));
        assertEquals(RED, drawableColour(((ImageView) home.findViewById(R.id.sdcard_status)).getDrawable()));
        // The wallpaper is compared with nearly because its JPEG coding may shift each channel
        // slightly.
        LauncherHost.settleUntil(() -> nearly(RED_WALLPAPER, pixel(home.getIvBackground())), 5000);
        assertTrue(nearly(RED_WALLPAPER, pixel(home.getIvBackground())));
    }

    @Test
    public void aFailedThemeDownloadIsReportedAndClosesBothDialogs() {
        openThemes();
        // The server closes after the map is loaded, so only the theme download fails and the
        // theme stays default.
        server.close();
        Dialog actions = actions("ThemeRed");
        Dialog progress = download(actions);
        assertEquals(string(R.string.themes_downloading_error_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertFalse(actions.isShowing());
        assertEquals(AppStorige.THEME_DEFUALT, AppStorige.getInstance().getTheme());
    }

    @Test
    public void aDeletedThemeWhoseNewDownloadFailsIsOfferedForDownload() {
        // ThemeRed is downloaded and applied, the default theme is set, ThemeRed is deleted, and a
        // failed new download must leave no folder and offer download again.
        openThemes();
        download(actions("ThemeRed"));
        click(actions("default"), R.id.dialog_seting);
        click(actions("ThemeRed"), R.id.dialog_delete);
        server.close();
        download(actions("ThemeRed"));
        assertEquals(string(R.string.themes_downloading_error_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(themeFolder("ThemeRed").exists());
        Dialog actions = actions("ThemeRed");
        assertTrue(shown(actions, R.id.dialog_download));
        assertFalse(shown(actions, R.id.dialog_seting));
    }

    @Test
    public void theDefaultThemeGivesBackTheBuiltInArtAndAnotherThemeCanBeDeleted() {
        // Deleting the current theme is refused with a toast and its folder stays.
        openThemes();
        download(actions("ThemeRed"));
        click(actions("ThemeRed"), R.id.dialog_delete);
        assertEquals(string(R.string.theme_current_delete_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(themeFolder("ThemeRed").isDirectory());

        // Setting the default theme restores the built-in accent, SD card colour and the
        // 0xff1b2838 wallpaper.
        click(actions("default"), R.id.dialog_seting);
        LauncherHost.settleUntil(() -> pixel(home.getIvBackground()) == 0xff1b2838, 5000);
        assertEquals(AppStorige.THEME_DEFUALT, AppStorige.getInstance().getTheme());
        assertEquals(Color.parseColor("#00c6f0"), UgoosApplication.getApplication().getCurrentTheme().getmColor());
        assertEquals(0xfff0a030, resourceColour("sd_card"));
        assertEquals(0xff1b2838, pixel(home.getIvBackground()));

        // Once ThemeRed is no longer current, deletion succeeds, its folder is removed and
        // download is offered again.
        click(actions("ThemeRed"), R.id.dialog_delete);
        assertEquals(string(R.string.theme_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(themeFolder("ThemeRed").exists());
        assertTrue(shown(actions("ThemeRed"), R.id.dialog_download));
    }
}
