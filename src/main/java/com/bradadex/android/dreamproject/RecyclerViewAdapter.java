package com.bradadex.android.dreamproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * Binds each Video in mData to a row with its title, a YouTube thumbnail and a delete button
 * guarded by a confirmation dialog.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Video> mData;

    private Activity parentActivity;


    /**
     * Stays -1 until a deletion is confirmed; afterwards it holds the position of the row last
     * deleted.
     */
    private int positionOfItemClicked = -1;
    public boolean isClickable = true;

    public RecyclerViewAdapter(Context mContext, ArrayList<Video> mData, Activity parentActivity) {
        this.mContext = mContext;
        this.mData = mData;
        this.parentActivity = parentActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v ;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        v = layoutInflater.inflate(R.layout.recyclerview_custom_row,parent ,false);

        // isClickable is read here, when the holder is created, so changing it later only affects
        // holders created after the change.
        MyViewHolder viewHolder = new MyViewHolder(v,mData,parentActivity,isClickable);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.videoTitle.setText(mData.get(position).get_title());

        String imageUrl = "https://img.youtube.com/vi/";

        String videoId = "";

        // A url containing "youtube" is split on "=" and then "&", so "youtube.com/watch?v=abc&t=10"
        // gives the id "abc".
        if(mData.get(position).get_url().contains("youtube")){  // e.g. youtube.com/watch?v=<id>
            videoId = mData.get(position).get_url().split("=")[1].split("&")[0];
        }
        else { // e.g. youtu.be/<id>
            videoId = mData.get(position).get_url().split("//")[1].split("/")[1];
        }

        imageUrl += videoId;

        imageUrl += "/maxresdefault.jpg";

        // The first request asks for the highest resolution thumbnail, and onException handles a
        // failed load.
        Glide.with(mContext).load(imageUrl).fitCenter().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                // fall back to the lower resolution thumbnail
                String imageUrl=  model.replace("maxresdefault","hqdefault");

                Glide.with(mContext).load(imageUrl).fitCenter().into(holder.videoImage);

                // Returning false lets Glide still apply its own error handling to the first
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(holder.videoImage);

        // show the alert box if user clicks on the delete button
        final AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);

        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.setTitle("Delete video");

        builder.setMessage("Are you sure you want to delete the video?");

        //Set Positive Button, when user clicks the positive button, it should delete the video and close the alert box
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // position is the bind-time value, so if the list changed after binding without a
                // rebind, this can point at a different video.
                positionOfItemClicked = position;
                if(positionOfItemClicked >=0) {
                    FirebaseNetworking.deleteVideosOfUser(mData.get(positionOfItemClicked)); // delete the video

                    // then refresh the list
                    notifyDataSetChanged();
                }

            } });

              //Set Negative Button, when user clicks the negative button, it should do it stuff and close the alert box
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                          @Override
                                               public void onClick(DialogInterface dialog, int which) {
                                                     Toast.makeText(mContext,"Nothing Happened", Toast.LENGTH_LONG).show();
                                           }
                                        });
        final AlertDialog alert = builder.create();

        // if user clicks the delete button, show the alret box
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.show(); // if delete button is clicked, it will show the alert box
            }
        });

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row views and, when clickable, opens the player for the tapped video.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ArrayList<Video> mData;

        boolean isClickable;

        Activity parentActivity;

        TextView videoTitle;
        ImageView videoImage;
        ImageButton deleteButton; // this delete button is exclusively used to indicate that the user wants to delete a video (either a thumbnail or an url)

        public MyViewHolder(View itemView, final ArrayList<Video> mData, final Activity parentActivity, boolean isClickable) {
            super(itemView);

            this.mData = mData;

            this.parentActivity =parentActivity;

            this.isClickable = isClickable;


            videoTitle = itemView.findViewById(R.id.titleText);
            videoImage = itemView.findViewById(R.id.videoThumb);
            deleteButton = itemView.findViewById(R.id.deleteButton);

            // if the item is clickable, play the video. Otherwise, no more action shall be taken.
            if(isClickable) {
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Yotube_Player.url_id = mData.get(getAdapterPosition()).get_url().split("//")[1].split("/")[1];

                        if (Yotube_Player.url_id.contains("watch")) {
                            Yotube_Player.url_id = Yotube_Player.url_id.split("=")[1].split("&")[0];
                        }

                        Intent intent = new Intent(view.getContext(), Yotube_Player.class);

                        parentActivity.startActivity(intent);
                    }
                });
            }
            else{
                itemView.setOnClickListener(null);
            }
        }
    }

}
