/*
 * Offers the actions for one theme from the themes list. If the theme is installed or is the
 * default, Set and Delete are shown; otherwise only Download is shown, and Rename is always
 * hidden. Download starts an asynchronous fetch through the adapter's theme manager and feeds a
 * UgoosProgressBarDialog from the progress callbacks. On success it scans the unpacked files and
 * applies the theme with setTheme. setTheme stores the theme name and wallpaper choice in
 * AppStorige, makes the home activity reload its look, and closes the dialog. Work triggered by
 * download callbacks is posted to the home activity's UI thread.
 */
package com.app.ugooslauncher.dealogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.ThemesAdapter;
import com.app.ugooslauncher.controllers.Controller;
import com.app.ugooslauncher.controllers.HomePresenter;
import com.app.ugooslauncher.controllers.WidgetsPresenter;
import com.app.ugooslauncher.elements.UgoosLinearLayout;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.NetHelper;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.events.EventTheme;
import com.app.ugooslauncher.utils.DBTheme;

public class ThemeActionsDialog extends AppDialog implements IResoursesLoader {

    private TextView titleTextView;

    private UgoosLinearLayout mDownload;
    private UgoosLinearLayout mSet;
    private UgoosLinearLayout mDelete;
    private UgoosLinearLayout mRename;

    private DBTheme theme;
    private com.app.ugooslauncher.adapters.ThemesAdapter parent;

    private UgoosProgressBarDialog pDialog;


    /**
     * The second argument is a dialog style id and is separate from selectedTheme. The adapter
     * supplies the home activity, the theme manager and the file manager used by every action.
     */
    public ThemeActionsDialog(Activity context, int theme, Controller controller, DBTheme selectedTheme, com.app.ugooslauncher.adapters.ThemesAdapter parent) {
        super(context, theme, controller, null);

        this.theme = selectedTheme;
        this.parent = parent;

        initialization();
    }

