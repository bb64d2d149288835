/*
 * Shows installed apps as a grid of cells, each with the app label and the icon looked up from the
 * package manager under the app's name. Cell width is the grid's width divided by the column
 * count. Label colour and cell backgrounds use the focus and no-focus transparency values read
 * from AppStorige when the adapter is built. Click, long-click and key events on a cell first
 * report the position through IAdapterPosition and then go to the matching listener;
 * setRequestFocusId lets a caller have the cell at a given position take focus the next time it is
 * bound.
 */
package com.app.ugooslauncher.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.TransparencyUtil;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {

    private IAdapterPosition iAdapterPosition;

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemKeyClickListener {
        boolean onItemKeyClick(View view, int position, int keyCode, KeyEvent event);
    }

    /**
     * Told the adapter position just before a click, long click or key event is passed on; it is
     * called only when the matching listener is set and without a null check, so it must be set
     * whenever any of those listeners is.
     */
    public interface IAdapterPosition {
        void adapterPosition(int position);
    }

    /**
     * Position of the cell that should take focus when next bound; -1 means none.
     */
    private int requestFocusId = -1;

    private List<DBApps> mApps;
    private ItemLongClickListener mLongClickListener;
    private LayoutInflater mInflater;
    private Context context;
    private ItemClickListener mClickListener;
    private ItemKeyClickListener itemKeyClickListener;
    /**
     * Read once at construction, so later changes in AppStorige only apply to adapters built
     * afterwards.
     */
    private int nonTransparencyFocus = AppStorige.getInstance().getTransparencyFocus();
    private int nonTransparencyNoFocus = AppStorige.getInstance().getTransparencyNoFocus();
    private int columns = 0;
    private int border = 0;

    public ApplicationAdapter(Context context, List<DBApps> mApps, int columns, int border) {
        this.context = context;
        this.mApps = mApps;
        this.mInflater = LayoutInflater.from(context);
        this.columns = columns;
        this.border = border;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_apps, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int width = parent.getWidth();
        // columns must be non-zero; for example a 1280 px wide grid with 5 columns gives 256 px
        // cells, and the border margin on every side comes on top of that.
        lp.width = width / columns;
        lp.setMargins(border, border, border, border);
        view.setLayoutParams(lp);
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DBApps app = mApps.get(position);
        holder.name.setText(app.getLabel());

        // The focus request is one-shot: after the matching cell takes focus the id is reset to
        // -1, so rebinding that cell later does not pull focus back.
        if (requestFocusId != -1) {
            if (requestFocusId == position) {
                holder.requestFocus();
                requestFocusId = -1;
            }
        }

        Drawable icon;
        try {
            // The app's name is used as the package name; if no such package is found the error is
            // logged and the image view is not updated.
            icon = context.getPackageManager().getApplicationIcon(app.getName());
            holder.imageView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VADIMCG", "Несмог найти иконку приложения:" + app.getLabel());
        }
        holder.name.setTextColor(TransparencyUtil.getColorState(nonTransparencyFocus, nonTransparencyNoFocus));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mApps.size();
    }

    public void setRequestFocusId(int id) {
        this.requestFocusId = id;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, IResoursesLoader, View.OnKeyListener, TransparentViewHolder {

        public TextView name;

        /**
         * Per-holder values kept for the TransparentViewHolder interface; attachResource uses the
         * adapter's own values instead.
         */
        public int nonTransparencyNoFocus = -1;
        public int nonTransparencyFocus = -1;

        private ImageView imageView;
        private UgoosRelativeLayout rlItemApps;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.apps_name);
            imageView = (ImageView) itemView.findViewById(R.id.apps_image);

            rlItemApps = itemView.findViewById(R.id.rlItemApps);
            rlItemApps.setBackground(itemView.getResources().getDrawable(R.drawable.pas));
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnKeyListener(this);
            this.itemView = itemView;
            // Must run after rlItemApps is found, since it sets that layout's focused, pressed and
            // default backgrounds.
            attachResource();
        }

        @Override
        public TextView getTextViewOfName() {
            return name;
        }

        @Override
        public int getNonTransparencyNoFocus() {
            return nonTransparencyNoFocus;
        }

        @Override
        public void setNonTransparencyNoFocus(int nonTransparencyNoFocus) {
            this.nonTransparencyNoFocus = nonTransparencyNoFocus;
        }

        @Override
        public int getNonTransparencyFocus() {
            return nonTransparencyFocus;
        }

        @Override
        public void setNonTransparencyFocus(int nonTransparencyFocus) {
            this.nonTransparencyFocus = nonTransparencyFocus;
        }

        public UgoosRelativeLayout getRlItemApp() {
            return rlItemApps;
        }

        public void requestFocus() {
            itemView.requestFocus();
        }

        @Override
        public void onClick(View view) {
            // The position is reported to IAdapterPosition before the click listener runs, so the
            // receiver already knows it while the click is handled.
            if (mClickListener != null) {
                iAdapterPosition.adapterPosition(getAdapterPosition());
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null) {
                iAdapterPosition.adapterPosition(getAdapterPosition());
                mLongClickListener.onItemLongClick(view, getAdapterPosition());
            }
            // Always consumes the long press, even with no listener, so no click follows it.
            return true;
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (itemKeyClickListener != null) {
                iAdapterPosition.adapterPosition(getAdapterPosition());
                // Returns whatever the key listener returns, so that listener decides which keys
                // are consumed.
                return itemKeyClickListener.onItemKeyClick(view, getAdapterPosition(), i, keyEvent);
            } else {
                // With no key listener no key is consumed, so focus navigation and key clicks
                // work as usual.
                return false;
            }
        }

        @Override
        public void attachResource() {
            rlItemApps
                    .setBackOnFocused("act_blue_2", "act_blue", ApplicationAdapter.this.nonTransparencyFocus)
                    .setBackOnPressed("act_blue_2", "act_blue", ApplicationAdapter.this.nonTransparencyFocus)
                    .setBackOnDefault("act_blue_2", ApplicationAdapter.this.nonTransparencyNoFocus)
                    .init();
        }
    }

    // convenience method for getting data at click position
    public DBApps getItem(int id) {
        // Indexes the same list the grid shows, so positions from the listeners can be passed here
        // directly.
        return mApps.get(id);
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
    public void setItemKeyClickListener(ItemKeyClickListener itemKeyClickListener) {
        this.itemKeyClickListener = itemKeyClickListener;
    }

    public void setIAdapterPosition(IAdapterPosition iAdapterPosition) {
        this.iAdapterPosition = iAdapterPosition;
    }
}
