/*
 * Shows the cameras as gray rows with title, location and the _512 beauty shot, one row per list
 * entry. Every tap, on any row, switches the main activity's pager and opens no camera. The list
 * is held by reference and must be non-null, because getItemCount calls size on it directly. The
 * same list is read at bind time, so changes to it show after the adapter is notified.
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
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.objects.CameraObject;

import java.util.List;

public class NewNetworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CameraObject> networkList;
    private final Context context;

    public NewNetworkListAdapter(Context context, List<CameraObject> networkList) {
        this.context = context;
        this.networkList = networkList;
    }


    @Override
    public int getItemCount() {
        return networkList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String cName = networkList.get(position).getTitle();
        String cLocation = networkList.get(position).getLocation();

        CameraObject currentCamera = networkList.get(position);

        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder vh = (ViewHolder) holder;

        vh.camName.setText(cName);
        vh.camLocation.setText(cLocation);

        Glide.with(context)
            .load(currentCamera.getBeautyShot_512())
            .placeholder(context.getResources().getDrawable(R.drawable.placeholder))
            .error(context.getResources().getDrawable(R.drawable.placeholder))
            .into(vh.camImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type, so viewType is ignored.
        View v = LayoutInflater.from(context).inflate(R.layout.camera_list_item_gray, parent, false);

        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView camImage;
        TextView camName;
        TextView camLocation;

        public ViewHolder(View view) {
            super(view);
            camImage = view.findViewById(R.id.camImage);
            camName = view.findViewById(R.id.camName);
            camLocation = view.findViewById(R.id.camLocation);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // context must be a WebCamsMainActivity, or this cast throws ClassCastException on
            // tap. The tapped position is not read.
            WebCamsMainActivity webCamsMainActivity = (WebCamsMainActivity) context;
            webCamsMainActivity.changePager();
        }
    }
}
