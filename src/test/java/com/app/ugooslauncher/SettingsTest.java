/*
 * Robolectric tests that drive the launcher's settings screen through its views and check what
 * each section stores in AppStorige, writes to system settings and shows on the home screen, often
 * again after a restart. Each test opens settings, picks a section by its row index, clicks or
 * touches views found through pageView, and then reads back the stored value, the drawn result or
 * both. The private helpers turn one user action (a stepper click, a seek bar touch, a picture on
 * storage) or one visual check (a marked switch half, a blended tile pixel) into a single call.
 * Native graphics mode gives bitmaps and screenshots real pixels, which the colour checks rely on.
 */
package com.app.ugooslauncher;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.ugooslauncher.adapters.BacksAdapter;
import com.app.ugooslauncher.adapters.SettingsAdapter;
import com.app.ugooslauncher.fragments.SBackgroundFragment;
import com.app.ugooslauncher.fragments.SBasic;
import com.app.ugooslauncher.fragments.SLayoutFragment;
import com.app.ugooslauncher.fragments.SOpacityFragment;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.LauncherHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends LauncherTestCase {
    /**
     * Row positions in the sections list, used by openSection and the adapter's getItem; the list
     * has six rows, as the first test asserts, and row 4 is the themes section used in ThemesTest.
     */
    private static final int LAYOUT = 0;
    private static final int BASICS = 1;
    private static final int BACKGROUND = 2;
    private static final int OPACITY = 5;

    /**
     * A device where this app may not write system settings.
     */
    @Implements(Settings.System.class)
    public static class RefusingSystemSettings extends ShadowSettings.ShadowSystem {
        /**
         * Every string write that Settings.System routes through putStringForUser, which includes
         * putInt, throws SecurityException here, so the app's write of the screen-off timeout
         * fails as on a device without WRITE_SETTINGS.
         */
        @Implementation
        protected static boolean putStringForUser(ContentResolver resolver, String name, String value, int user) {
            throw new SecurityException("com.app.ugooslauncher was not granted WRITE_SETTINGS");
        }
    }

    /**
     * Clicks one arrow of the stepper row with the given id; button is R.id.button_left to lower
     * the value or R.id.button_right to raise it.
     */
    private void step(int row, int button) {
        pageView(row).findViewById(button).performClick();
    }

    /**
     * Reads the number the stepper row currently shows in its tvSettText label, as a string.
     */
    private String stepperText(int row) {
        return ((TextView) pageView(row).findViewById(R.id.tvSettText)).getText().toString();
    }

    @Test
    public void aClickOnASectionSelectsItAndShowsItsPage() {
        // Settings open on the layout page; selecting another section must set its flag, clear the
        // previous one and swap the page fragment.
        openSettings();
        assertTrue(page() instanceof SLayoutFragment);
        assertEquals(6, sections().getAdapter().getItemCount());

        openSection(BASICS);
        SettingsAdapter adapter = (SettingsAdapter) sections().getAdapter();
        assertTrue(adapter.getItem(BASICS).ismSelected());
        assertFalse(adapter.getItem(LAYOUT).ismSelected());
        assertTrue(page() instanceof SBasic);

        openSection(BACKGROUND);
        assertFalse(adapter.getItem(BASICS).ismSelected());
        assertTrue(page() instanceof SBackgroundFragment);
    }

    @Test
    public void layoutSteppersStoreEachStepWithinTheirBoundsForTheGrid() {
        openSettings();
        // Each entry is {row id, value shown at first, minimum, maximum}; rows, for example, start
        // at 2 and stay within 1..4.
        int[][] steppers = {{R.id.rrRow, 2, 1, 4}, {R.id.rrColums, 3, 2, 5}, {R.id.rrBorder, 3, 1, 6}};
        for (int[] stepper : steppers) {
            int row = stepper[0];
            assertEquals(String.valueOf(stepper[1]), stepperText(row));
            // Six steps each way exceed every range here (the widest, border 1..6, spans five
            // steps), so the value must stop at each end rather than wrap or overshoot.
            for (int i = 0; i < 6; i++) {
                step(row, R.id.button_right);
            }
            assertEquals(String.valueOf(stepper[3]), stepperText(row));
            for (int i = 0; i < 6; i++) {
                step(row, R.id.button_left);
            }
            assertEquals(String.valueOf(stepper[2]), stepperText(row));
        }
        // After the loop every stepper sits at its minimum (rows 1, columns 2, border 1); one
        // right step brings rows to 2, so rows and columns are both 2.
        step(R.id.rrRow, R.id.button_right);
        RecyclerView preview = (RecyclerView) pageView(R.id.rvEmulation);
        assertEquals(2, ((GridLayoutManager) preview.getLayoutManager()).getSpanCount());
        assertEquals(2, AppStorige.getInstance().getRow());
        assertEquals(2, AppStorige.getInstance().getColumns());
        assertEquals(1, AppStorige.getInstance().getBorder());

        // After restart the home grid and the stepper labels can only show these values if they
        // were read back from storage.
        restart();
        RecyclerView grid = home.findViewById(R.id.rvNumbers);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // With two spans each tile takes half the grid's width, in integer pixels.
        assertEquals(grid.getWidth() / 2, grid.getChildAt(0).getWidth());
        openSettings();
        assertEquals("2", stepperText(R.id.rrRow));
        assertEquals("2", stepperText(R.id.rrColums));
        assertEquals("1", stepperText(R.id.rrBorder));
    }

    @Test
    public void screenOffButtonsStoreAndWriteTheTimeout() {
        openSettings();
        openSection(BASICS);
        // Each button stores an hour count (2 here) and writes SCREEN_OFF_TIMEOUT in milliseconds:
        // 2 × 60 × 60 × 1000 = 7,200,000. The chosen button is painted circle_a and the others
        // circle_b.
        pageView(R.id.btnTwoHours).performClick();
        assertEquals(2, AppStorige.getInstance().getScreenSaver());
        assertEquals(2 * 60 * 60 * 1000, Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(resourceColour("circle_a"), drawableColour(pageView(R.id.btnTwoHours).getBackground()));
        assertEquals(resourceColour("circle_b"), drawableColour(pageView(R.id.btnNever).getBackground()));

        pageView(R.id.btnNever).performClick();
        // Never is written as Integer.MAX_VALUE milliseconds.
        assertEquals(Integer.MAX_VALUE, Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    @Config(shadows = RefusingSystemSettings.class)
    public void aRefusedWriteOpensTheSystemPermissionScreen() {
        // With the refusing shadow the write throws, so the stored hour count must not change; the
        // app instead opens the write-settings screen and shows a toast.
        openSettings();
        openSection(BASICS);
        int stored = AppStorige.getInstance().getScreenSaver();
        pageView(R.id.btnFiveHours).performClick();
        LauncherHost.settle(100);
        assertEquals(stored, AppStorige.getInstance().getScreenSaver());

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // A data URI of "package:" and the package name points the system screen at this app.
        assertEquals("package:" + home.getPackageName(), intent.getDataString());
        assertEquals(string(R.string.write_settings_permition), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The half of a switch painted in the theme's colour says the stored value.
     */
    private static void assertMarked(View switcher, String label) {
        // Both halves are checked, so exactly the half whose text equals label must carry the
        // theme colour and the other must not; the cast needs each half's background to be a
        // ColorDrawable.
        for (int id : new int[]{R.id.leftTemperatureButton, R.id.rightTemperatureButton}) {
            TextView half = switcher.findViewById(id);
            boolean marked = ((ColorDrawable) half.getBackground()).getColor()
                    == UgoosApplication.getApplication().getCurrentTheme().getmColor();
            assertEquals(label.equals(half.getText().toString()), marked);
        }
    }

    @Test
    public void theTimeFormatAndWeatherSwitchesReachTheHomeScreen() {
        // Time format starts at 24 hours and weather starts on; a click on rlSwither flips each
        // switch.
        openSettings();
        openSection(BASICS);
        assertMarked(pageView(R.id.swTimeFormat), string(R.string.time_format_24));
        pageView(R.id.swTimeFormat).findViewById(R.id.rlSwither).performClick();
        assertMarked(pageView(R.id.swTimeFormat), string(R.string.time_format_12));
        // Waiting just over a second lets the clock redraw, and the pattern wants hour, minutes
        // and a word after a space, as in 3:07 PM.
        LauncherHost.settle(1100);
        assertFalse(AppStorige.getInstance().getTimeFormat());
        assertTrue(home.getTimeNow().getText().toString().matches("\\d{1,2}:\\d\\d \\S+"));

        View weather = pageView(R.id.swTemperatureOnOff);
        assertMarked(weather, string(R.string.dialog_yes));
        weather.findViewById(R.id.rlSwither).performClick();
        // Turning weather off must both store false and hide weatherImg on the home screen at
        // once.
        assertFalse(AppStorige.getInstance().getWeatherIsOn());
        assertMarked(weather, string(R.string.dialog_no));
        assertEquals(View.GONE, home.findViewById(R.id.weatherImg).getVisibility());
    }

    /**
     * Writes a 64×36 PNG of one colour under external storage, making parent folders first, and
     * returns its absolute path; one flat colour lets a later pixel check tell which file is
     * shown.
     */
    private static String image(String path, int colour) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void theBackgroundListKeepsThePictureFoldersAndAChosenImageIsShown() throws IOException {
        // Pictures in Bluetooth, DCIM, Download and Pictures must be listed in that order, while
        // the theme wallpaper under Download/Ugoos/themes and the file in Music must not appear.
        String bluetooth = image("Bluetooth/received.png", Color.BLUE);
        String camera = image("DCIM/Camera/photo.png", Color.RED);
        String download = image("Download/sea.png", Color.CYAN);
        image("Download/Ugoos/themes/ThemeRed/wpThemeRed.png", Color.MAGENTA);
        image("Music/cover.png", Color.YELLOW);
        String forest = image("Pictures/forest.png", Color.GREEN);

        openSettings();
        openSection(BACKGROUND);
        RecyclerView backs = (RecyclerView) pageView(R.id.rvBacks);
        // The list gets its adapter only after the folders are scanned, so the test waits up to
        // five seconds for it.
        LauncherHost.settleUntil(() -> backs.getAdapter() != null, 5000);
        BacksAdapter adapter = (BacksAdapter) backs.getAdapter();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            listed.add(adapter.getItem(i));
        }
        assertEquals(Arrays.asList(bluetooth, camera, download, forest), listed);

        // Position 3 is forest, the green picture; the home background must turn green and its
        // path be stored.
        backs.findViewHolderForAdapterPosition(3).itemView.performClick();
        LauncherHost.settleUntil(() -> pixel(home.getIvBackground()) == Color.GREEN, 5000);
        assertEquals(forest, AppStorige.getInstance().getBack());
        assertEquals(Color.GREEN, pixel(home.getIvBackground()));

        // After restart the stored path alone must bring the green background back.
        restart();
        LauncherHost.settleUntil(() -> pixel(home.getIvBackground()) == Color.GREEN, 5000);
        assertEquals(Color.GREEN, pixel(home.getIvBackground()));
    }

    private void touch(SeekBar bar, int percent) {
        // Maps a percentage onto the track between the paddings, then sends a down and an up
        // there; width 200 with 10 padding each side and 30 gives x = 10 + 180 × 0.3 = 64.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opacityBarsMoveByKeysAndTouchAndSaveForTheTiles() {
        // The sections adapter is kept so the test can show that saving builds a new one.
        openSettings();
        SettingsAdapter before = (SettingsAdapter) sections().getAdapter();
        openSection(OPACITY);
        assertTrue(page() instanceof SOpacityFragment);
        SeekBar focus = (SeekBar) pageView(R.id.transparencyFocus);
        SeekBar noFocus = (SeekBar) pageView(R.id.nonTransparencyNoFocus);
        // Focus opacity starts at 100; DPAD_RIGHT at the top leaves it there, DPAD_LEFT lowers it
        // by one to 99, shown as 99% and as preview alpha 0.99.
        assertEquals(100, focus.getProgress());

        focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(100, focus.getProgress());
        focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(99, focus.getProgress());
        assertEquals("99%", ((TextView) pageView(R.id.transparencyFocusTextView)).getText().toString());
        assertEquals(0.99f, pageView(R.id.previewFocus).getAlpha(), 0.001f);

        touch(focus, 30);
        touch(noFocus, 40);
        assertEquals(30, focus.getProgress());
        assertEquals(40, noFocus.getProgress());
        assertEquals("40%", ((TextView) pageView(R.id.transparencyNoFocusTextView)).getText().toString());
        assertEquals(0.4f, pageView(R.id.previewNoFocus).getAlpha(), 0.001f);

        // Saving stores both bar values and confirms with a toast.
        pageView(R.id.saveTransparency).performClick();
        LauncherHost.settle(100);
        assertEquals(30, AppStorige.getInstance().getTransparencyFocus());
        assertEquals(40, AppStorige.getInstance().getTransparencyNoFocus());
        assertEquals(string(R.string.common_changes_applied), ShadowToast.getTextOfLatestToast());
        assertNotSame(before, sections().getAdapter());

        // both below 65: the tiles' names turn white
        restart();
        RecyclerView grid = home.findViewById(R.id.rvNumbers);
        TextView name = grid.getChildAt(0).findViewById(R.id.apps_name);
        assertEquals(Color.WHITE, name.getCurrentTextColor());

        // the tiles are drawn over the page at the saved opacities
        assertTrue(grid.getChildAt(0).requestFocusFromTouch());
        assertDrawnOverThePage(grid.getChildAt(0), 30);
        assertDrawnOverThePage(grid.getChildAt(1), 40);
    }

    /**
     * A point of the tile's back, left of its icon, as the window shows it: the tile's colour at
     * that opacity over the page that the window shows there without the tile.
     */
    private void assertDrawnOverThePage(View tile, int percent) {
        // Samples a point a sixth across and halfway down the tile in two screenshots, one with
        // the tile and one without, and checks each channel of the first against colour × a + page
        // × (255 − a) over 255, within 3, where a = percent × 255 / 100 in integer maths: 30 gives
        // a = 76, and channel 200 over page 0 gives 15200 / 255 = 59.
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        int x = at[0] + tile.getWidth() / 6;
        int y = at[1] + tile.getHeight() / 2;
        int drawn = LauncherHost.screenshot(home).getPixel(x, y);
        tile.setVisibility(View.INVISIBLE);
        int page = LauncherHost.screenshot(home).getPixel(x, y);
        // The tile is shown again so later checks and the call for the next tile see the screen as
        // before.
        tile.setVisibility(View.VISIBLE);
        int colour = resourceColour("act_blue_2");
        int alpha = percent * 255 / 100;
        // Shifts 0, 8, 16 and 24 cover blue, green, red and alpha in turn, so alpha is blended by
        // the same rule.
        for (int shift = 0; shift < 32; shift += 8) {
            int expected = (((colour >>> shift) & 0xFF) * alpha + ((page >>> shift) & 0xFF) * (255 - alpha)) / 255;
            assertEquals(expected, (drawn >>> shift) & 0xFF, 3);
        }
    }
}
