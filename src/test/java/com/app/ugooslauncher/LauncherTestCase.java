package com.app.ugooslauncher;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.app.ugooslauncher.fragments.SettingsFragment;
import com.app.ugooslauncher.helpers.UgoosApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubs.LauncherHost;
import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher as its host does, with a few apps installed and the stand-in server, and
 * drives it as a user would.
 */
public abstract class LauncherTestCase {
    protected static final String GALLERY = "com.android.gallery3d";
    protected static final String FIREFOX = "org.mozilla.firefox";
    protected static final String NOTES = "com.example.notes";

    protected StandInServer server;
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;

    @Before
    public void startLauncher() throws IOException {
        server = startServer();
        LauncherHost.useServer(server);
        LauncherHost.installApp(NOTES, "Notes");
        LauncherHost.installApp(GALLERY, "Gallery");
        LauncherHost.installApp(FIREFOX, "Firefox");
        launch();
    }

    protected StandInServer startServer() throws IOException {
        return StandInServer.start();
    }

    @After
    public void stopLauncher() {
        LauncherHost.surface(home).destroy();
        server.close();
    }

    private void launch() {
        controller = LauncherHost.start();
        home = controller.get();
    }

    /**
     * Closes the launcher and starts it anew.
     */
    protected void restart() {
        LauncherHost.surface(home).destroy();
        controller.pause().stop().destroy();
        launch();
    }

    /**
     * Leaves the launcher for another app and comes back to it.
     */
    protected void returnToLauncher() {
        controller.pause().stop().restart().start().resume();
        LauncherHost.settle(100);
    }

    protected void menuKey(int keyCode) {
        home.getCategoriesMenu().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        home.getCategoriesMenu().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settleMenu();
    }

    /**
     * Waits until the menu's items have finished moving.
     */
    protected void settleMenu() {
        LauncherHost.settleUntil(home.getCategoriesMenu()::checkRest, 5000);
    }

    /**
     * Moves the menu down to the category at that position.
     */
    protected void select(int position) {
        while (home.getCategoriesMenu().getmCurrentPosition() < position) {
            menuKey(KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    protected SettingsFragment settings() {
        return (SettingsFragment) home.getCurrentFragment();
    }

    protected void openSettings() {
        select(8);
        // the first page opens after a short delay
        LauncherHost.settleUntil(() -> sections().getAdapter() != null, 5000);
    }

    protected RecyclerView sections() {
        return settings().getView().findViewById(R.id.rvNumbers);
    }

    protected void openSection(int position) {
        sections().findViewHolderForAdapterPosition(position).itemView.performClick();
        LauncherHost.settle(300);
    }

    protected Fragment page() {
        return settings().getChildFragmentManager().findFragmentById(R.id.content_layout);
    }

    protected View pageView(int id) {
        return page().getView().findViewById(id);
    }

    protected void click(int id) {
        click(ShadowDialog.getLatestDialog(), id);
    }

    protected void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        LauncherHost.settle(100);
    }

    /**
     * The package of the app the launcher started last, or null.
     */
    protected String started() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getPackageName();
    }

    protected String string(int id) {
        return home.getString(id);
    }

    /**
     * The colour in the middle of a placeholder image.
     */
    protected static int drawableColour(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    protected static int resourceColour(String name) {
        return drawableColour(UgoosApplication.getRes(name));
    }

    /**
     * The colour in the middle of a view as it draws itself.
     */
    protected static int pixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
