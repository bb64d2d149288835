package com.app.ugooslauncher.helpers;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.app.ugooslauncher.models.helpers.MainDBManager;
import com.app.ugooslauncher.models.managers.FileManager;
import com.app.ugooslauncher.models.managers.ThemeManager;
import com.app.ugooslauncher.utils.DBFile;
import com.app.ugooslauncher.utils.DBTheme;

/**
 * The launcher's Application: holds the database and looks resources up by name, in the current
 * theme first.
 */
public class UgoosApplication extends Application {
    private static UgoosApplication sApplication;

    private MainDBManager mDbManager;
    private ThemeManager mThemeManager;
    private FileManager mFileManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    public static UgoosApplication getApplication() {
        return sApplication;
    }

    public static MainDBManager getDbManager() {
        return sApplication.mDbManager;
    }

    /**
     * Opens the database, creating it on the first start; later calls keep the open one.
     */
    public void initDataBase() {
        if (mDbManager == null) {
            mDbManager = new MainDBManager();
            mDbManager.initialization(this);
            mThemeManager = new ThemeManager(mDbManager.getDbhelper());
            mFileManager = new FileManager(mDbManager.getDbhelper());
        }
    }

    public static Drawable getRes(String name) {
        return sApplication.getResourse(name);
    }

    /**
     * The current theme's unpacked file of that name when the theme is not the default one and
     * holds it, else the app's drawable of that name; null when neither exists.
     */
    public Drawable getResourse(String name) {
        DBTheme theme = getCurrentTheme();
        if (!theme.isDefault()) {
            DBFile file = mFileManager.getByName(name, theme.getmId());
            Drawable drawable = file == null ? null : Drawable.createFromPath(file.getPath());
            if (drawable != null) {
                return drawable;
            }
        }
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        return id == 0 ? null : getDrawable(id);
    }

    public void getResourse(String name, ImageView imageView) {
        imageView.setImageDrawable(getResourse(name));
    }

    public Drawable getResourceById(int id) {
        return getDrawable(id);
    }

    /**
     * The theme AppStorige names as current.
     */
    public DBTheme getCurrentTheme() {
        return mThemeManager.getTheme(AppStorige.getInstance().getTheme());
    }

    public int getMainThemeColor() {
        return getCurrentTheme().getmColor();
    }

    /**
     * The string resource of that name; throws Resources.NotFoundException when there is none.
     */
    public String getStringResourceByName(String name) {
        return getString(getResources().getIdentifier(name, "string", getPackageName()));
    }

    public String getCategoryName(String name) {
        return getStringResourceByName(name);
    }

    /**
     * Drops the cached state backgrounds, so they are built again from the current theme.
     */
    public void clearTemplates() {
        LayoutBackgroundLoaderHelper.clearTemplates();
    }

    public boolean deleteTheme(String name) {
        return mThemeManager.deletetheme(name);
    }

    public int convertDpToPixel(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
