/*
 * Shows nearby garages as RecyclerView rows and lets a logged-in user mark or unmark each one as a
 * favourite. onBindViewHolder fills a row from the GetAllNearMeDetails at its position and sets
 * the heart from that item's isFavourite flag. The heart's click listener flips the heart and the
 * flag, then calls addRemoveFavourite, which posts the user id and garage id to the favourite or
 * unfavourite endpoint behind a loading dialog. A tap elsewhere on the row reads the object stored
 * in the row's tag at bind time and opens GarageDetailsActivity with its fields as extras. The
 * heart listener edits the same list that was passed to the constructor.
 */
package com.user.leadit.bottom_navigation.near_me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import com.user.leadit.Utils.InternetConnection;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.customDialogs.DialogLoadingIndicator;
import com.user.leadit.object.GetAllNearMeDetails;
import com.user.leadit.retrofit.ApiInterface;
import com.user.leadit.retrofit.RetroClient;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.hanks.library.bang.SmallBangView;

public class NearMe_CustomRecyclerAdapter extends RecyclerView.Adapter<NearMe_CustomRecyclerAdapter.ViewHolder> {

    ArrayList<GetAllNearMeDetails> personUtils = new ArrayList<>();
    /**
     * Set again from getInstance on each showDialog; dismissDialog hides the last one set.
     */
    DialogLoadingIndicator progressIndicator;
    private Context context;

    /**
     * The list is a raw ArrayList, so every element must be a GetAllNearMeDetails; any other
     * element fails its cast when it is bound or clicked.
     */
    public NearMe_CustomRecyclerAdapter(Context context, ArrayList personUtils) {
        this.context = context;
        this.personUtils = personUtils;
    }

