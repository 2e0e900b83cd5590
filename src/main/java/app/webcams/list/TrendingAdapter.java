/*
 * Shows a ranked list of CameraItem rows twice over: the adapter reports 2 × size rows, and every
 * position maps back to a camera by position % size. Each row shows the title, the location, a
 * Glide thumbnail and, for the first ten cameras, a rank image. Taps on either copy open
 * LiveCamera for the camera shown, with a label telling which copy was tapped.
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

import java.util.List;

import app.camera2.CameraItem;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List cameras;
    private final Context context;

    public TrendingAdapter(Context context, List cameras) {
        this.context = context;
        this.cameras = cameras;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows; with 5 cameras there are 10 rows, positions 0 to 9.
        return this.cameras == null ? 0 : 2 * this.cameras.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Maps a row back to its camera: with 5 cameras, position 7 binds camera 2. An empty list
        // reports no rows, so this is never reached with a size of zero.
        int realPosition = position % this.cameras.size();
        String title = ((CameraItem) cameras.get(realPosition)).getTitle();
        String location = ((CameraItem) cameras.get(realPosition)).getLocationName();
        CameraItem item = (CameraItem) cameras.get(realPosition);
        TrendingViewHolder holder = (TrendingViewHolder) viewHolder;
        holder.nameText.setText(title);
        holder.locationText.setText(location);
        // Glide is given the application context, so these loads follow the application's
        // lifecycle rather than that of the hosting screen.
        com.bumptech.glide.Glide.with(context.getApplicationContext()).load(item.getBeautyShotUrl512()).error(context.getApplicationContext().getResources().getDrawable(DrawableResources.cameraPlaceholder)).placeholder(context.getApplicationContext().getResources().getDrawable(DrawableResources.cameraPlaceholder)).into(holder.thumbnail);
        // Rank images exist for the first ten cameras only. For realPosition 10 and above,
        // medalView is left unchanged, so a recycled row keeps the image it had.
        if (realPosition == 0) {
            holder.medalView.setImageResource(DrawableResources.rank1);
        } else if (realPosition == 1) {
            holder.medalView.setImageResource(DrawableResources.rank2);
        } else if (realPosition == 2) {
            holder.medalView.setImageResource(DrawableResources.rank3);
        } else if (realPosition == 3) {
            holder.medalView.setImageResource(DrawableResources.rank4);
        } else if (realPosition == 4) {
            holder.medalView.setImageResource(DrawableResources.rank5);
        } else if (realPosition == 5) {
            holder.medalView.setImageResource(DrawableResources.rank6);
        } else if (realPosition == 6) {
            holder.medalView.setImageResource(DrawableResources.rank7);
        } else if (realPosition == 7) {
            holder.medalView.setImageResource(DrawableResources.rank8);
        } else if (realPosition == 8) {
            holder.medalView.setImageResource(DrawableResources.rank9);
        } else if (realPosition == 9) {
            holder.medalView.setImageResource(DrawableResources.rank10);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(LayoutResources.trendingItem, parent, false);
        return new TrendingViewHolder(v);
    }


    /**
     * Caches the row's views and acts as the row's own click listener, set once at creation.
     */
    class TrendingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView thumbnail;
        final View container;

        TextView nameText, locationText;
        ImageView medalView ;


        public TrendingViewHolder(View v) {
            super(v);
            this.medalView = v.findViewById(IdResources.rankImage);
            this.container = v.findViewById(IdResources.trendingContainer);
            this.thumbnail = v.findViewById(IdResources.cameraThumbnail);
            this.nameText = v.findViewById(IdResources.cameraName);
            this.locationText = v.findViewById(IdResources.cameraLocation);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            int position = getAdapterPosition();
            // In the second copy (position at or past cameras.size()), a tap opens the camera the
            // row shows, tagged "TrendingFirst". With 5 cameras, position 8 opens camera 3.
            if(position >= cameras.size()) {
                intent = LiveCamera.createIntent(context, (CameraItem) cameras.get(position - cameras.size()), "TrendingFirst");
            } else {
                intent = LiveCamera.createIntent(context, (CameraItem) cameras.get(position), "Trending");
            }
            context.startActivity(intent);
        }
    }

}
