/*
 * Shows HofImage thumbnails in a grid. Each cell inflates hof_image once and keeps its ImageView
 * in a holder stored in the tag. On every bind it loads the thumbnail center-cropped, with a video
 * placeholder shown while loading and on error, or clears the cell when the thumbnail is empty.
 */
package com.cysatro.webcams.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import com.cysatro.webcams.objects.HofImage;

import java.util.ArrayList;

public class HOFGridAdapter extends BaseAdapter {
    public HOFGridAdapter(ArrayList<HofImage> imageList, Context context){
        this.hofImages=imageList;
        this.context=context;
    }

    /**
     * Held by reference; getCount follows its size and the index doubles as the item id.
     */
    private ArrayList<HofImage> hofImages;
    private Context context;

    @Override
    public int getCount() {
        return hofImages.size();
    }

    @Override
    public Object getItem(int position) {
        return hofImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each HofImage must return a non-null thumbnail, since contentEquals is called on it before
     * any load.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HOFViewHolder viewHolder;
        LayoutInflater inflater=LayoutInflater.from(context);
        // New cells are inflated and tagged with a holder; recycled cells reuse the holder from
        // their tag.
        if(view==null){
            view = inflater.inflate(R.layout.hof_image, parent, false);
            viewHolder=new HOFViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HOFViewHolder) view.getTag();
        }
        // An empty thumbnail string skips the load and clears the cell, so a recycled cell drops
        // its earlier image.
        if(!hofImages.get(position).getThumbnail().contentEquals(""))
        Glide.with(context)
                .load(hofImages.get(position).getThumbnail())
                .placeholder(context.getResources().getDrawable(R.drawable.place_holder_video))
                .error(context.getResources().getDrawable(R.drawable.place_holder_video))
                .centerCrop()
                .into(viewHolder.imageView);
        else
        Glide.with(context).clear(viewHolder.imageView);
        return view;
    }
    class HOFViewHolder{
        ImageView imageView;
        HOFViewHolder(View v){
            imageView = v.findViewById(R.id.thumbnail);
        }
    }
}
