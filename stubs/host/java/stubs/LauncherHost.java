package stubs;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.app.ugooslauncher.HomeActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android system that runs the launcher, under Robolectric: it installs apps,
 * grants the launcher's permissions, registers the media store, points the launcher's requests at
 * the stand-in server, starts HomeActivity as the home screen and creates the category menu's
 * surface, as a device would.
 */
public final class LauncherHost {
    /**
     * The launcher's own settings file and the setting that names its server (AppStorige).
     */
    private static final String SETTINGS = "my_settings";
    private static final String SERVER = "SERVER";
    /**
     * External storage of 4096-byte blocks: 32 GiB, 12 GiB of it free.
     */
    private static final int STORAGE_BLOCKS = 8 * 1024 * 1024;
    private static final int FREE_BLOCKS = 3 * 1024 * 1024;
    private static final long STEP_MILLIS = 20;

    private LauncherHost() {
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs a package with one launcher activity and a plain icon of its own colour.
     */
    public static void installApp(String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(application().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".MainActivity";
        activity.applicationInfo = info.applicationInfo;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        packageManager.installPackage(info);
        packageManager.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
        packageManager.setApplicationIcon(packageName, new ColorDrawable(0xff000000 | packageName.hashCode()));
    }

    public static void uninstallApp(String packageName) {
        shadowOf(application().getPackageManager()).deletePackage(packageName);
    }

    /**
     * Points the launcher's requests at the stand-in server before it starts.
     */
    public static void useServer(StandInServer server) {
        application().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(SERVER, server.getAddress()).commit();
    }

    /**
     * Starts the launcher as the home screen and creates its menu's surface.
     */
    public static ActivityController<HomeActivity> start() {
        shadowOf(application()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), STORAGE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        surface(controller.get()).create();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Lets that much time pass on the device: real time for the launcher's own threads and the
     * stand-in server, and the same time on the main looper's clock, whose work runs meanwhile.
     */
    public static void settle(long millis) {
        for (long passed = 0; passed < millis; passed += STEP_MILLIS) {
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
        }
    }

    /**
     * Lets time pass as settle does until done holds, for maxMillis at most; says whether it held.
     */
    public static boolean settleUntil(BooleanSupplier done, long maxMillis) {
        for (long passed = 0; passed < maxMillis; passed += STEP_MILLIS) {
            settle(STEP_MILLIS);
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public static DisplaySurfaceView surface(HomeActivity activity) {
        return Shadow.extract(activity.getCategoriesMenu());
    }

    /**
     * The window as drawn, with the menu's last surface frame drawn in over it.
     */
    public static Bitmap screenshot(HomeActivity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        Bitmap frame = surface(activity).getFrame();
        if (frame != null) {
            int[] location = new int[2];
            activity.getCategoriesMenu().getLocationInWindow(location);
            canvas.drawBitmap(frame, location[0], location[1], null);
        }
        return bitmap;
    }
}
