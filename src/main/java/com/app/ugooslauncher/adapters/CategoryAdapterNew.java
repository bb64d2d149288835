/*
 * Shows categories as a horizontal strip whose middle cell is drawn bold as the selected one. The
 * middle is taken as the first fully visible position plus two, which matches five fully visible
 * cells, and the first two and last two items are disabled placeholders without icons. Clicking a
 * category scrolls the strip so that it moves toward the middle and opens that category's
 * applications in HomeActivity. The click then records the position in the home presenter, sets
 * the category title and asks the CategoryPresenter to update.
 */
package com.app.ugooslauncher.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.CategoryPresenter;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.utils.DBCategories;
import com.app.ugooslauncher.views.CustomCategoryView;
import com.app.ugooslauncher.views.CustomLayoutManager;
import com.app.ugooslauncher.views.CustomRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

public class CategoryAdapterNew extends RecyclerView.Adapter<CategoryAdapterNew.ViewHolder> {
    private ArrayList<DBCategories> dbCategoriesList;
    private CustomRecyclerView customRecyclerView;
    private HomeActivity homeActivity;
    private CategoryPresenter mPresenter;

    public CategoryAdapterNew(ArrayList<DBCategories> arrayList, RecyclerView customRecyclerView, HomeActivity homeActivity, CategoryPresenter mPresenter) {
        this.dbCategoriesList = arrayList;
        // The recycler view must be a CustomRecyclerView with a CustomLayoutManager, since both
        // are cast whenever positions are read.
        this.customRecyclerView = (CustomRecyclerView) customRecyclerView;
        this.homeActivity = homeActivity;
        this.mPresenter = mPresenter;
    }

    @Override
    public int getItemCount() {
        return dbCategoriesList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so layout parameters from the item layout's root are not
        // applied; the height comes from setmHeight when bound.
        CustomCategoryView customCategoryView = (CustomCategoryView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, null);
        return new ViewHolder(customCategoryView);
    }

    @Override
    public void onBindViewHolder(CategoryAdapterNew.ViewHolder holder, int position) {
        CustomCategoryView customCategoryView = (CustomCategoryView) holder.itemView;
        // Every cell takes the full height of the strip.
        customCategoryView.setmHeight(customRecyclerView.getHeight());

        // the first two and last two items are placeholders without an icon
        if (position == 0
                || position == 1
                || position == dbCategoriesList.size() - 1
                || position == dbCategoriesList.size() - 2) {
            // With the centre at first visible plus two, these placeholders let position 2, the
            // first real category, sit at the centre when the strip starts at 0.
            holder.view.setEnabled(false);
            holder.view.setFocusable(false);
            customCategoryView.setOriginalBitmap(null);
        } else {
            holder.view.setEnabled(true);
            holder.view.setFocusable(false);

            Log.e("VAL", String.valueOf(((CustomLayoutManager) customRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()));
            // Bold is set only here, so the centre highlight changes when cells are rebound.
            if (position == getCenterPosition()) {
                customCategoryView.setmBold(true);
            } else {
                customCategoryView.setmBold(false);
            }
            BitmapDrawable bitmap = null;
            try {
                // A null icon leaves the view's bitmap unchanged, and an IOException is only
                // printed.
                bitmap = (BitmapDrawable) getCategoryIcon(position);
                if (bitmap != null) {
                    customCategoryView.setOriginalBitmap(bitmap.getBitmap());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private Drawable getCategoryIcon(int position) throws IOException {
        return UgoosApplication.getApplication().getResourse(dbCategoriesList.get(position).getIcon());
    }


    // position to scroll to so that the clicked item moves to the center
    private int getPositionOnClick(int positionTemp) {
        int startCenter = ((CustomLayoutManager) customRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        int endCenter = ((CustomLayoutManager) customRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        int position = 0;
        // change is how far the clicked item lies from the centre. With items 3 to 7 fully visible
        // the centre is 5: clicking 6 gives change 1 and target 8, bringing 8 in at the end so 6
        // becomes the centre; clicking 4 gives change -1 and target 2, bringing 2 in at the start.
        int change = positionTemp - (startCenter + 2);
        if (change < 0) {
            position = startCenter + change;
        } else {
            position = endCenter + change;
        }
        return position;
    }

    public Object getItem(int position) {
        return dbCategoriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView categoryIcon;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryIcon = (ImageView) itemView.findViewById(R.id.category_icon);
            view = itemView;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {

                // Scroll first, then switch the application fragment, record the position and set
                // the title; an IndexOutOfBoundsException anywhere here, such as for a position no
                // longer in the list, ends the click without further action.
                customRecyclerView.getLayoutManager().scrollToPosition(getPositionOnClick(getAdapterPosition()));
                homeActivity.setApplicationFragment(dbCategoriesList.get(getAdapterPosition()));
                homeActivity.getmHomePresenter().setPositionNow(getAdapterPosition());
                try {
                    homeActivity.getCategoryName().setText(UgoosApplication.getApplication().getStringResourceByName(dbCategoriesList.get(getAdapterPosition()).getName()));
                } catch (Exception ex) {
                    homeActivity.getCategoryName().setText(dbCategoriesList.get(getAdapterPosition()).getName());
                }
                mPresenter.updateAfter();
            } catch (IndexOutOfBoundsException ex) {

            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (onLongClick != null) {
                onLongClick.onItemLongClick(view);
            }
            // Returns false, so the long press is not reported as consumed and a click can follow
            // it.
            return false;
        }
    }

    private OnLongClick onLongClick;

    public void setOnItemLongClick(OnLongClick onLongClick) {
        this.onLongClick = onLongClick;
    }

    public interface OnLongClick {
        void onItemLongClick(View view);
    }

    private int getCenterPosition() {
        // Takes the centre cell to be two past the first fully visible one, as with five fully
        // visible cells.
        return ((CustomLayoutManager) customRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() + 2;
    }


}
