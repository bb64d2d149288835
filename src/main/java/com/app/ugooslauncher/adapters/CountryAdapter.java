package com.app.ugooslauncher.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.elements.UgoosRelativeLayout;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.utils.DBCountry;

import java.util.List;

/**
 * Adapter for list of countries
 */

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {


    // Adapter's data source
    private List<DBCountry> mCountries;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private ItemLongClickListener mLongClickListener;
    private ItemKeyClickListener mKeyListener;


    // Data is passed into the constructor
    public CountryAdapter(Context context, List<DBCountry> countries) {
        // The list is kept as given, not copied, so the caller's later changes show up here after
        // a notify call.
        mCountries = countries;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    // Binds the data to each TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row shows the country's toString(), not getmName().
        DBCountry nameOfCountry = mCountries.get(position);
        holder.name.setText(nameOfCountry.toString());
    }

    @Override
    public int getItemCount() {
        return mCountries.size();
    }

    /**
     * Return item at position id
     */
    public DBCountry getItem(int id) {
        return mCountries.get(id);
    }


    public void setKeyListener(ItemKeyClickListener listener) {
        this.mKeyListener = listener;
    }


    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // Stores and recycles views as they are scrolled off the screen
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener, IResoursesLoader, View.OnKeyListener {

        public TextView name;
        public UgoosRelativeLayout rlCountry;


        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.country_name);
            rlCountry = (UgoosRelativeLayout) itemView.findViewById(R.id.rlCountry);
            // Listeners are attached once per holder and read the adapter fields when an event
            // fires, so a listener set after rows exist still takes effect.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnKeyListener(this);
            attachResource();
        }


        @Override
        public void onClick(View view) {
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null)
                mLongClickListener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press, so onClick does not also fire for it.
            return true;
        }

        @Override
        public void attachResource() {

        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (mKeyListener != null)
                return mKeyListener.onKeyClick(view, getAdapterPosition(), i, keyEvent);
            // With no key listener set, no key is reported as handled, so D-pad focus movement and
            // key clicks run as usual.
            return false;
        }
    }


    /**
     * Helper method for detect selected country and return its name
     *
     * @return current country name, or the first country's name if none matches
     */
    public String getCurCountryName() {
        // Matches the stored weather country against each country's code, not its name.
        String curWeatherCountryName = AppStorige.getInstance().getCurWeatherCountry();
        for (DBCountry dbCountry : mCountries) {
            if (dbCountry.getmCode().equals(curWeatherCountryName))
                return dbCountry.getmName();
        }
        // Falls back to the first country when no code matches; an empty list throws
        // IndexOutOfBoundsException here.
        return mCountries.get(0).getmName();

    }

    // Responds to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);

    }

    public interface ItemKeyClickListener {
        boolean onKeyClick(View view, int position, int key, KeyEvent event);
    }


}
