/*
 * Fills an ArrayAdapter-backed list of nearby garages using the same row layout as the recycler
 * adapter. getView inflates a row only when no recycled view is passed in, keeps its views in a
 * ViewHolder stored as the view's tag, and on every call resets the title, services, address,
 * rating, vehicle type and image from getItem(position). The heart and verified badge in that
 * layout are left untouched here, and rows have no click handling.
 */
package com.user.leadit.bottom_navigation.near_me;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.user.leadit.R;
import com.user.leadit.object.GetAllNearMeDetails;

import java.util.ArrayList;

public class NearMe_DisplayCustomAdapter extends ArrayAdapter<GetAllNearMeDetails> {

    ArrayList<GetAllNearMeDetails> dataSet = new ArrayList<>();
    Context mContext;

    // View lookup cache
    class ViewHolder {

        protected TextView tv_title;
        protected TextView tv_rate;
        protected TextView tv_address;
        protected TextView tv_garageServices;
        protected TextView tv_vehicleType;
        protected ImageView iv_profile_img;

    }

    public NearMe_DisplayCustomAdapter(ArrayList<GetAllNearMeDetails> data, Context context) {
        // The superclass gets the same list, so getItem and getCount read data; dataSet holds the
        // same reference.
        super(context, R.layout.adapter_near_me, data);
        this.dataSet = data;
        this.mContext = context;

    }

    @Override
    public int getViewTypeCount() {
        // Both overrides defer to ArrayAdapter, which gives a single view type, so any recycled
        // view may be reused for any row.
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private Bitmap defaultPic = null;

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.adapter_near_me, parent, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_garageServices = (TextView) convertView.findViewById(R.id.tv_description);
            viewHolder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rating);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_vehicleType = (TextView) convertView.findViewById(R.id.tv_vehicletype);
            viewHolder.iv_profile_img = (ImageView) convertView.findViewById(R.id.iv_profile_image);

            // The tag is set only when the view is inflated; a recycled view is assumed to carry
            // this ViewHolder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Every field is reset on each call, so a recycled view shows only the current item.
        viewHolder.tv_title.setText(getItem(position).getTitle());

        viewHolder.tv_garageServices.setText(getItem(position).getGarageServices());
        viewHolder.tv_address.setText(getItem(position).getAddress());
        viewHolder.tv_rate.setText(getItem(position).getTotalRatings());
        viewHolder.tv_vehicleType.setText(getItem(position).getVehicle_type());
        Log.e("***************", "" + getItem(position).getImageUrl());
        // Unlike the recycler adapter, no default picture or fixed size is used; Glide loads
        // whatever URL the item holds.
        Glide.with(mContext).load(getItem(position).getImageUrl()).into(viewHolder.iv_profile_img);

        return convertView;
    }

    /**
     * Returns a color coded string (HTML like) used in spanned
     *
     * @param code  will contain color-code
     */
    private String getColoredSpanned(String input, String code) {

        String result = "<font color=" + code + ">" + input + "</font>";
        return result;
    }
}
