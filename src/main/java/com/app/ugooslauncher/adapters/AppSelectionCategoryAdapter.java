/*
 * Shows categories as rows for choosing a destination category, leaving out "All", "Options" and
 * the current one. The constructor copies the allowed categories into its own list, and every
 * later position (binding, icons, getItem and the reported click position) indexes that filtered
 * list. Each row's first child is the focusable element: it gets the click and key handlers and
 * its default, focused and pressed backgrounds. A click hands the row position to the listener set
 * through setmClickListener.
 */
package com.app.ugooslauncher.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.elements.UgoosLinearLayoutSettings;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBCategories;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppSelectionCategoryAdapter extends RecyclerView.Adapter<AppSelectionCategoryAdapter.ViewHolder> {

    /**
     * Filtered copy owned by this adapter; the constructor only reads the list it is given and
     * builds this one from it.
     */
    List<DBCategories> mCategories;
    private Context context;
    private ApplicationAdapter.ItemClickListener mClickListener;
    private LayoutInflater mInflater;

    // data is passed into the constructor; "All", "Options" and the current category are left out
    public AppSelectionCategoryAdapter(Context context, List<DBCategories> mCategories, DBCategories mCurrentCategory) {
        this.context = context;
        this.mCategories = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
        // Names are compared exactly, so mCurrentCategory must not be null; for example All,
        // Games, Video and Options with current Video leave only Games.
        for (int i = 0; i < mCategories.size(); i++) {
            DBCategories db = mCategories.get(i);
            if (!db.getName().equals("All") &&
                    !db.getName().equals("Options") &&
                    !db.getName().equals(mCurrentCategory.getName()))
                this.mCategories.add(db);
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_app_sel_cat, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DBCategories category = mCategories.get(position);
        try {
            // The display label comes from the string resource named after the category; any
            // exception, such as a missing resource, falls back to the raw name.
            holder.name.setText(UgoosApplication.getApplication().getStringResourceByName(category.getName()));
        } catch (Exception ex) {
            holder.name.setText(category.getName());
        }
        try {
            // An IOException while loading the icon is only printed, and the image view is not
            // updated.
            holder.imageView.setImageDrawable(getCategoryIcon(position));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    private Drawable getCategoryIcon(int position) throws IOException {
        return UgoosApplication.getApplication().getResourse(mCategories.get(position).getIcon());
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnKeyListener {
        public TextView name;
        public ImageView imageView;
        public LinearLayoutManager layoutManager;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.apps_name);
            imageView = (ImageView) itemView.findViewById(R.id.apps_image);

            // Handlers and backgrounds go on the layout's first child, cast to
            // UgoosLinearLayoutSettings, so the row's root view itself gets no click listener.
            UgoosLinearLayoutSettings layout = (UgoosLinearLayoutSettings) ((ViewGroup) itemView).getChildAt(0);
            layout.setOnClickListener(this);
            layout.setOnKeyListener(this);
            layout
                    .setBackOnDefault("button_menu")
                    .setBackOnFocused("button_menu_a")
                    .setBackOnPressed("button_menu_a")
                    .init();
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Never consumes a key, so focus moves and key presses reach the usual handling.
            return false;
        }

        @Override
        public void onClick(View view) {
            // The reported position indexes the filtered list, so pass it to getItem rather than
            // to the list given to the constructor.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public DBCategories getItem(int id) {
        return mCategories.get(id);
    }

    // allows clicks events to be caught
    public void setmClickListener(ApplicationAdapter.ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }
}
