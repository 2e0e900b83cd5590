/*
 * Fills a list view with one row per camera, showing its title, location and an image loaded by
 * Glide. Every getView call re-reads a flag from PreferenceStore. When the flag is set, rows are
 * fully opaque and a tap opens LiveCamera for that camera. Otherwise rows are dimmed to a quarter
 * opacity and a tap opens WebCamsMainActivity with a "Store" extra. Rows are recycled through a
 * view holder kept in each view's tag.
 */
package com.cysatro.webcams.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import app.resources.PreferenceStore;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.objects.CameraObject;
import com.facebook.FacebookSdk;

import java.util.List;

public class AllCameraAdapter extends BaseAdapter {

    private List<CameraObject> cameraList;
    Context context;
    /**
     * Shared by all rows and overwritten on every getView; click listeners read the field when the
     * tap happens, so they see the value from the latest bind of any row.
     */
    boolean packagePurchased;

    public AllCameraAdapter(List<CameraObject> cameraList, Context context) {
        this.cameraList = cameraList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cameraList.size();
    }

    @Override
    public Object getItem(int position) {
        return cameraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read per row, so a changed preference shows on the next redraw without a new adapter.
        packagePurchased = new PreferenceStore(context).isTrackingEnabled();
        NetworkListViewHolder viewHolder;
        // Only new rows are inflated and given a holder; a recycled row's tag is cast back, which
        // relies on every convertView having come from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.camera_list_item, parent, false);
            viewHolder = new NetworkListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NetworkListViewHolder) convertView.getTag();
        }
        final CameraObject camera = cameraList.get(position);
        // The listener is replaced on every bind so a recycled row opens the camera it shows now,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(packagePurchased) {
                    Intent intent = LiveCamera.createIntent(context, camera, "Camera Search");
                    context.startActivity(intent);
                }else{
                    Intent intent1 = new Intent(FacebookSdk.getApplicationContext(), WebCamsMainActivity.class);
                    intent1.putExtra("Store",true);
                    context.startActivity(intent1);
                }
            }
        });
        viewHolder.cName.setText(camera.getTitle());
        viewHolder.cLocation.setText(camera.getLocation());
        Glide.with(context)
                .load(camera.getBeautyShot())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.cImage);
        // Both branches set the alpha because a recycled row may still carry the other value.
        if (packagePurchased) {
            viewHolder.background.setAlpha(1);
        } else {
            viewHolder.background.setAlpha(0.25f);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    class NetworkListViewHolder {
        TextView cName;
        TextView cLocation;
        RelativeLayout background;
        ImageView cImage;

        NetworkListViewHolder(View v) {
            cName = v.findViewById(R.id.camName);
            cLocation = v.findViewById(R.id.camLocation);
            cImage = v.findViewById(R.id.camImage);
            background = v.findViewById(R.id.background);
        }
    }
}
