/*
 * Shows the settings entries as a RecyclerView list. Each row has a name, an icon found by
 * resource name, and a background whose opacity differs between focused and unfocused states. The
 * two opacity values start from AppStorige and can be replaced through the setters; each bind
 * passes them to TransparencyUtil, which applies them to the holder and to the text colour. Click
 * and long-click on a row are passed, with the row's adapter position, to listeners set from
 * outside. getItem remembers the last in-range index, so a negative position still returns an
 * item.
 */
package com.app.ugooslauncher.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.elements.UgoosRelativeLayout;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBSettings;
import com.app.ugooslauncher.utils.TransparencyUtil;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {

    /**
     * Both opacity values are read from AppStorige when the adapter is built. The two setters
     * replace them for rows bound after that.
     */
    private int nonTransparencyNoFocus = AppStorige.getInstance().getTransparencyNoFocus();
    private int nonTransparencyFocus = AppStorige.getInstance().getTransparencyFocus();

    private List<DBSettings> mSettings;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private ItemLongClickListener mLongClickListener;
    private ItemKeyClickListener itemKeyClickLister;
    /**
     * Last valid position passed to getItem,
     * used instead when a negative position is requested
     */
    int old_id;

    // Data is passed into the constructor
    public SettingsAdapter(Context context, List<DBSettings> data) {
        this.mSettings = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_setting, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }




    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DBSettings dbSettings = mSettings.get(position);
        holder.name.setText(dbSettings.getName());
        // The icon is found by the resource name stored in the setting, through
        // UgoosApplication.getRes.
        holder.imageView.setImageDrawable(UgoosApplication.getRes(dbSettings.getmIcon()));
        // The holder implements TransparentViewHolder, so TransparencyUtil can read and store the
        // values on each holder and reach its name TextView.
        TransparencyUtil.checkBackgroundTransparency(holder,nonTransparencyNoFocus,nonTransparencyFocus);
        // The text colour is a state list built from the same two values, so it changes with focus
        // just as the background does.
        holder.name.setTextColor(TransparencyUtil.getColorState(nonTransparencyFocus,nonTransparencyNoFocus));


    }


    @Override
    public int getItemCount() {
        return mSettings.size();
    }

    /**
     * A new value takes effect only when rows are bound again. Rows already on screen keep their
     * look until then.
     */
    public void setNonTransparencyNoFocus(int nonTransparencyNoFocus) {
        this.nonTransparencyNoFocus = nonTransparencyNoFocus;
    }

    public void setNonTransparencyFocus(int nonTransparencyFocus) {
        this.nonTransparencyFocus = nonTransparencyFocus;
    }



    public DBSettings getItem(int id) {
        // An in-range id is remembered, and a negative id returns the remembered one instead. For
        // example, getItem(2) and then getItem(-1) both return item 2. Before any in-range call
        // old_id is 0, so getItem(-1) returns the first item. Ids at or past the size are not
        // redirected.
        if (id >= 0 && id < mSettings.size())
            old_id = id;
        return mSettings.get(id < 0 ? old_id : id);
    }
    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, IResoursesLoader, TransparentViewHolder {

        public TextView name;
        public ImageView imageView;
        public UgoosRelativeLayout rlItemApps;
        /**
         * Both start at -1 until TransparencyUtil stores values through the setters below.
         */
        private int nonTransparencyFocusHolder=-1;
        private int nonTransparencyNoFocusHolder=-1;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.settin_name);
            imageView = (ImageView) itemView.findViewById(R.id.setting_image);
            rlItemApps = (UgoosRelativeLayout) itemView.findViewById(R.id.rlItemSetting);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            attachResource();

        }

        @Override
        public TextView getTextViewOfName() {
            return name;
        }

        @Override
        public int getNonTransparencyNoFocus() {
            return nonTransparencyNoFocusHolder;
        }

        @Override
        public void setNonTransparencyNoFocus(int nonTransparencyNoFocus) {
            this.nonTransparencyNoFocusHolder=nonTransparencyNoFocus;
        }

        @Override
        public int getNonTransparencyFocus() {
            return nonTransparencyFocusHolder;
        }

        @Override
        public void setNonTransparencyFocus(int nonTransparencyFocus) {
            this.nonTransparencyFocusHolder=nonTransparencyFocus;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position in the adapter, which can differ
            // from the position used when it was bound.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null)
                mLongClickListener.onItemLongClick(view, getAdapterPosition());

            // Always returns true, so the long press counts as handled even when no listener is
            // set, and no ordinary click follows it.
            return true;
        }


        @Override
        public void attachResource() {
            // The background drawables are given by resource name. The opacity used is the
            // adapter's value at the time this holder is created, because this runs from the
            // constructor.
            rlItemApps
                    .setBackOnFocused("act_blue_2", "act_blue", nonTransparencyFocus)
                    .setBackOnDefault("act_blue_2", nonTransparencyNoFocus)
                    .setBackOnPressed("act_blue_2", "act_blue", nonTransparencyFocus)
                    .init();
        }
    }
    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
    public void setmLongClickListener(ItemLongClickListener itemLongListener) {
        this.mLongClickListener = itemLongListener;

    }

    /**
     * Set listener for Keys
     * @param itemKeyClickLister listener
     */
    public void setItemKeyClickLister(ItemKeyClickListener itemKeyClickLister) {
        this.itemKeyClickLister = itemKeyClickLister;
    }

    // responds to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface ItemKeyClickListener {
        boolean onItemKeyClick(View view, int position, int event, KeyEvent keyEvent);
    }
    /**
     * Clears the selected flag on every entry through getItem. It changes only the data objects.
     */
    public void unselectAll(){
        for(int i=0;i<getItemCount();i++){
            getItem(i).setmSelected(false);
        }
    }


}
