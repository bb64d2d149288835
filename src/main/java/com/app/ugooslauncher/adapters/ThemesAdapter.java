/*
 * Lists the available themes as preview tiles loaded with Picasso, marks the theme stored in
 * AppStorige as the current one, and opens a ThemeActionsDialog when a tile is clicked. The
 * constructor fills the theme list once through ThemeManager.loadFromJSON. The adapter also holds
 * a FileManager built on the shared database helper, exposes it along with the ThemeManager and
 * the activity through getters, and passes itself to each dialog it opens. Key presses on a tile
 * go to an optional ItemKeyClickListener, together with the tile's adapter position.
 */
package com.app.ugooslauncher.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.dealogs.ThemeActionsDialog;
import com.app.ugooslauncher.elements.UgoosRelativeLayout;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.managers.FileManager;
import com.app.ugooslauncher.models.managers.ThemeManager;
import com.app.ugooslauncher.utils.DBTheme;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private HomeActivity mHomeActivity;
    private FileManager mFileManager;

    private ItemKeyClickListener mItemKeyClickListener;

    public HomeActivity getmHomeActivity() {
        return mHomeActivity;
    }

    public ThemeManager getmThemeManager() {
        return mThemeManager;
    }

    public FileManager getmFileManager() {
        return mFileManager;
    }

    private ThemeManager mThemeManager;

    private ArrayList<DBTheme> mThemes;

    public ThemesAdapter(HomeActivity homeActivity, ThemeManager themeManager) {
        mHomeActivity = homeActivity;
        mLayoutInflater = LayoutInflater.from(mHomeActivity);
        mThemeManager = themeManager;
        // The FileManager is built from UgoosApplication's database manager, so that manager must
        // be ready before the adapter is created.
        mFileManager = new FileManager(UgoosApplication.getDbManager().getDbhelper());

        mThemes = new ArrayList<>();
        // loadFromJSON fills the given list in place. The adapter shows whatever it adds, and the
        // list is not loaded again later.
        themeManager.loadFromJSON(mThemes);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_theme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DBTheme theme = mThemes.get(position);
        // When the image string is empty, no picture is loaded for this tile.
        if (!theme.mImage.isEmpty()) {
            // Turns on logging for the shared Picasso instance each time a row is bound.
            Picasso.with(mHomeActivity).setLoggingEnabled(true);

            // The default theme uses the bundled default_theme drawable, and the theme named
            // "ThemeGlass" uses the bundled themeglass drawable. Every other theme loads from its
            // mImage string. All three are centre-cropped to the settings_themes_width ×
            // settings_themes_height dimensions, converted from float to int.
            if (theme.isDefault()) {
                Picasso.with(mHomeActivity)
                        .load(R.drawable.default_theme)
                        .centerCrop()
                        .resize((int) mHomeActivity.getResources().getDimension(R.dimen.settings_themes_width), (int) mHomeActivity.getResources().getDimension(R.dimen.settings_themes_height))
                        .into(holder.imageView);
            } else if (!theme.getmName().equals("ThemeGlass")) {
                Picasso.with(mHomeActivity)
                        .load(theme.mImage)
                        .centerCrop()
                        .resize((int) mHomeActivity.getResources().getDimension(R.dimen.settings_themes_width), (int) mHomeActivity.getResources().getDimension(R.dimen.settings_themes_height))
                        .into(holder.imageView);
            } else {
                Picasso.with(mHomeActivity)
                        .load(R.drawable.themeglass)
                        .centerCrop()
                        .resize((int) mHomeActivity.getResources().getDimension(R.dimen.settings_themes_width), (int) mHomeActivity.getResources().getDimension(R.dimen.settings_themes_height))
                        .into(holder.imageView);
            }
        }

        // The tick shows only when the stored theme name matches this theme's name exactly. Every
        // other row hides it, which matters because rows are reused for different themes.
        if (AppStorige.getInstance().getTheme().equals(theme.getmName()))
            holder.mIsSelected.setVisibility(View.VISIBLE);
        else
            holder.mIsSelected.setVisibility(View.GONE);

        // The listener is set again on every bind, so the lambda captures the theme at this
        // position. The dialog gets this adapter as well as the theme.
        holder.rlBackItem.setOnClickListener(view -> {
            ThemeActionsDialog dialog = new ThemeActionsDialog(mHomeActivity, 0, null, theme, this);
            dialog.setOwnerActivity(mHomeActivity);
            dialog.show();
        });
    }


    @Override
    public int getItemCount() {
        return mThemes.size();
    }


    /**
     * Return item at position id
     */
    public DBTheme getItem(int id) {
        return mThemes.get(id);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements IResoursesLoader, View.OnKeyListener {

        public ImageView imageView;
        public UgoosRelativeLayout rlBackItem;
        public ImageView mIsSelected;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivImageBack);
            rlBackItem = (UgoosRelativeLayout) itemView.findViewById(R.id.rlBackItem);
            mIsSelected = (ImageView) itemView.findViewById(R.id.ivSelected);
            // Only the key listener is set on the item view; clicks are handled on rlBackItem in
            // onBindViewHolder.
            itemView.setOnKeyListener(this);

            attachResource();
        }



        @Override
        public void attachResource() {
            // Gives the background drawables by resource name for the default, focused and pressed
            // states. init then applies them.
            rlBackItem.setBackOnDefault("act_blue_2");
            rlBackItem.setBackOnFocused("act_blue");
            rlBackItem.setBackOnPressed("act_blue");
            rlBackItem.init();
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Logs the key code and action of every key event at error level before passing it on.
            Log.e("KEY DEBUG", String.valueOf(i));
            Log.e("KEY DEBUG", String.valueOf(keyEvent.getAction()));
            if (mItemKeyClickListener != null)
                return mItemKeyClickListener.onKeyClick(view, getAdapterPosition(), i, keyEvent);
            // With no key listener set, no key is reported as handled, so D-pad focus movement and
            // key clicks run as usual.
            return false;
        }
    }

    public void setKeyListener(ItemKeyClickListener itemKeyClickLister) {
        this.mItemKeyClickListener = itemKeyClickLister;
    }

    public interface ItemKeyClickListener {
        boolean onKeyClick(View view, int position, int key, KeyEvent event);
    }


}
