/*
 * Keeps the app database in step with the installed launcher activities and handles uninstalling.
 * updateCategories, run by init and update, first drops stored apps whose package is gone. It then
 * records each new launcher app under a category guessed from its package name, and rewrites
 * changed labels. Uninstalling takes two calls in order: deleteApp stores the app id and opens the
 * system uninstaller, and deleteAppFromBase later removes that record.
 */
package com.app.ugooslauncher.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.app.ugooslauncher.models.AppModel;
import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.DBCategories;

import java.util.ArrayList;

public class AppsController extends Controller {

    /**
     * Id of the app whose uninstall is pending, or -1 when none; static, so it carries over from
     * deleteApp to deleteAppFromBase.
     */
    public static int appId = -1;
    public static final int UNINSTALL_REQUEST_CODE = 1;
    private AppModel mModel;
    public AppModel getModel(){
        return mModel;
    }

    public AppsController(Activity owner, Controller parent) {
        super(owner, parent);
        mModel = new AppModel();
    }

    @Override
    public void init() {updateCategories();}

    @Override
    public void update() { updateCategories(); }

    @Override
    public Controller getParent() {
        return super.getParent();
    }

    public DBApps getApp(DBCategories category){
       return mModel.getOne(category.getMainApp());
    }

    public void updateCategories() {
        PackageManager pm = getAct().getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //Remove not found apps
        ArrayList<DBApps> apps = mModel.getAll();
        for (DBApps app : apps) {
            // getPackageInfo throws NameNotFoundException once the package is uninstalled, which
            // is the signal to drop the stored row.
            try {
                pm.getPackageInfo(app.getName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                mModel.remove(app);
            }
        }

        // k is the activity's index in the query result and becomes its slot in category 1; it
        // advances for known apps too.
        int k = 0;
        for (ResolveInfo availableActivity :
                pm.queryIntentActivities(intent, PackageManager.GET_META_DATA)) {
            // Category comes from the text after the last dot, e.g. com.android.camera2 gives
            // camera2, which contains camera and yields 3.
            int categoryId = getCategoryId(getNameFormPacket(availableActivity.activityInfo.packageName));
            DBApps appInfo = new DBApps.AppBuilder()
                    .setLabel(availableActivity.loadLabel(pm).toString())
                    .setName(availableActivity.activityInfo.packageName)
                    .setType(0)
                    .setCategoryId(categoryId)
                    .build();
            DBApps exApp = mModel.getOne(availableActivity.activityInfo.packageName);
            if (exApp == null) {
                // save returns the row id that setPosition needs, so it must come first; every new
                // app gets a slot in category 1, and any other category also gets it appended
                // after its last position.
                appInfo.setID(mModel.save(appInfo));
                appInfo.setPosition(1, k);
                if (categoryId != 1) {
                    appInfo.setPosition(categoryId, mModel.getLastByPosition(categoryId) + 1);
                }
            } else {
                // Known apps keep their category and positions; only a changed label is written
                // back.
                if (!exApp.getLabel().equals(appInfo.getLabel())) {
                    exApp.setLabel(appInfo.getLabel());
                    mModel.update(exApp);
                }
            }

            k++;
        }

    }

    private boolean checkInputInDB(DBApps forCheck, ArrayList<DBApps> apps) {
        for (DBApps item : apps) {
            if (item.isEquel(forCheck))
                return true;
        }
        return false;
    }

    public void deleteApp(DBApps app) {
        Uri packageURI = Uri.parse("package:" + app.getName());
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        // Makes the uninstaller report its outcome, which reaches the owner under
        // UNINSTALL_REQUEST_CODE.
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        appId = app.getID();
        getmOwner().startActivityForResult(uninstallIntent, UNINSTALL_REQUEST_CODE);
    }

    public void deleteAppFromBase(){
        // Needs the parent to be a HomePresenter; if this app is the current category's main app,
        // that link is cleared before the row is removed.
        if(((HomePresenter)getParent()).getCategoryController().getCurrentCategory().getMainApp() == appId)
            ((HomePresenter)getParent()).getCategoryController().delMainAppOfCurCat();
        DBApps app = mModel.getOne(appId);
        mModel.remove(app);
        appId = -1;

    }


    /**
     * With no dot, lastIndexOf gives -1 and the whole string is returned.
     */
    private String getNameFormPacket(String packet) {
        int lastPointIndex = packet.lastIndexOf(".");
        return packet.substring(lastPointIndex + 1);
    }

    /**
     * First match wins, case-sensitively, so videogame gives 3 (media) rather than 6; anything
     * unmatched goes to category 1.
     */
    private int getCategoryId(String applicationName) {
        if (isMedia(applicationName))
            return 3;
        if (isInternet(applicationName))
            return 5;
        if (isApps(applicationName))
            return 4;
        if (isGames(applicationName))
            return 6;
        if (isSettings(applicationName))
            return 8;
        return 1;
    }

    private boolean isMedia(String applicationName) {
        return applicationName.contains("camera") || applicationName.contains("gallery")
                || applicationName.contains("music") || applicationName.contains("video");
    }

    private boolean isInternet(String applicationName) {
        return applicationName.contains("brows") || applicationName.contains("firefox")
                || applicationName.contains("chrome") || applicationName.contains("youtube");
    }

    private boolean isApps(String applicationName) {
        return applicationName.contains("calenda") || applicationName.contains("contact")
                || applicationName.contains("time") || applicationName.contains("vending");
    }

    private boolean isGames(String applicationName) {
        return applicationName.contains("game");
    }

    private boolean isSettings(String applicationName) {
        return applicationName.contains("setti");
    }
}
