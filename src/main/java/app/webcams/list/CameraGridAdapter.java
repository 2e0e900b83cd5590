/*
 * Feeds an AdapterView with one thumbnail cell per CameraSummary in the supplied list, loading
 * each thumbnail through Glide. getView inflates a cell only when no recycled view is passed in,
 * and it stores a GridViewHolder in the view's tag so later calls reuse its looked-up ImageView.
 * The list is kept by reference, so changes to it show only after the host refreshes the view.
 */
package app.webcams.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import app.camera2.CameraSummary;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

public class CameraGridAdapter extends BaseAdapter {

    /**
     * Elements are cast to CameraSummary in getView, so any other element type throws
     * ClassCastException when its cell is drawn.
     */
    private ArrayList cameras;
    private Context context;

    public CameraGridAdapter(ArrayList cameras, Context context) {
        this.cameras = cameras;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return cameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        GridViewHolder holder = null;
        // A null convertView means no recycled cell is available; the new view is tagged with its
        // holder so the else branch can recover it on reuse.
        if(convertView == null){
            View v = inflater.inflate(LayoutResources.gridItem,parent,false);
            holder = new GridViewHolder(v);
            v.setTag(holder);
            convertView = v;
        }else{
            holder = (GridViewHolder) convertView.getTag();
        }
        // The value of getThumbnail() is what gets loaded into the thumbnail. An empty string skips
        // the load and clears what a recycled view showed.
        if(!((CameraSummary) cameras.get(position)).getThumbnail().contentEquals("")){
            com.bumptech.glide.Glide.with(this.context).load(((CameraSummary) cameras.get(position)).getThumbnail()).placeholder(this.context.getResources().getDrawable(DrawableResources.gridPlaceholder)).error(this.context.getResources().getDrawable(DrawableResources.gridPlaceholder)).centerCrop().into(holder.thumbnail);
        }else{
            com.bumptech.glide.Glide.with(this.context).clear(holder.thumbnail);
        }
        return convertView;
    }

    /**
     * Caches the thumbnail ImageView lookup for one cell, so recycled cells skip findViewById.
     */
    class GridViewHolder{

        ImageView thumbnail;

        GridViewHolder(View view){
            this.thumbnail = view.findViewById(IdResources.gridThumbnail);
        }
    }
}