    /**
     * Listeners are attached once per holder in its constructor. Because holders are reused for
     * different rows, the listeners look up the row through getAdapterPosition at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_rate;
        TextView tv_address;
        TextView tv_garageServices;
        TextView tv_AuthorisedBy;
        ImageView iv_profile_img;
        ImageView iv_verified_img;
        LinearLayout ll_root;
        SmallBangView like_heart;


        public ViewHolder(View view) {
            super(view);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_garageServices = (TextView) view.findViewById(R.id.tv_description);
            tv_rate = (TextView) view.findViewById(R.id.tv_rating);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_AuthorisedBy = (TextView) view.findViewById(R.id.tv_vehicletype);
            iv_profile_img = (ImageView) view.findViewById(R.id.iv_profile_image);
            iv_verified_img = (ImageView) view.findViewById(R.id.iv_verified);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            like_heart = (SmallBangView)view.findViewById(R.id.like_heart);

            like_heart.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // Login state is read at click time from the "MGarage_Customer" preferences,
                    // and "isLoginInApp" must equal "yes" in any case. "userId" is sent as found,
                    // including null.
                    SharedPreferences preferencesLogin = context.getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
                    String isLoginInApp = preferencesLogin.getString("isLoginInApp", null);
                    String userIdFromPref = preferencesLogin.getString("userId", null);

                    if (isLoginInApp != null && isLoginInApp.equalsIgnoreCase("yes")) {
                        // The heart flips at once, before the server replies, and the row's flag
                        // with it, so a rebind keeps it. A selected heart means favourite, so
                        // clicking it sends the remove request.
                        if (like_heart.isSelected()) {
                            like_heart.setSelected(false);
                            personUtils.get(getAdapterPosition()).setIsFavourite("no");
                            addRemoveFavourite(userIdFromPref,personUtils.get(getAdapterPosition()).getId(),false);
                        } else {
                            like_heart.setSelected(true);
                            personUtils.get(getAdapterPosition()).setIsFavourite("yes");
                            // The animation plays only when a favourite is added; its end callback
                            // only calls super.
                            like_heart.likeAnimation(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                }
                            });
                            addRemoveFavourite(userIdFromPref,personUtils.get(getAdapterPosition()).getId(),true);
                        }
                    } else {
                        Toast.makeText(context, "Please login and try again!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Relies on onBindViewHolder having stored the row's object in the view's tag.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the row view itself, so its tag is the object of the row as last bound.
                    final GetAllNearMeDetails pu = (GetAllNearMeDetails) v.getTag();
                    Intent intent = new Intent(context, GarageDetailsActivity.class);
                    // All extras are read from the tagged object at the moment of the click.
                    intent.putExtra("garageId", pu.getId());
                    intent.putExtra("garageTitle", pu.getTitle());
                    intent.putExtra("garageAddress", pu.getAddress());
                    intent.putExtra("garageOpeningClosingTime",pu.getOpeningClosingtime());
                    intent.putExtra("garageClosedOn",pu.getClosedOn());
                    intent.putExtra("garageTotalRatings", pu.getTotalRatings());
                    intent.putExtra("garageStarRating", pu.getTotalRatings());
                    intent.putExtra("garagePhoneNo", pu.getPhoneNo());
                    intent.putExtra("garageLatitude",pu.getLatitude());
                    intent.putExtra("garageLongitude",pu.getLongitude());
                    intent.putExtra("garageServices",pu.getGarageServices());
                    intent.putExtra("garage_total_ratings", pu.getTotalRatings());
                    intent.putExtra("garageOpenCloseTime",pu.getOpeningClosingtime());
                    context.startActivity(intent);

                }
            });

        }

        public void onClick(View v) {
            int position = getAdapterPosition();
            if (v.getId() == R.id.like_heart) {
                Log.w("", "Selected"+position);
            }
        }

    }
    @Override
    public NearMe_CustomRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_near_me, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NearMe_CustomRecyclerAdapter.ViewHolder holder, int position) {

        // Sets the tag that the row click listener reads to build the detail intent.
        holder.itemView.setTag(personUtils.get(position));

        GetAllNearMeDetails pu = personUtils.get(position);

        holder.tv_title.setText(pu.getTitle());

        holder.tv_garageServices.setText(pu.getGarageServices());
        holder.tv_address.setText(pu.getAddress());
        holder.tv_rate.setText(pu.getTotalRatings());
        // Vehicle type is written first so that a recycled row never keeps the last row's text. It
        // is then replaced when specialities exist: both give "2W,4W" joined by a comma (e.g.
        // "Bikes" and "Cars" give "Bikes,Cars"), one gives only that one, and none leaves the
        // vehicle type.
        holder.tv_AuthorisedBy.setText(pu.getVehicle_type());

        if(pu.getSpeciality2W() != null && !UtilsExcessMethod.isEmpty(pu.getSpeciality2W())
                && pu.getSpeciality4W() != null && !UtilsExcessMethod.isEmpty(pu.getSpeciality4W())) {
            holder.tv_AuthorisedBy.setText(pu.getSpeciality2W() + "," + pu.getSpeciality4W());
        }else if(pu.getSpeciality2W() != null && !UtilsExcessMethod.isEmpty(pu.getSpeciality2W())){
            holder.tv_AuthorisedBy.setText(pu.getSpeciality2W());
        }else if(pu.getSpeciality4W() != null && !UtilsExcessMethod.isEmpty(pu.getSpeciality4W())){
            holder.tv_AuthorisedBy.setText(pu.getSpeciality4W());
        }

        // Expects a non-null verified value. "Y" in any case shows the badge; anything else hides
        // it with INVISIBLE, so its space in the layout stays.
        if(pu.getVerified().equalsIgnoreCase("Y")) {
            holder.iv_verified_img.setVisibility(View.VISIBLE);
        }else{
            holder.iv_verified_img.setVisibility(View.INVISIBLE);
        }

        Log.e("***************", "" + pu.getImageUrl());
        // The heart is set both ways on every bind because holders are recycled. Only "yes" in any
        // case selects it; an empty flag or any other value clears it.
        if(!UtilsExcessMethod.isEmpty(pu.getIsFavourite())) {
            if (pu.getIsFavourite().equalsIgnoreCase("yes")) {
                holder.like_heart.setSelected(true);

            } else {
                holder.like_heart.setSelected(false);
            }
        } else {
            holder.like_heart.setSelected(false);
        }
        // Every bind loads an image, either the URL or the default picture and both sized to 60 by
        // 60, which replaces the image of the row this holder showed before.
        if(!UtilsExcessMethod.isEmpty(pu.getImageUrl())) {
            Glide.with(context).load(pu.getImageUrl()).override(60, 60).into(holder.iv_profile_img);
        }else{
            Glide.with(context).load(R.mipmap.ic_default_prof_pic).override(60, 60).into(holder.iv_profile_img);
        }

    }

    @Override
    public int getItemCount() {
        return personUtils.size();
    }

    /**
     * Request body {"userId", "docId"}; the heart listener passes the garage id as docId.
     */
    private JsonObject createJsonObject_addRemoveFavourite(String userId, String docId) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("userId", userId);
            jsonObject.addProperty("docId", docId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * isFav chooses the favourite or the unfavourite endpoint. The heart and the row's flag have
     * already changed before this runs, and nothing in this method sets them back.
     */
    public void addRemoveFavourite(String userId, String docId, boolean isFav){

        if (InternetConnection.checkConnection(context)) {
            // The dialog opens before the call is queued, and every callback path dismisses it.
            showDialog();
            ApiInterface apiService = RetroClient.getApiService(context);
            Call<ResponseBody> call;
            if(isFav) {
                call = apiService.setFavourite(createJsonObject_addRemoveFavourite(userId, docId));
            }else{
                call = apiService.setUnFavourite(createJsonObject_addRemoveFavourite(userId, docId));
            }
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        if (response.code() == 200) {
                            dismissDialog();
                            // The body is read and thrown away; its content is not checked.
                            response.body().string();
                        } else {
                            dismissDialog();
                            Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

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
            // When offline no request is sent, but the heart and flag keep their flipped state.
            Toast.makeText(context, "No Netwrok Connection Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialog(){
        // Gets a fresh instance on each call and keeps it so that dismissDialog can hide it.
        progressIndicator = DialogLoadingIndicator.getInstance();
        progressIndicator.showProgress(context);
    }

    public void dismissDialog(){
        if(progressIndicator != null)
            progressIndicator.hideProgress();
    }
}
