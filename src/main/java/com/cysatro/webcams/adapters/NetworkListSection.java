/*
 * Defines one section of a sectioned RecyclerView: a header labelled with the featured string, one
 * camera row per list entry, and a purchase-button footer. Featured cameras get a solid background
 * colour, and the others get the standard row drawable. A tap on a row opens the live camera when
 * the package preference is enabled and otherwise switches the main activity's pager. The purchase
 * button only shows a toast.
 */
package com.cysatro.webcams.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.CameraType;

import app.resources.PreferenceStore;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class NetworkListSection extends StatelessSection {

    private static final int FOOTER_VIEW = 1;
    private Context context;
    private List<CameraObject> cameraList;

    /**
     * Layouts are passed in header, footer, item order. The list is kept by reference, so the item
     * count follows later changes to it.
     */
    public NetworkListSection(Context context, List<CameraObject> cameraList) {

        // Calling the superclass constructor
        super(R.layout.featured_cams_header, R.layout.purchase_all_btn, R.layout.camera_list_item);

        this.context = context;
        this.cameraList = cameraList;
    }

    @Override
    public int getContentItemsTotal() {
        return cameraList.size();
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new NetworkListViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindFooterViewHolder(holder);

        FooterViewHolder vh = (FooterViewHolder) holder;

        // setOnClickListener replaces the listener from any earlier bind, so rebinding a recycled
        // footer doesn't stack handlers.
        vh.btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Purchase Placeholder", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);

        HeaderViewHolder vh = (HeaderViewHolder) holder;
        vh.tvTitle.setText(R.string.featured);

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        final NetworkListViewHolder vh = (NetworkListViewHolder) holder;

        // Indexes cameraList directly with the position the section passes in, whereas onClick
        // subtracts one from the adapter position.
        final CameraObject cam = cameraList.get(position);

        vh.cName.setText(cam.getTitle());
        vh.cLocation.setText(cam.getLocation());
        // Checking if item is featured.
        boolean featured = false;
        if (cam.getType() == CameraType.FEATURED) {
            featured = true;
        }
        // Both branches set the background because holders are recycled; otherwise a featured
        // colour left on a reused row would show on a normal camera.
        if (featured) {
            vh.background.setBackgroundColor(Color.rgb(255,239,147));
        } else {
            vh.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_row_background));
        }

        // Loads the full beauty shot rather than the _512 version the other adapters use, with the
        // placeholder shown while loading and on failure.
        Glide.with(context)
                .load(cam.getBeautyShot())
                .placeholder(context.getResources().getDrawable(R.drawable.placeholder))
                .error(context.getResources().getDrawable(R.drawable.placeholder))
                .into(vh.cImage);
    }

    /**
     * View Holder for Purchase Button
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        private final Button btnText;

        public FooterViewHolder(View itemView) {
            super(itemView);

            btnText = itemView.findViewById(R.id.btnPurchaseAll);
        }
    }

    // View Holder for Header
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.heading);
        }
    }

    // View Holder for a Network Item
    class NetworkListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView cName;
        TextView cLocation;
        ImageView cImage;
        RelativeLayout background;

        // Constructor
        NetworkListViewHolder(View v) {
            super(v);
            cName = v.findViewById(R.id.camName);
            cLocation = v.findViewById(R.id.camLocation);
            cImage = v.findViewById(R.id.camImage);
            background = v.findViewById(R.id.background);

            // On click listener
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition counts across the whole sectioned adapter, so the minus one holds
            // only while this section starts at position 0. With 2 cameras, positions 1 and 2 map
            // to indices 0 and 1. The preference is read on every tap, so a purchase takes effect
            // without rebinding.
            int position = getAdapterPosition();
            // The header takes the section's first position.
            CameraObject cam = cameraList.get(position - 1);
            // Without the package a camera is locked, and the tap shows the store instead.
            if (new PreferenceStore(context).isTrackingEnabled()) {
                context.startActivity(LiveCamera.createIntent(context, cam, "Network List Section"));
            } else {
                ((WebCamsMainActivity) context).changePager();
            }
        }
    }
}
