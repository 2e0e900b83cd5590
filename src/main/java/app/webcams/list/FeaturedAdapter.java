/*
 * Shows a list of CameraItem objects as RecyclerView rows with a title and a Glide-loaded
 * thumbnail, and opens LiveCamera for a tapped row. onCreateViewHolder inflates a row, and its
 * FeaturedViewHolder registers itself as the click listener once; onBindViewHolder only fills the
 * views. A tap builds the LiveCamera intent from the camera at the holder's current adapter
 * position, with a label that marks whether it is the last row.
 */
package app.webcams.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.webcams.activities.live_camera.LiveCamera;

import app.camera2.CameraItem;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List cameras;

    public FeaturedAdapter(Context context, List cameras) {
        this.context = context;
        this.cameras = cameras;
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String title = ((CameraItem) this.cameras.get(position)).getTitle();
        CameraItem camera = (CameraItem) this.cameras.get(position);
        FeaturedViewHolder holder = (FeaturedViewHolder) viewHolder;
        holder.title.setText(title);
        // The thumbnail is loaded from the camera's 512-pixel beauty shot, not from the beauty-shot
        // URL that CameraListAdapter uses.
        com.bumptech.glide.Glide.with(this.context).load(camera.getBeautyShotUrl512()).dontAnimate().placeholder(this.context.getResources().getDrawable(DrawableResources.cameraPlaceholder)).error(this.context.getResources().getDrawable(DrawableResources.cameraPlaceholder)).into(holder.thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(LayoutResources.featuredItem, parent, false);
        return new FeaturedViewHolder(v);
    }

    class FeaturedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbnail;
        TextView title;

        public FeaturedViewHolder(View v) {
            super(v);
            this.thumbnail = v.findViewById(IdResources.featuredThumbnail);
            this.title = v.findViewById(IdResources.featuredTitle);
            // The holder is its own listener and is set once at creation; the position is read at
            // tap time, so it follows later inserts and removals.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            int position = getAdapterPosition();
            // Only the final row gets the "FeaturedLast" label. With 4 cameras, a tap on position
            // 3 sends it, and positions 0 to 2 send "Featured".
            if (position == cameras.size() - 1) {
                intent = LiveCamera.createIntent(context, (CameraItem) cameras.get(position), "FeaturedLast");
            }else{
                intent = LiveCamera.createIntent(context, (CameraItem) cameras.get(position), "Featured");
            }
            context.startActivity(intent);
        }
    }

}
