/*
 * Runs the launcher under Robolectric with native graphics. It registers five apps with
 * LauncherHost, points the host at a StandInServer and starts HomeActivity. After letting it
 * settle, it prints the category, the app tiles, the status texts and the version, then saves a
 * PNG screenshot.
 */
package example;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.LauncherHost;
import stubs.StandInServer;

/**
 * Starts the launcher the way its host would, prints what the home screen shows and writes a
 * screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        // The try block closes the server only after the screenshot is written and the surface is
        // destroyed.
        try (StandInServer server = StandInServer.start()) {
            LauncherHost.installApp("com.android.gallery3d", "Gallery");
            LauncherHost.installApp("org.mozilla.firefox", "Firefox");
            LauncherHost.installApp("com.android.calendar", "Calendar");
            LauncherHost.installApp("com.example.spacegame", "Space Game");
            LauncherHost.installApp("com.example.notes", "Notes");
            LauncherHost.useServer(server);
            HomeActivity home = LauncherHost.start().get();
            // a few frames of the menu, and the weather answer
            LauncherHost.settle(1500);

            System.out.println("Category: " + home.getCategoryName().getText());
            RecyclerView grid = home.findViewById(R.id.rvNumbers);
            StringBuilder apps = new StringBuilder();
            // getChildCount counts only the tiles the RecyclerView has laid out, so apps scrolled
            // out of view are not listed.
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Every name but the first gets a separator before it, so tiles A and B give "A,
                // B".
                apps.append(i == 0 ? "" : ", ")
                        .append(((TextView) grid.getChildAt(i).findViewById(R.id.apps_name)).getText());
            }
            System.out.println("Apps: " + apps);
            System.out.println("Time: " + home.getTimeNow().getText());
            System.out.println("Free space: " + home.getFreeSize().getText());
            // HomeActivity has no getter for the temperature, so it is looked up by id, with the
            // view type given explicitly.
            System.out.println("Weather: " + home.<TextView>findViewById(R.id.weatherTemp).getText());
            System.out.println("Version: " + home.getVersion().getText());

            // The path is relative to the working directory; FileOutputStream throws
            // FileNotFoundException when the target folder does not exist.
            File screenshot = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                // PNG is lossless, so the quality of 100 does not change the output.
                LauncherHost.screenshot(home).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + screenshot.getAbsolutePath());
            LauncherHost.surface(home).destroy();
        }
    }
}
