/*
 * Builds a grid that previews a launcher layout but cannot be used: the constructor fills the list
 * with maxColumns × maxRows blank app entries, and each cell is sized from the stored column count
 * and border so the grid matches the configured layout. Cells show only a label, hide their icon
 * and are not focusable, so the grid can be shown but not navigated.
 */
package com.app.ugooslauncher.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.elements.UgoosRelativeLayoutTest;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBApps;

import java.util.ArrayList;

public class EmulationTableAdapter extends RecyclerView.Adapter<EmulationTableAdapter.ViewHolder> {

    private ArrayList<DBApps> mApps;
    private LayoutInflater mInflater;
    private int columns;
    private int border;

    private int nonTransparencyFocus = AppStorige.getInstance().getTransparencyFocus();
    private int nonTransparencyNoFocus = AppStorige.getInstance().getTransparencyNoFocus();

    public EmulationTableAdapter(Context context, int maxColumns, int maxRows) {
        this.mInflater = LayoutInflater.from(context);
        // Cell width uses this stored column count, not the maxColumns argument. maxColumns only
        // decides how many blank cells are made.
        columns = AppStorige.getInstance().getColumns();
        border = AppStorige.getInstance().getBorder();

        mApps = new ArrayList<>();
        // For example, 6 columns by 4 rows gives 24 blank entries. The item count stays at this
        // number.
        int countItem = maxColumns * maxRows;
        // fill array just with blank objects. It will help us draw the table
        for (int i = 0; i < countItem; i++)
            mApps.add(new DBApps.AppBuilder().build());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.emulation_item_apps, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        // This cast needs the RecyclerView to use a GridLayoutManager, because the params must be
        // GridLayoutManager.LayoutParams.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // The parent's width is split evenly by the stored column count. For example, a 1200 px
        // parent with 6 columns gives 200 px cells, and the border margins are added around each
        // one.
        lp.width = parent.getWidth() / columns;

        lp.setMargins(this.border, this.border, this.border, this.border);
        view.setLayoutParams(lp);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DBApps appOptions = mApps.get(position);
        // Each entry is built from an empty builder, so the label is whatever DBApps gives by
        // default.
        holder.name.setText(appOptions.getLabel());

    }


    @Override
    public int getItemCount() {
        return mApps.size();
    }


    /**
     * Return item at position id
     */
    public DBApps getItem(int id) {
        return mApps.get(id);
    }

    // Stores and recycles views as they are scrolled off the screen
    class ViewHolder extends RecyclerView.ViewHolder implements IResoursesLoader {
        public TextView name;
        ImageView imageView;
        UgoosRelativeLayoutTest rlItemApps;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.apps_name);
            imageView = (ImageView) itemView.findViewById(R.id.apps_image);
            // The icon is removed from the layout, so each cell shows only its label on the
            // coloured background.
            imageView.setVisibility(View.GONE);
            rlItemApps = (UgoosRelativeLayoutTest) itemView.findViewById(R.id.rlItemApps);


            rlItemApps.setmDefault(UgoosApplication.getRes("act_blue_2"));
            rlItemApps.setmFocusable(UgoosApplication.getRes("act_blue"));
            rlItemApps.mAlphaFlag = false;
            rlItemApps.init();
            // The item itself is not focusable, so D-pad focus passes over the preview cells.
            itemView.setFocusable(false);
            rlItemApps.attachResource();

        }


        @Override
        public void attachResource() {

        }
    }
}
