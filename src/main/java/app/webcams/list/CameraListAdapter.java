/*
 * Binds a list of CameraItem objects to RecyclerView rows that show the title, the location name
 * and a Glide-loaded thumbnail, and reports taps and long presses to an optional
 * ItemClickListener. onCreateViewHolder inflates a row and CameraViewHolder caches its views.
 * onBindViewHolder goes through bindItem to bind, which fills the views and replaces the row's
 * click handlers on every bind. The list is held by reference, and each element is cast to
 * CameraItem.
 */
package app.webcams.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.camera2.CameraItem;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

public class CameraListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List cameras ;
    private Context context ;
    private ItemClickListener listener ;

    /**
     * listener may be null; both click handlers check it before calling.
     */
    public CameraListAdapter (List cameras, Context context, ItemClickListener listener) {
        this.cameras = cameras ;
        this.context = context ;
        this.listener = listener ;
    }

    @Override
    public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutResources.cameraListItem,parent,false) ;
        return new CameraViewHolder(v);
    }

    /**
     * Casts the element at position to CameraItem and binds it; onBindViewHolder sends every bind
     * through here.
     */
    public void bindItem(CameraViewHolder viewHolder, int position){
        viewHolder.bind((CameraItem) cameras.get(position));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CameraViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.cameras.size() ;
    }

    class CameraViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        TextView locationText;
        View rootView ;

        CameraViewHolder(View v) {
            super(v) ;
            this.rootView = v ;
            nameText = v.findViewById(IdResources.cameraName);
            locationText = v.findViewById(IdResources.cameraLocation);
            thumbnail = v.findViewById(IdResources.cameraThumbnail);
        }

        /**
         * Handlers are attached here rather than in the constructor, so each bind replaces the
         * previous ones and they capture the current item.
         */
        void bind(CameraItem item) {
            nameText.setText(item.getTitle());
            locationText.setText(item.getLocationName());
            com.bumptech.glide.Glide.with(context).load(item.getBeautyShotUrl()).placeholder(DrawableResources.cameraPlaceholder).into(thumbnail);
            rootView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // The reported position comes from indexOf on the captured item,
                                // not from the holder's position. It is the first index whose
                                // element equals item, or -1 if the item is no longer in the list.
                                listener.onItemClick(cameras.indexOf(item));
                            }
                        }
                    }
            );

            rootView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if(listener != null) {
                                listener.onItemLongClick(cameras.indexOf(item));
                            }
                            // Returning true consumes the long press even when no listener is set,
                            // so no ordinary click follows it.
                            return true;
                        }
                    }
            );
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
