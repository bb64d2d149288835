/*
 * Shows image files as a list of thumbnails for choosing a background, and gathers the candidate
 * paths from the media store. getAllShownImagesPath queries all external images and keeps those
 * whose paths match the folder rules in checkFolder; the result can be handed to the constructor
 * or to setmPathes. Each row loads its file through Picasso, cropped to the settings thumbnail
 * size. Clicks, long clicks and keys are forwarded with the row position to the listeners set on
 * the adapter.
 */
package com.app.ugooslauncher.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.elements.UgoosRelativeLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class BacksAdapter extends RecyclerView.Adapter<BacksAdapter.ViewHolder> {

    private ArrayList<String> mPathes;
    private LayoutInflater mLayoutInflater;
    private HomeActivity mHomeActivity;
    private ItemClickListener mClickListener;
    private ItemLongClickListener mLongClickListener;
    private ItemKeyClickListener mKeyListener;
    /**
     * Transparency passed for the default background in attachResource; nothing in this class
     * changes it from -1.
     */
    private int nonTransparencyDefault = -1;

    public BacksAdapter(HomeActivity homeActivity, ArrayList<String> mPathes) {
        this.mHomeActivity = homeActivity;
        this.mLayoutInflater = LayoutInflater.from(mHomeActivity);
        this.mPathes = mPathes;
    }

    public void setmPathes(ArrayList<String> mPathes) {
        this.mPathes = mPathes;
        // Rebinds every row, since the new list may differ in size and order from the old one.
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_back, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the image to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = mPathes.get(position);

        File file = new File(path);
        // A path that no longer exists leaves the row empty, not with the image it showed before.
        if (file.exists()) {
            // Uri.fromFile gives Picasso a file URI; centerCrop with resize fills the thumbnail
            // size from the settings_backs dimensions and crops whatever overflows.
            Picasso.with(mHomeActivity).load(Uri.fromFile(file))
                    .centerCrop()
                    .resize((int) mHomeActivity.getResources().getDimension(R.dimen.settings_backs_width),
                            (int) mHomeActivity.getResources().getDimension(R.dimen.settings_backs_height)).into(holder.imageView);
        } else {
            // Cancelling first stops a load started earlier for this recycled row from landing
            // after the image is cleared.
            Picasso.with(mHomeActivity).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mPathes.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, IResoursesLoader, View.OnKeyListener {

        public ImageView imageView;
        public UgoosRelativeLayout rlItemApps;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivBackItem);

            rlItemApps = itemView.findViewById(R.id.rlBackItem);
            rlItemApps.setBackground(itemView.getResources().getDrawable(R.drawable.pas));

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnKeyListener(this);
            attachResource();
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null)
                mLongClickListener.onItemLongClick(view, getAdapterPosition());
            // Always consumes the long press, so no click follows it.
            return true;
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // With no key listener no key is consumed.
            return mKeyListener != null ? mKeyListener.onKeyClick(view, getAdapterPosition(), i, keyEvent) : false;
        }

        @Override
        public void attachResource() {
            rlItemApps
                    .setBackOnDefault("act_blue_2", nonTransparencyDefault)
                    .init();
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        return mPathes.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // allows clicks events to be caught
    public void setmLongClickListener(ItemLongClickListener itemLongListener) {
        this.mLongClickListener = itemLongListener;
    }

    // allows clicks events to be caught
    public void setKeyListener(ItemKeyClickListener itemKeyClickListener) {
        this.mKeyListener = itemKeyClickListener;
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The returned value tells the row's key handler whether the key was consumed.
     */
    public interface ItemKeyClickListener {
        boolean onKeyClick(View view, int position, int keyCode, KeyEvent event);
    }

    /**
     * Returns absolute paths as stored in the media store; the cursor is closed before returning.
     */
    public static ArrayList<String> getAllShownImagesPath(Activity activity) {
        Uri uri;
        Cursor cursor;
        int column_index_data;
        ArrayList<String> listOfAllImages = new ArrayList<String>();
        String absolutePathOfImage = null;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Only the file path column is read; the bucket name is requested but its value is not
        // used.
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // No selection, arguments or sort order is given, so every external image row is returned,
        // in the provider's default order.
        cursor = activity.getContentResolver().query(uri, projection, null,
                null, null);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        // The result is discarded: the call only throws IllegalArgumentException when the column
        // is absent.
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            // Rows without a path are skipped before the folder check.
            if (absolutePathOfImage != null && checkFolder(absolutePathOfImage)) {
                listOfAllImages.add(absolutePathOfImage);
            }
        }
        cursor.close();
        return listOfAllImages;
    }

    private static boolean checkFolder(String absolutePathOfImage) {
        // A path is kept if it contains "Download" but not "Ugoos", or "Pictures", or "DCIM", or
        // "luetooth" but not "bluetooth.png"; matching is case-sensitive and anywhere in the path,
        // so /sdcard/DCIM/Camera/a.jpg is kept and /sdcard/Download/Ugoos/b.png is dropped.
        return (absolutePathOfImage.contains("Download") && !absolutePathOfImage.contains("Ugoos")) ||
                absolutePathOfImage.contains("Pictures") ||
                absolutePathOfImage.contains("DCIM") ||
                (absolutePathOfImage.contains("luetooth") && !absolutePathOfImage.contains("bluetooth.png"));
    }
}
