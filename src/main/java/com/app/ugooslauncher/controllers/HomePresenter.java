package com.app.ugooslauncher.controllers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.HomeModel;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Presenter of the home screen: the category menu, the apps, the status widgets, the weather
 * widget and the background.
 */
public class HomePresenter extends Controller {
    /**
     * The status widgets are refreshed once a second while the launcher is in front.
     */
    private static final int WIDGET_PERIOD = 1000;

    private final HomeModel mModel;
    private final AppsController mAppController;
    private final NCategoryController mCategoryController;
    private final WidgetsPresenter mWidgetsPresenter;
    private final WeatherControler mWeatherControler;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPositionNow;

    private final Runnable mWidgetTick = new Runnable() {
        @Override
        public void run() {
            mWidgetsPresenter.widgetLoadTime();
            mWidgetsPresenter.widgetLoadFreeSpace();
            mWidgetsPresenter.widgetLoadWiFiStatus();
            mWidgetsPresenter.widgetLoadEthernetStatus();
            mWidgetsPresenter.widgetLoadBluetoothStatus();
            mWidgetsPresenter.widgetLoadSdCardStatus();
            mWidgetsPresenter.widgetLoadUsbStatus();
            mHandler.postDelayed(this, WIDGET_PERIOD);
        }
    };

    public HomePresenter(HomeActivity owner) {
        super(owner, null);
        mModel = new HomeModel(owner);
        mAppController = new AppsController(owner, this);
        mCategoryController = new NCategoryController(owner, this);
        mWidgetsPresenter = new WidgetsPresenter(this);
        mWeatherControler = new WeatherControler(owner, this);
        init();
    }

    /**
     * Syncs the installed apps before the category menu shows its first category and apps.
     */
    @Override
    public void init() {
        try {
            getAct().getVersion().setText(getAct().getPackageManager()
                    .getPackageInfo(getAct().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            getAct().getVersion().setText("");
        }
        mAppController.init();
        mCategoryController.init();
        restartWeatherWidget();
    }

    /**
     * Brings the stored apps in line with the installed ones.
     */
    @Override
    public void update() {
        mAppController.update();
    }

    public NCategoryController getCategoryController() {
        return mCategoryController;
    }

    public AppsController getmAppController() {
        return mAppController;
    }

    public HomeModel getModel() {
        return mModel;
    }

    public int getPositionNow() {
        return mPositionNow;
    }

    public void setPositionNow(int positionNow) {
        mPositionNow = positionNow;
    }

    /**
     * Shows the current category's main app in imageMainAppCat, when it has one.
     */
    public void setMainApplication() {
        DBApps app = mAppController.getApp(mCategoryController.getCurrentCategory());
        if (app != null) {
            getAct().setImageOfMainApplication(app.getName());
        }
    }

    /**
     * Starts the current category's main app; nothing starts when there is none or it cannot be
     * launched.
     */
    public void onMainApplicationClick() {
        DBApps app = mAppController.getApp(mCategoryController.getCurrentCategory());
        if (app != null) {
            Intent launchIntent = getAct().getPackageManager().getLaunchIntentForPackage(app.getName());
            if (launchIntent != null) {
                getAct().startActivity(launchIntent);
            }
        }
    }

    public Drawable getScaledImageDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return new BitmapDrawable(getAct().getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public void startWidgetTimer() {
        mHandler.removeCallbacks(mWidgetTick);
        mHandler.post(mWidgetTick);
    }

    public void onPause() {
        mHandler.removeCallbacks(mWidgetTick);
    }

    public void onStop() {
        mHandler.removeCallbacks(mWidgetTick);
    }

    /**
     * "def" or nothing stored gives the built-in wallpaper; any other value is an image file's
     * path.
     */
    public void setBackgroundImage() {
        String back = AppStorige.getInstance().getBack();
        if (back.isEmpty() || AppStorige.getInstance().isDefaultBack()) {
            getAct().setWallpaperBackground();
        } else {
            Picasso.with(getAct()).load(new File(back)).fit().centerCrop().into(getAct().getIvBackground());
        }
    }

    public void restartWeatherWidget() {
        mWeatherControler.init();
    }
}
