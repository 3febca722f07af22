/*
 * Binds a list of GetAllSpinnerData items to rows inflated from adapter_spinner and shows each
 * item's title in the row's tv_title. Rows are recycled through a ViewHolder kept in the view's
 * tag, so the view lookups run only when a row is first inflated.
 */
package com.user.leadit.bottom_navigation.near_me;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.object.GetAllSpinnerData;

import java.util.ArrayList;

public class Spinner_DisplayCustomAdapter extends ArrayAdapter<GetAllSpinnerData> {

	/**
	 * Holds the same list reference that the constructor passes to super, so it and the
	 * ArrayAdapter see the same items.
	 */
	ArrayList<GetAllSpinnerData> dataSet = new ArrayList<GetAllSpinnerData>();
	Context mContext;
	private int lastPosition = -1;
	private Bitmap defaultPic = null;

	// View lookup cache
	class ViewHolder {
		protected TextView tv_title;
		protected ImageView iv_tick;
	}

	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	public Spinner_DisplayCustomAdapter(ArrayList<GetAllSpinnerData> data, Context context) {
		super(context, R.layout.adapter_spinner, data);
		this.dataSet = data;
		this.mContext = context;
	}

	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder; // view lookup cache stored in tag

		View row = convertView;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder is stored in the tag. A recycled row reuses the holder from its tag.
		if (row == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(R.layout.adapter_spinner, parent, false);
			viewHolder.tv_title = (TextView) row.findViewById(R.id.tv_title);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}

		// Reads the item through ArrayAdapter.getItem, so position must be inside the list passed
		// to the constructor.
		viewHolder.tv_title.setText(getItem(position).getTitle());

		return row;
	}

	private String getColoredSpanned(String text, String color) {
		return "<font color=" + color + ">" + text + "</font>";
	}
}
