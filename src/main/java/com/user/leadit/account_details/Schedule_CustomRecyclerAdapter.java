/*
 * Shows a list of schedule entries in a RecyclerView, one row per GetAllScheduleData item, with
 * name, mobile number, required service, time and profile picture. The adapter keeps the list
 * reference it is given and reads rows from it by position. Each ViewHolder looks up its row views
 * once, and binding only fills those cached views.
 */
package com.user.leadit.account_details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.user.leadit.R;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.object.GetAllScheduleData;

import java.util.ArrayList;

public class Schedule_CustomRecyclerAdapter  extends RecyclerView.Adapter<Schedule_CustomRecyclerAdapter.ViewHolder> {


    private Context context;
    /**
     * The initial empty list is replaced by whatever list the constructor receives.
     */
    ArrayList<GetAllScheduleData> personUtils = new ArrayList<GetAllScheduleData>();
    public Schedule_CustomRecyclerAdapter(Context context,ArrayList<GetAllScheduleData> person) {
        this.context = context;
        this.personUtils = person;

    }

    @Override
    public Schedule_CustomRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // create a new view
        View view = inflater.inflate(R.layout.adapter_schedule, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // Tags the row view with its model so code holding only the view can get the item back.
        holder.itemView.setTag(personUtils.get(position));

        GetAllScheduleData temp_model =  personUtils.get(position);
        holder.tv_name.setText(temp_model.getName());
        holder.tv_mobileno.setText(temp_model.getMobile_no());
        holder.tv_services.setText(temp_model.getService_required());
        holder.tv_time.setText(temp_model.getTime());
        Log.e("***************",""+temp_model.getProfile_pic());
        // A row with no picture URL loads the default drawable, so a recycled row never keeps the
        // previous person's image.
        if(temp_model.getProfile_pic()!=null && !UtilsExcessMethod.isEmpty(temp_model.getProfile_pic()))
            Glide.with(context).load(temp_model.getProfile_pic()).into(holder.iv_profile_img);
        else
            Glide.with(context).load(R.drawable.ic_default_prof_pic).into(holder.iv_profile_img);

    }

    @Override
    public int getItemCount() {
        return personUtils.size();
    }


    /**
     * Caches the row's child views so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView tv_name, tv_mobileno,tv_time,tv_services;
        ImageView iv_profile_img;
        LinearLayout ll_root;

        public ViewHolder(View view)
        {
            super(view);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_mobileno = (TextView) view.findViewById(R.id.tv_mobileno);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_services = (TextView) view.findViewById(R.id.tv_services);

            iv_profile_img = (ImageView) view.findViewById(R.id.iv_profile_image);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
        }
    }

}
