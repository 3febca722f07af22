/*
 * Binds favourite garages to list rows and handles taps on them. The list comes from the activity,
 * which passes Application.dataModelsFavourites, so rows removed from that shared list vanish here
 * too. A tap on a row opens GarageDetailsActivity with the row's details as extras. A tap on its
 * delete icon posts the userId and garage id to the unfavourite endpoint, and on status 200 the
 * matching row is removed and the list redrawn. deletId carries the id from the click to the
 * response callback, and the loading dialog spans each request.
 */
package com.user.leadit.account_details;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.bottom_navigation.near_me.GarageDetailsActivity;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.object.GetAllFavouritesDetails;
import com.user.leadit.retrofit.ApiInterface;
import com.user.leadit.retrofit.RetroClient;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Favourites_CustomRecyclerAdapter extends RecyclerView.Adapter<Favourites_CustomRecyclerAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list. Removals made on
     * Application.dataModelsFavourites show here only because the activity passes that same list.
     */
    ArrayList<GetAllFavouritesDetails> personUtils = new ArrayList<>();
    DialogLoadingIndicator progressIndicator;
    /**
     * Id of the last row whose delete icon was tapped; the response callback searches the shared
     * list for it. Each tap overwrites it.
     */
    String deletId;
    private Context context;

    /**
     * Raw ArrayList parameter: its elements must be GetAllFavouritesDetails, since binding and the
     * row click cast them to that type.
     */
    public Favourites_CustomRecyclerAdapter(Context context, ArrayList personUtils) {
        this.context = context;
        this.personUtils = personUtils;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching (false), so the RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_favourite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is stored as the row's tag, so the row click listener can read it back without
        // looking up a position.
        holder.itemView.setTag(personUtils.get(position));
        GetAllFavouritesDetails personUtils_p = personUtils.get(position);
        holder.tv_title.setText(personUtils_p.getTitle());
        holder.tv_garageServices.setText(personUtils_p.getGarageServices());
        holder.tv_address.setText(personUtils_p.getAddress());
        holder.tv_rate.setText(personUtils_p.getTotalRatings());
        // Vehicle type is a fallback: the specialities below replace it when either one is
        // present.
        holder.tv_AuthorisedBy.setText(personUtils_p.getVehicle_type());


        // When both specialities are non-empty they are joined by a comma with no space, so "Bike"
        // and "Car" become "Bike,Car". Otherwise whichever one is set is shown alone.
        if (personUtils_p.getSpeciality2W() != null && !UtilsExcessMethod.isEmpty(personUtils_p.getSpeciality2W()) && personUtils_p.getSpeciality4W() != null && !UtilsExcessMethod.isEmpty(personUtils_p.getSpeciality4W())) {
            holder.tv_AuthorisedBy.setText(personUtils_p.getSpeciality2W() + "," + personUtils_p.getSpeciality4W());
        } else if (personUtils_p.getSpeciality2W() != null && !UtilsExcessMethod.isEmpty(personUtils_p.getSpeciality2W())) {
            holder.tv_AuthorisedBy.setText(personUtils_p.getSpeciality2W());
        } else if (personUtils_p.getSpeciality4W() != null && !UtilsExcessMethod.isEmpty(personUtils_p.getSpeciality4W())) {
            holder.tv_AuthorisedBy.setText(personUtils_p.getSpeciality4W());
        }

        // The match ignores case, so "y" counts too. INVISIBLE keeps the icon's space, so the row
        // layout does not shift between verified and unverified garages.
        if (personUtils_p.getVerified().equalsIgnoreCase("Y")) {
            holder.iv_verified_img.setVisibility(View.VISIBLE);
        } else {
            holder.iv_verified_img.setVisibility(View.INVISIBLE);
        }

        Log.e("***************",  "" + personUtils_p.getImageUrl());
        // Both branches load into the view, so a recycled row never keeps the previous garage's
        // picture. Each image is scaled to 60 by 60.
        if (!UtilsExcessMethod.isEmpty(personUtils_p.getImageUrl())) {
            Glide.with(context).load(personUtils_p.getImageUrl())
                    .override(60, 60)
                    .into(holder.iv_profile_img);
        } else {
            Glide.with(context).load(R.mipmap.ic_default_prof_pic)
                    .override(60, 60)
                    .into(holder.iv_profile_img);
        }
    }

    @Override
    public int getItemCount() {
        return personUtils.size();
    }

    /**
     * Builds the body {"userId": ..., "docId": ...}, used by both favourite endpoints.
     */
    private JsonObject createJsonObject_addRemoveFavourite(String userId, String docId) {
        JsonObject json_params = new JsonObject();
        try {
            json_params.addProperty("userId", userId);
            json_params.addProperty("docId", docId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json_params;
    }

    /**
     * isFavourite picks setFavourite when true and setUnFavourite when false; the delete icon
     * always passes false. When offline, only a toast is shown and no dialog opens.
     */
    public void addRemoveFavourite(String userId, String docId, boolean isFavourite) {
        if (InternetConnection.checkConnection(context)) {
            showDialog();
            Call<ResponseBody> resultCall;
            ApiInterface apiService = RetroClient.getApiService(context);

            if (isFavourite) {
                resultCall = apiService.setFavourite(createJsonObject_addRemoveFavourite(userId, docId));
            } else {
                resultCall = apiService.setUnFavourite(createJsonObject_addRemoveFavourite(userId, docId));
            }

            resultCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            dismissDialog();
                            // Reads the body out so it is consumed; its content is not used.
                            response.body().string();
                            // drop the deleted favourite from the shared list
                            for (int i = 0; i < Application.dataModelsFavourites.size(); i++) {
                                // Compares ids ignoring case and removes only the first match. If
                                // no row matches, the list is unchanged but still redrawn.
                                if (Application.dataModelsFavourites.get(i).getId().equalsIgnoreCase(deletId)) {
                                    Application.dataModelsFavourites.remove(i);
                                    break;
                                }
                            }
                            // Redraws all rows, because the list was changed directly rather than
                            // through this adapter's notify calls.
                            notifyDataSetChanged();
                        } else {
                            // A non-200 reply leaves the row in place.
                            dismissDialog();
                            Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        dismissDialog();
                        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The row stays in place when the request never gets a response.
                    try {
                        Toast.makeText(context, context.getResources().getString(R.string.server_conn_lost), Toast.LENGTH_SHORT).show();
                        Log.e("Error onFailure : ", t.toString());
                        t.printStackTrace();
                        dismissDialog();
                    } catch (Exception e) {
                        dismissDialog();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(context, "No Netwrok Connection Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the shared indicator on each call and keeps it, so dismissDialog can hide it.
     */
    public void showDialog() {
        progressIndicator = DialogLoadingIndicator.getInstance();
        progressIndicator.showProgress(context);
    }

    public void dismissDialog() {
        // progressIndicator is set only by showDialog, so this check covers dismissal before any
        // request.
        if (progressIndicator != null) {
            progressIndicator.hideProgress();
        }
    }

    /**
     * Holds a row's views and attaches both click listeners once per created row, not on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_garageServices;
        TextView tv_rate;
        TextView tv_address;
        TextView tv_AuthorisedBy;
        ImageView iv_profile_img;
        ImageView iv_verified_img;
        LinearLayout ll_root;
        ImageView iv_delFavourite;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_garageServices = (TextView) itemView.findViewById(R.id.tv_description);
            tv_rate = (TextView) itemView.findViewById(R.id.tv_rating);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            // tv_garageServices is backed by the tv_description view, and tv_AuthorisedBy by
            // tv_vehicletype.
            tv_AuthorisedBy = (TextView) itemView.findViewById(R.id.tv_vehicletype);
            iv_profile_img = (ImageView) itemView.findViewById(R.id.iv_profile_image);
            iv_verified_img = (ImageView) itemView.findViewById(R.id.iv_verified);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            iv_delFavourite = (ImageView) itemView.findViewById(R.id.iv_Delfav);
            iv_delFavourite.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // Reads the same "MGarage_Customer" userId that the activity sends when
                    // loading favourites.
                    SharedPreferences prefs = context.getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
                    String userId = prefs.getString("userId", null);
                    // deletId is set right after the request is queued; the response handler uses
                    // it to pick the row to drop.
                    addRemoveFavourite(userId, personUtils.get(getPosition()).getId(), false);
                    deletId = personUtils.get(getPosition()).getId();

                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item stored as the tag in onBindViewHolder, so it matches what the
                    // row currently shows.
                    final GetAllFavouritesDetails tag = (GetAllFavouritesDetails) v.getTag();
                    Intent garageDetailsActivity = new Intent(context, GarageDetailsActivity.class);
                    garageDetailsActivity.putExtra("garageId", tag.getId());
                    garageDetailsActivity.putExtra("garageTitle", tag.getTitle());
                    garageDetailsActivity.putExtra("garageAddress", tag.getAddress());
                    garageDetailsActivity.putExtra("garageOpeningClosingTime", tag.getOpeningClosingtime());
                    garageDetailsActivity.putExtra("garageClosedOn", tag.getClosedOn());
                    // totalRatings goes out under three keys and the timings under two, so
                    // GarageDetailsActivity finds the value under any of those keys.
                    garageDetailsActivity.putExtra("garageTotalRatings", tag.getTotalRatings());
                    garageDetailsActivity.putExtra("garageStarRating", tag.getTotalRatings());
                    garageDetailsActivity.putExtra("garagePhoneNo", tag.getPhoneNo());
                    garageDetailsActivity.putExtra("garageLatitude", tag.getLatitude());
                    garageDetailsActivity.putExtra("garageLongitude", tag.getLongitude());
                    garageDetailsActivity.putExtra("garageServices", tag.getGarageServices());
                    garageDetailsActivity.putExtra("garage_total_ratings", tag.getTotalRatings());
                    garageDetailsActivity.putExtra("garageOpenCloseTime", tag.getOpeningClosingtime());
                    context.startActivity(garageDetailsActivity);
                }
            });


        }
    }


}
