/*
 * Shows the trending cameras twice in a row. getItemCount doubles the list size, and each position
 * maps back to a camera as position modulo size. Rows show title, location, the _512 beauty shot
 * and a numbered badge for indices 0 to 9. A tap opens the live camera, with the source tagged
 * Trending in the first copy and TrendingFirst in the second.
 */
package com.cysatro.webcams.adapters;

import android.content.Context;
import android.content.Intent;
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

public class TrendingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Private Variables
    private final Context context;
    private List<CameraObject> cameraList;

    // Constructor
    public TrendingListAdapter(Context context, List<CameraObject> cameraList) {
        this.context = context;
        this.cameraList = cameraList;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing and an empty list gives 0 rows, so onBindViewHolder never
        // takes a modulo by zero.
        return cameraList == null ? 0 : cameraList.size() * 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Example: with 10 cameras, position 13 binds camera 3, which gets the ic_number_4 badge.
        int pos = position % cameraList.size();

        String cName = cameraList.get(pos).getTitle();
        String cLocation = cameraList.get(pos).getLocation();

        CameraObject currentCamera = cameraList.get(pos);

        ViewHolder vh = (ViewHolder) holder;

        vh.camName.setText(cName);
        vh.camLocation.setText(cLocation);

        // Glide is given the application context, so its loads follow the application's lifecycle,
        // not the activity's.
        Glide.with(context.getApplicationContext())
            .load(currentCamera.getBeautyShot_512())
            .error(context.getApplicationContext().getResources().getDrawable(R.drawable.placeholder))
            .placeholder(context.getApplicationContext().getResources().getDrawable(R.drawable.placeholder))
            .into(vh.camImage);

        // Only indices 0 to 9 set a badge. A camera at index 10 or more keeps whatever image
        // imgNum already shows, whether from the inflated layout or from a recycled row.
        if (pos == 0) {
            vh.imgNum.setImageResource(R.drawable.ic_number_1);
        } else if (pos == 1) {
            vh.imgNum.setImageResource(R.drawable.ic_number_2);
        } else if (pos == 2) {
            vh.imgNum.setImageResource(R.drawable.ic_number_3);
        } else if (pos == 3) {
            vh.imgNum.setImageResource(R.drawable.ic_number_4);
        } else if (pos == 4) {
            vh.imgNum.setImageResource(R.drawable.ic_number_5);
        } else if (pos == 5) {
            vh.imgNum.setImageResource(R.drawable.ic_number_6);
        } else if (pos == 6) {
            vh.imgNum.setImageResource(R.drawable.ic_number_7);
        } else if (pos == 7) {
            vh.imgNum.setImageResource(R.drawable.ic_number_8);
        } else if (pos == 8) {
            vh.imgNum.setImageResource(R.drawable.ic_number_9);
        } else if (pos == 9) {
            vh.imgNum.setImageResource(R.drawable.ic_number_10);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.trending_list_item, parent, false);
        return new ViewHolder(v);
    }

    // View Holder
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgNum, camImage;
        final View viewTrans;
        TextView camName;
        TextView camLocation;

        public ViewHolder(View view) {
            super(view);
            imgNum = view.findViewById(R.id.imageViewNum);
            viewTrans = view.findViewById(R.id.viewTrans);
            camImage = view.findViewById(R.id.camImage);
            camName = view.findViewById(R.id.camName);
            camLocation = view.findViewById(R.id.camLocation);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap in the second copy opens the camera it shows, tagged TrendingFirst: with 10
            // cameras, position 12 opens camera 2.
            int pos = getAdapterPosition();

            if (pos >= cameraList.size()) {
                Intent intent = LiveCamera.createIntent(context, cameraList.get(pos % cameraList.size()), "TrendingFirst");
                context.startActivity(intent);
            } else {
                Intent intent = LiveCamera.createIntent(context, cameraList.get(pos), "Trending");
                context.startActivity(intent);
            }
        }
    }
}
