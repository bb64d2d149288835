/*
 * Gives an AdapterView a list of icon choices, one IconInfo per row, each shown as an image. Rows
 * are reused through a holder stored in the view's tag, so findViewById runs only once for each
 * inflated row.
 */
package com.app.ugooslauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.classes.IconInfo;

import java.util.List;

public class IconChangeAdapter extends BaseAdapter{

	private List<IconInfo> mInfos;
	private LayoutInflater mInflater;

	public IconChangeAdapter(Context context, List<IconInfo> infos) {
		super();
		mInflater = LayoutInflater.from(context);
		mInfos=infos;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public IconInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public String getItemName(int position) {
		return getItem(position).name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder is stored as the tag. A reused row gets its holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_icon_change, parent, false);
			viewHolder = new ViewHolderItem();

			viewHolder.icon = (ImageView) convertView.findViewById(R.id.cat_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		IconInfo catInfo = getItem(position);
		// A null entry leaves the row with whatever image it already had.
		if (catInfo != null) {
			viewHolder.icon.setImageDrawable(catInfo.icon);
		}
		return convertView;
	}

	final class ViewHolderItem {
		ImageView icon;
	}
}
