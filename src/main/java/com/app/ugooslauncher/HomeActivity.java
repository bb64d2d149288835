/*
 * A full-screen landscape home screen. In onCreate it binds its header, status-icon and background
 * views, then builds a HomePresenter that reaches them through the getters. onResume reapplies
 * resources, starts the presenter's widget timer and updates it; onPause and onStop pass the
 * matching events to the presenter. Choosing a category through setApplicationFragment swaps the
 * content area to an ApplicationsFragment built from stored grid settings, or to a
 * SettingsFragment for option categories, and adds it to the inherited refresh list. On Android M
 * and newer it asks for storage permission, and denying the first requested permission finishes
 * the activity.
 */
package com.app.ugooslauncher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ugooslauncher.controllers.HomePresenter;
import com.app.ugooslauncher.fragments.ApplicationsFragment;
import com.app.ugooslauncher.fragments.SettingsFragment;
import com.app.ugooslauncher.fragments.UgoosFagment;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.ncategory_controlle.UgoosCategoriesMenu;
import com.app.ugooslauncher.utils.DBCategories;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class HomeActivity extends ParentActivity implements IResoursesLoader {

    private final static int REQUEST_PERMISSION = 89;


    private UgoosCategoriesMenu mCategoriesMenu;

    /**
     * The fragment shown in content_layout. Only setApplicationFragment sets it, so it is null
     * until a category is chosen.
     */
    private UgoosFagment mCurrentFragment;


    /**
     * Request code used by checkStorageWritePermission. Its result finishes the activity unless
     * the first permission is granted.
     */
    protected static final int REQUEST_WRITE_STORAGE = 112;
    private FragmentManager mFragmentManager;

    /**
     * Focused app position kept across instance-state saves. It is -1 until restored, and becomes
     * 0 if the restored bundle lacks the key.
     */
    private int currentAppFocus = -1;
    private int currentScrollPosition;
    private TextView version;
    private ImageView ivBackground;
    private TextView categoryName;
    private ImageView imageMainAppCat;

    public ImageView getIvBackground() {
        return ivBackground;
    }

    /**
     * Loads the bundled wallpaper into ivBackground on the first pre-draw pass, so the view
     * already has its laid-out size when Picasso's fit() scales the image to it.
     */
    public void setWallpaperBackground() {

        final ViewTreeObserver vto = ivBackground.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Removing the listener first stops later frames from loading the image again;
                // returning true lets the current frame draw.
                HomeActivity.this.ivBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                Picasso.with(HomeActivity.this)
                        .load(R.drawable.wpapers1)
                        .centerCrop()
                        .fit()
                        .into(HomeActivity.this.ivBackground);
                return true;
            }
        });
    }

    private TextView mTimeNow;
    private ImageView mWifiStatus;
    private ImageView mUSBStatus;
    private ImageView mBluetoothStatus;

    private TextView free_size;
    private ImageView mSDCard;

    private HomePresenter mHomePresenter;
    /**
     * Request code for verifyStoragePermissions. onActivityResult also compares activity results
     * against it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private LinearLayout categoryLayoutBack;
    public TextView getTimeNow() {
        return mTimeNow;
    }

    public ImageView getWifiStatus() {
        return mWifiStatus;
    }

    public ImageView getSdcardStatus () { return mSDCard; }
    /**
     * Shows the launcher icon of the given package in the main-app image. If the package is not
     * installed, the previous image stays and the miss is only logged.
     */
    public void setImageOfMainApplication (final String packageName) {
        try {
            Drawable drawable = getPackageManager().getApplicationIcon(packageName);
            imageMainAppCat.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DEVTAG", "Несмог найти иконку приложения:" + packageName);
        }
    }

    public void clearMainImageView() {
        imageMainAppCat.setImageDrawable(null);
    }

    public UgoosFagment getCurrentFragment() {
        return this.mCurrentFragment;
    }

    public HomePresenter getmHomePresenter() {
        return mHomePresenter;
    }

    public TextView getVersion () {
        return this.version;
    }
    public ImageView getmUSBStatus() {
        return mUSBStatus;
    }
    public ImageView getBluetoothStatus() {
        return mBluetoothStatus;
    }
    public TextView getFreeSize () { return this.free_size; }

    private ApplicationsFragment fragment;
    public ApplicationsFragment getFragment () {
        return this.fragment;
    }

    /**
     * Requires a current fragment whose view has been created; before that either the field or
     * getView() is null.
     */
    public void requestFragmentFocus() {
        this.mCurrentFragment.getView().requestFocus();
    }
    public UgoosCategoriesMenu getCategoriesMenu () {
        return this.mCategoriesMenu;
    }

    private RelativeLayout mMainAppLayout;
    public RelativeLayout getmMainAppLayout () {
        return this.mMainAppLayout;
    }
    private ImageView mMainApp;
    private LinearLayout mMainAppBackground;
    private LinearLayout mCatBack;
    private ImageView ethernetImageView;
    /**
     * mMainApp and imageMainAppCat are bound to the same view id, so this toggles the image that
     * setImageOfMainApplication sets.
     */
    public void setVisibleMainApp(int  value){
        this.mMainApp.setVisibility(value);
    }
    public void setVisibleMainAppBackground(int value){
        this.mMainAppBackground.setVisibility(value);
    }
    public void setVisibleMainAppLayout(int value){
        this.mMainAppLayout.setVisibility(value);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Locale locale = Locale.getDefault();
        locale.getDisplayCountry();

        // AppStorige is initialised here because setApplicationFragment later reads the grid rows,
        // columns and border from its instance.
        AppStorige.init(this);
        UgoosApplication.getApplication().initDataBase();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Window features must be requested before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        mCategoriesMenu = (UgoosCategoriesMenu) findViewById(R.id.categoryLisView);
        mFragmentManager = getSupportFragmentManager();

        this.version = (TextView) findViewById(R.id.version);
        this.ivBackground = (ImageView) findViewById(R.id.ivBackground);
        this.categoryName = (TextView) findViewById(R.id.categoryName);
        this.imageMainAppCat = (ImageView) findViewById(R.id.imageMainAppCat);
        this.mMainAppLayout = (RelativeLayout)findViewById(R.id.catImageLayout);
        this.mMainAppBackground = (LinearLayout) findViewById(R.id.main_app_back);
        this.mMainApp = (ImageView) findViewById(R.id.imageMainAppCat);
        this.mCatBack = (LinearLayout)findViewById(R.id.categories_background_transparent);
        this.categoryLayoutBack = (LinearLayout)findViewById(R.id.cat1);

        mTimeNow = (TextView) findViewById(R.id.time_now);
        free_size = (TextView) findViewById(R.id.free_size);
        mWifiStatus = (ImageView) findViewById(R.id.wifi_status);
        mSDCard = (ImageView) this.findViewById(R.id.sdcard_status);
        mUSBStatus = (ImageView) this.findViewById(R.id.usb_status);
        mBluetoothStatus = (ImageView) this.findViewById(R.id.bluetooth_status);
        ethernetImageView = (ImageView) this.findViewById(R.id.ethernet_status);
        // The presenter is built after every view field is bound, so the getters it can call
        // already return views.
        this.mHomePresenter = new HomePresenter(this);
        // Runtime permission checks apply only from Android 6.0 on; older versions grant
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkStorageWritePermission();


    }

    private void checkStorageWritePermission() {
        boolean verified = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ? true
                : false;

        // Asks for write and read together. Write comes first, so grantResults[0] in
        // onRequestPermissionsResult refers to it.
        if (!verified)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        else
          Log.d("DEVTAG_DEBUG","Неудалось получить разрешение на работу с хранилищем");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // Finishes when the result array is empty, as on a cancelled request, or when
                // write was denied.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    this.finish();
                break;
            case WRITE_SETTINGS:
                // Unlike the case above, an empty result keeps the activity running; only an
                // explicit denial of the first entry finishes it.
                if(!(grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    this.finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK makes the app controller remove an app from its database.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && resultCode == Activity.RESULT_OK)
            this.getmHomePresenter().getmAppController().deleteAppFromBase();
    }

    /**
     * Scales the main background to the full display size and the category panel to its own layout
     * width by the display height, then reloads the USB, SD card and Wi-Fi icons. For example, on
     * a 1920x1080 display with a panel width of 400, the panel image is scaled to 400x1080.
     */
    @Override
    public void attachResource() {
        Drawable cat = UgoosApplication.getRes("categories_background");
        Drawable main = getResources().getDrawable(R.drawable.main_app_background);
        Display display = this.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        this.mMainAppBackground.setBackground(this.getmHomePresenter().getScaledImageDrawable(main, p.x, p.y));
        RelativeLayout res = (RelativeLayout)this.findViewById(R.id.layoutCat);
        // The cast holds only while layoutCat sits inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) res.getLayoutParams();
        res.setBackground(this.getmHomePresenter().getScaledImageDrawable(cat, params.width, p.y));
        this.mUSBStatus.setImageDrawable(UgoosApplication.getRes("usb"));
        this.mSDCard.setImageDrawable(UgoosApplication.getRes("sd_card"));
        this.mWifiStatus.setImageDrawable(UgoosApplication.getRes("wifi_icon"));
        // With settings open, the registered children are refreshed and the presenter updated, so
        // changed resources show at once.
        if(this.mCurrentFragment instanceof SettingsFragment){
            super.refresh();
            mHomePresenter.update();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so resources changed while away are reapplied
        // before the widget timer starts and the presenter updates.
        this.attachResource();
        this.mHomePresenter.startWidgetTimer();
        this.mHomePresenter.update();

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mHomePresenter.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mHomePresenter.onStop();
        // super.onStop has already stopped the inherited child controller; the application's
        // templates are cleared after the presenter has stopped.
        UgoosApplication.getApplication().clearTemplates();
    }

    public TextView getCategoryName() {
        return categoryName;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The category position comes from the presenter; the two app positions are this
        // activity's own fields.
        outState.putInt("categoryPositionNow", this.getmHomePresenter().getPositionNow());
        outState.putInt("appPositionFocus", this.currentAppFocus);
        outState.putInt("appPositionScroll", this.currentScrollPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the two app positions are read back here.
        this.currentAppFocus = savedInstanceState.getInt("appPositionFocus");
        this.currentScrollPosition = savedInstanceState.getInt("appPositionScroll");
    }

    /**
     * The empty body means the Back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Option categories get a SettingsFragment. Other categories get an ApplicationsFragment
     * configured with the category id, the grid size and border stored in AppStorige, and the
     * presenter as controller. Either way the new fragment joins the refresh list and replaces the
     * content area. The fragment field is reassigned on every call.
     */
    public void setApplicationFragment(DBCategories category) {
        this.fragment = new ApplicationsFragment();
        if(!category.isOption()) {
            this.mCurrentFragment = this.fragment;

            Bundle args = new Bundle();
            args.putSerializable(ApplicationsFragment.CATEGORY_ID, category.getID());
            args.putInt(ApplicationsFragment.NUMBER_OF_ROWS, AppStorige.getInstance().getRow());
            args.putInt(ApplicationsFragment.NUMBER_OF_COLUMNS, AppStorige.getInstance().getColumns());
            args.putInt("borderSize", AppStorige.getInstance().getBorder());
            this.mCurrentFragment.setArguments(args);
            ((ApplicationsFragment)this.mCurrentFragment).setController(this.getmHomePresenter());
        } else
            this.mCurrentFragment = new SettingsFragment();
        // A fragment is registered on every switch, and earlier fragments are not removed here.
        super.addRefreshingElement(this.mCurrentFragment);
        replaceFragment(this.mCurrentFragment);
    }


    /**
     * Pops any back-stack entry and swaps the content area without adding to the back stack. The
     * commit is asynchronous, and after onSaveInstanceState it throws IllegalStateException.
     */
    private void replaceFragment(Fragment fragment) {
        this.mFragmentManager.popBackStack();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.content_layout, fragment);
        transaction.commit();
    }

    public void refreshFragments(){
        super.refresh();
    }

    public ImageView getEthernetImageView() {
        return ethernetImageView;
    }

    public static final int WRITE_SETTINGS = 342;

    /**
     * Static helper that asks for read and write storage with code 1. onRequestPermissionsResult
     * has no case for that code, so the answer triggers nothing there.
     */
    public static void verifyStoragePermissions(HomeActivity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
    }

    public void updateIconsCategory() {
        this.getmHomePresenter().getCategoryController().updateIcons();
    }

    /**
     * Requires the current fragment to be an ApplicationsFragment; while a SettingsFragment is
     * shown, the cast throws ClassCastException.
     */
    public void updateAppsFragment() {
        ((ApplicationsFragment) this.mCurrentFragment).updateAppsAdapter();
    }
}
