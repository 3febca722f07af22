/*
 * Binds a list of review comments into RecyclerView rows. onCreateViewHolder inflates one row
 * layout, ViewHolder looks up its two text views once, and onBindViewHolder fills them from the
 * list entry at the given position. The constructor keeps the caller's list reference, so the
 * caller's later edits to that list appear after it notifies the adapter.
 */
package com.user.leadit.bottom_navigation.near_me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.object.GetReviewComment;

import java.util.ArrayList;

public class GarageReviewDetails_CustomRecyclerAdapter extends RecyclerView.Adapter<GarageReviewDetails_CustomRecyclerAdapter.ViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, and getItemCount reports that
     * list's size.
     */
    ArrayList<GetReviewComment> personUtils = new ArrayList<>();
    private Context context;

    public GarageReviewDetails_CustomRecyclerAdapter(Context context, ArrayList<GetReviewComment> personUtils) {
        this.context = context;
        this.personUtils = personUtils;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_reviewText;
        TextView tv_rating;

        public ViewHolder(View view) {
            super(view);

            tv_rating = (TextView) view.findViewById(R.id.tv_rating);
            tv_reviewText = (TextView) view.findViewById(R.id.tv_reviewText);

        }

    }


    @Override
    public GarageReviewDetails_CustomRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_garage_reviewdetails, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(GarageReviewDetails_CustomRecyclerAdapter.ViewHolder holder, int position) {

        // Stores the row's review object on the row view, where code holding only the view can
        // read it back.
        holder.itemView.setTag(personUtils.get(position));

        GetReviewComment pu = personUtils.get(position);

        // Example: rating "4" and reviewer "user1" show "4 by user1". A null part shows as the
        // text "null" through string concatenation.
        holder.tv_rating.setText(pu.getRating()+" by "+pu.getReviewBy());
        // Example: comment "Quick service" with recommendation "Good" shows "Quick service(Good)",
        // with no space before the parenthesis.
        holder.tv_reviewText.setText(pu.getComments()+"("+pu.getRecommendation()+")");


    }

    @Override
    public int getItemCount() {

        return personUtils.size();
    }
}