    @Override
    public void initialization() {

        setContentView(R.layout.dialog_theme_actions);

        titleTextView = (TextView) findViewById(R.id.dialog_theme_title);
        titleTextView.setText(theme.getmName());

        mDownload = (UgoosLinearLayout) findViewById(R.id.dialog_download);
        mDownload.setOnClickListener((v) -> {

            // A download needs either a network connection as reported by NetHelper or an Ethernet
            // link; with neither, only a message is shown.
            if (!NetHelper.isNetworkConnected(parent.getmHomeActivity()) && !WidgetsPresenter.isEthernetConnected()) {
                parent.getmHomeActivity().showMessege(R.string.error_is_not_connection);
            } else {

                parent.getmHomeActivity().showMessege(R.string.themes_downloading_error);

                // The progress dialog is created before the download starts, because the success,
                // fail and progress callbacks all use the pDialog field.
                createProgressDialog();

                // The theme's name, colour string and link are passed to the manager. A false
                // return means the download did not start, so the progress dialog is closed at
                // once with a failure message.
                boolean res = parent.getmThemeManager().downloadTheme(new EventTheme() {
                    @Override
                    public void success(String derictory, String name, int id) {
                        // Files are scanned under the theme id and directory on the callback's own
                        // thread; only the message, the closing of the progress dialog and
                        // setTheme run on the UI thread.
                        parent.getmFileManager().scanUnpacktFiles(id, derictory);
                        parent.getmHomeActivity().runOnUiThread(() -> {
                            parent.getmHomeActivity().showMessege(R.string.themes_downloading_success);
                            pDialog.dismiss();
                            ThemeActionsDialog.this.setTheme();
                        });
                    }

                    @Override
                    public void fail(String name) {
                        parent.getmHomeActivity().runOnUiThread(() -> {
                            parent.getmHomeActivity().showMessege(R.string.themes_downloading_error_fail);
                            pDialog.dismiss();
                            // On failure, this dialog is closed along with the progress dialog,
                            // returning the user to the list.
                            ThemeActionsDialog.this.dismiss();
                        });
                    }

                    @Override
                    public void progress(int progress) {
                        parent.getmHomeActivity().runOnUiThread(() -> ThemeActionsDialog.this.onProgressUpdate(progress));
                    }
                }, theme.getmName(), theme.getStringColor(), theme.mLink);

                if (!res) {
                    parent.getmHomeActivity().showMessege(R.string.themes_downloading_error_fail);
                    pDialog.dismiss();
                }
            }
        });
        // Each action row uses the same pattern: the theme's accent colour while focused and the
        // transparent colour otherwise.
        mDownload.setOnFocusChangeListener((v, hasFocus) -> {
            if (mDownload.hasFocus()) {
                mDownload.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mDownload.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        // The Download row is painted in the accent colour before any focus change, because when
        // it is visible it is the only action shown.
        mDownload.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());

        mSet = (UgoosLinearLayout) findViewById(R.id.dialog_seting);
        mSet.setOnClickListener((v) -> setTheme());
        mSet.setOnFocusChangeListener((v, hasFocus) -> {
            if (mSet.hasFocus()) {
                mSet.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mSet.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });

        mDelete = (UgoosLinearLayout) findViewById(R.id.dialog_delete);
        mDelete.setOnClickListener((v) -> {

            // The active theme, identified by the name stored in AppStorige, cannot be deleted.
            // Any other theme is deleted, a message reports the result, and the dialog closes
            // either way.
            if (AppStorige.getInstance().getTheme().equals(theme.getmName())) {
                parent.getmHomeActivity().showMessege(R.string.theme_current_delete_fail);
            } else {
                if (UgoosApplication.getApplication().deleteTheme(theme.getmName())) {
                    parent.getmHomeActivity().showMessege(R.string.theme_delete_success);
                } else {
                    parent.getmHomeActivity().showMessege(R.string.theme_delete_fail);
                }

                ThemeActionsDialog.this.dismiss();

            }

        });
        mDelete.setOnFocusChangeListener((v, hasFocus) -> {
            if (mDelete.hasFocus()) {
                mDelete.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            } else {
                mDelete.setBackgroundColor(getmContext().getResources().getColor(R.color.trans));
            }
        });


        mRename = (UgoosLinearLayout) findViewById(R.id.dialog_change_cat);
        mRename.setOnClickListener((v) -> {
            // The rename callback ignores the renamed theme, and this row is set to GONE just
            // below.
            RenameOfThemeDialog renameOfThemeDialog = new RenameOfThemeDialog(parent.getmHomeActivity(), 0, null, theme, theme1 -> {
            });
            renameOfThemeDialog.show();
        });

        mRename.setVisibility(View.GONE);


        // A theme counts as installed when its catalog exists and the manager returns it, or when
        // it is the default theme. An installed theme hides Download and focuses Set; any other
        // theme hides Set and Delete.
        if ((parent.getmThemeManager().checkThemeCatalog(theme.getmName()) && parent.getmThemeManager().getTheme(theme.getmName()) != null) || theme.isDefault()) {
            mDownload.setVisibility(View.GONE);
            mSet.requestFocus();
        } else {
            mSet.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
        }

        // This runs last because it styles all three rows, which must already be looked up.
        attachResource();
    }

    private HomePresenter getPresenter() {
        return (HomePresenter) getParent();
    }

    @Override
    public void attachResource() {
        mDownload.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a").setBackOnPressed("button_menu_a").init();
        mSet.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a").setBackOnPressed("button_menu_a").init();
        mDelete.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a").setBackOnPressed("button_menu_a").init();
    }

    /**
     * The wallpaper is the theme element named "wp" + name + ".jpg"; for example, a theme named
     * Ocean uses "wpOcean.jpg".
     */
    private String getPathToWallPaper(String themeName) {
        return parent.getmThemeManager().getThemeElement(themeName, "wp" + themeName + ".jpg");
    }

    /**
     * Showing Dialog
     */
    protected Dialog createProgressDialog() {
        pDialog = new UgoosProgressBarDialog(getContext(), 0, null);
        pDialog.show();

        return pDialog;
    }

    protected void onProgressUpdate(int progress) {
        pDialog.setProgress(progress);
    }

    /**
     * Cached templates are cleared first, and the theme name is saved before the home activity
     * reloads its resources and category icons. The default theme stores the marker "def" as its
     * background; any other theme stores the path to its wallpaper.
     */
    private void setTheme() {
        UgoosApplication.getApplication().clearTemplates();
        AppStorige.getInstance().saveTheme(theme.getmName());
        if (theme.isDefault()) {
            AppStorige.getInstance().saveBack("def");
            parent.getmHomeActivity().getmHomePresenter().setBackgroundImage();
        } else {
            AppStorige.getInstance().saveBack(getPathToWallPaper(theme.getmName()));
            parent.getmHomeActivity().getmHomePresenter().setBackgroundImage();
        }
        parent.getmHomeActivity().attachResource();
        parent.getmHomeActivity().updateIconsCategory();

        ThemeActionsDialog.this.dismiss();
    }

}
