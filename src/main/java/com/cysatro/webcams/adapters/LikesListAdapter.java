/*
 * Binds liked cameras to a RecyclerView, with each row showing the title, the location and the
 * image loaded by Glide. Taps and long presses do no work here. Both are passed to the
 * OnItemClickedListener given to the constructor, as the camera's index in the list. If that
 * listener is null, both gestures are ignored.
 */
package com.cysatro.webcams.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import com.cysatro.webcams.objects.CameraObject;

import java.util.List;

public class LikesListAdapter extends RecyclerView.Adapter<LikesListAdapter.ViewHolder> {

    private List<CameraObject> likedCams;
    /**
     * May be null; each handler checks it before calling.
     */
    private OnItemClickedListener onItemClickListener;
    private Context context;

    public LikesListAdapter(List<CameraObject> cams, Context context, OnItemClickedListener onItemClickedListener){
        this.likedCams = cams;
        this.context = context;
        this.onItemClickListener = onItemClickedListener;
    }

    @Override
    public int getItemCount() {
        return likedCams.size();
    }

    @Override
    public void onBindViewHolder(LikesListAdapter.ViewHolder viewHolder, int position) {
        viewHolder.bindData(likedCams.get(position));
    }

    @Override
    public LikesListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.camera_list_item,viewGroup,false);
        return new LikesListAdapter.ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        TextView cameraName;
        TextView location;
        ImageView imageView;

        ViewHolder(View itemView){
            super(itemView);
            view = itemView;
            cameraName = itemView.findViewById(R.id.camName);
            location = itemView.findViewById(R.id.camLocation);
            imageView = itemView.findViewById(R.id.camImage);
        }

        /**
         * Runs on every bind, so recycled rows get new listeners that capture the camera they now
         * show.
         */
        void bindData(final CameraObject cam){
            cameraName.setText(cam.getTitle());
            location.setText(cam.getLocation());
            Glide.with(context).load(cam.getBeautyShot())
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index comes from indexOf at tap time, so it follows list changes made
                    // since the bind. It matches by equals, giving the first equal camera's index,
                    // or -1 once the camera is gone.
                    if(onItemClickListener!=null)
                        onItemClickListener.onItemClicked(likedCams.indexOf(cam));
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(onItemClickListener!=null)
                        onItemClickListener.onItemLongClicked(likedCams.indexOf(cam));
                    // Returning true marks the long press as handled, so the normal click does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    /**
     * Implemented by the owner; both methods receive the list index of the camera that was
     * touched.
     */
    public interface OnItemClickedListener{
        void onItemClicked(int pos);
        void onItemLongClicked(int pos);
    }
}
