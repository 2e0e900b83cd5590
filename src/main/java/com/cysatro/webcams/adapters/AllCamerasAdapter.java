/*
 * Binds cameras to a RecyclerView, giving each row the camera's title, its location and its 512
 * image, loaded by Glide with a placeholder for both loading and failure. Rows use the
 * camera_list_item layout with a gray background.
 */
package com.cysatro.webcams.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import com.cysatro.webcams.objects.CameraObject;

import java.util.List;

public class AllCamerasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Context context;
    /**
     * Held by reference, so the item count follows the caller's list; changes to it must be
     * followed by a notify call to redraw.
     */
    private List<CameraObject> networkList;
    public AllCamerasAdapter(Context context, List<CameraObject> networkList) {
        this.context=context;
        this.networkList=networkList;
    }

    @Override
    public int getItemCount() {
        return networkList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title=networkList.get(position).getTitle();
        String location=networkList.get(position).getLocation();
        CameraObject cameraObject=networkList.get(position);
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        ViewHolder viewHolder=((ViewHolder) holder);
        viewHolder.camName.setText(title);
        viewHolder.camLocation.setText(location);
        Glide.with(context)
                .load(cameraObject.getBeautyShot_512())
                .placeholder(context.getResources().getDrawable(R.drawable.placeholder))
                .error(context.getResources().getDrawable(R.drawable.placeholder))
                .into(viewHolder.camImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.camera_list_item,parent,false);
        // Set once when the row is created, so every recycled row keeps the gray background
        // without resetting it in onBindViewHolder.
        view.setBackgroundColor(Color.GRAY);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once at creation and registers itself as the row's click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView camImage;
        TextView camName, camLocation;
        Button btnPurchaseAll;
        public ViewHolder(View itemView) {
            super(itemView);
            camImage = itemView.findViewById(R.id.camImage);
            camName = itemView.findViewById(R.id.camName);
            camLocation = itemView.findViewById(R.id.camLocation);
            btnPurchaseAll=itemView.findViewById(R.id.btnPurchaseAll);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
