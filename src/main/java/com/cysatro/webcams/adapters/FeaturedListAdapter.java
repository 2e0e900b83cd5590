/*
 * Binds featured cameras to a RecyclerView using the featured_webcams_item layout, with each card
 * showing the title and the 512 image. A tap opens LiveCamera for the camera at the card's current
 * position. The source label is "FeaturedLast" for the final item and "Featured" for any other
 * item. isTablet reports whether the screen size class is large or bigger.
 */
package com.cysatro.webcams.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.objects.CameraObject;

import java.util.List;

public class FeaturedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Context context;
    private List<CameraObject> featuredList;
    public FeaturedListAdapter(Context context, List<CameraObject> featuredList) {
        this.context=context;
        this.featuredList =featuredList;
    }

    @Override
    public int getItemCount() {
        return featuredList.size();
    }

    /**
     * Masks the size bits out of screenLayout and compares them with LARGE, so large and xlarge
     * screens give true and small or normal ones give false.
     */
    public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title= featuredList.get(position).getTitle();
        CameraObject cameraObject= featuredList.get(position);
        ViewHolder viewHolder=((ViewHolder) holder);
        viewHolder.camName.setText(title);
        // dontAnimate stops Glide's transition, so the placeholder is swapped for the loaded image
        // without a fade.
        Glide.with(context)
                .load(cameraObject.getBeautyShot_512())
                .dontAnimate()
                .placeholder(context.getResources().getDrawable(R.drawable.placeholder))
                .error(context.getResources().getDrawable(R.drawable.placeholder))
                .into(viewHolder.camImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.featured_webcams_item,parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView camImage;
        TextView camName, camLocation;
        public ViewHolder(View itemView) {
            super(itemView);
            camImage = itemView.findViewById(R.id.imageViewCam);
            camName = itemView.findViewById(R.id.txtViewname);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time rather than captured at bind, so it reflects moves
            // since then. With 5 items, tapping position 4 sends "FeaturedLast" and position 3
            // sends "Featured".
            int position=getAdapterPosition();
            Intent intent;
            if(position== featuredList.size()-1) {
                intent = LiveCamera.createIntent(context,featuredList.get(position),"FeaturedLast");
                context.startActivity(intent);
            }else{
                intent=LiveCamera.createIntent(context,featuredList.get(position),"Featured");
                context.startActivity(intent);
            }
        }
    }
}
