/*
 * Shows a list of Hall-of-Fame images in a single column, one image per row. The adapter keeps the
 * HofImage list it is given and reports its size and items to the list view. For each row, getView
 * reuses a recycled row's view holder when there is one. Picasso then loads that item's image URL
 * into the row's ImageView.
 */
package com.cysatro.webcams.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysatro.webcams.R;
import com.squareup.picasso.Picasso;
import com.cysatro.webcams.objects.HofImage;

import java.util.ArrayList;

public class HOFSingleColumnAdapter extends BaseAdapter {

    /**
     * The list is stored by reference, and getCount and getView read it on each call.
     */
    private ArrayList<HofImage> hofImages;
    private Context context;

    public HOFSingleColumnAdapter(ArrayList<HofImage> hofImages, Context context) {
        this.hofImages = hofImages;
        this.context = context;
    }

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
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        HOFViewHolder holder;
        LayoutInflater li = LayoutInflater.from(context);

        // A null convertView means no row can be recycled, so the layout is inflated and the
        // ImageView is looked up once and stored in the tag; a recycled row skips both steps.
        if (v == null) {

            holder = new HOFViewHolder();
            v = li.inflate(R.layout.hof_list_item, parent, false);

            holder.imageView = v.findViewById(R.id.imageView);

            v.setTag(holder);
        } else {

            holder = (HOFViewHolder) v.getTag();
        }

        // The same drawable is used while loading and on failure; Picasso replaces any earlier
        // request on this ImageView, so a recycled row does not keep loading its old image.
        Picasso.with(context).load(hofImages.get(position).getImageUrl())
                .placeholder(context.getResources().getDrawable(R.drawable.place_holder_video))
                .error(context.getResources().getDrawable(R.drawable.place_holder_video))
                .into(holder.imageView);

        return v;
    }

    class HOFViewHolder {
        ImageView imageView;
    }
}
