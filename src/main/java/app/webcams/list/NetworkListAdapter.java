/*
 * Shows CameraItem rows in a RecyclerView and, for an empty list, one extra row whose look depends
 * on a rating flag read from PreferenceStore. The flag is read once in the constructor into
 * loggedIn, which dims rows on older Android versions and decides what a tap does. It is read
 * again in onCreateViewHolder to decide whether position cameras.size() gets a button row or an
 * ordinary camera row. Rows bind through BaseItemViewHolder.bind, which onBindViewHolder calls
 * only for NetworkItemViewHolder, so a ButtonViewHolder keeps its inflated layout unbound.
 */
package app.webcams.list;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;

import java.util.List;

import app.camera2.CameraItem;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.PreferenceStore;

public class NetworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List cameras;

    /**
     * Snapshot of PreferenceStore.isRatingEnabled taken at construction; later preference changes
     * do not reach it until a new adapter is made.
     */
    private boolean loggedIn = false;

    public NetworkListAdapter(Context context, List cameras) {
        this.context = context;
        this.cameras = cameras;
        PreferenceStore preferenceStore = new PreferenceStore(context);
        loggedIn = preferenceStore.isRatingEnabled();
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, an empty list gives 1 extra row, and any other list gives one
        // row per camera, so the extra row at position 0 exists only when the list is empty.
        if(this.cameras == null){
            return 0;
        }else if(this.cameras.size() == 0){
            return 1;
        }else{
            return this.cameras.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // Only the empty list's single row reaches this case, because position 0 equals size 0,
        // and it gets type 1. With cameras present, every position is below size and keeps
        // RecyclerView's default type 0.
        if(position == cameras.size()) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With the flag on and an empty list, the single row is a NetworkItemViewHolder, and
        // bind(0) throws IndexOutOfBoundsException from cameras.get(0). It is caught here, so that
        // row gets no text or image.
        try {
            if (holder instanceof NetworkItemViewHolder) {
                ((NetworkItemViewHolder)holder).bind(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The flag is re-read here instead of using loggedIn, so a change made after construction
        // affects which holder the extra row gets.
        PreferenceStore preferenceStore = new PreferenceStore(context);
        boolean loggedInDetail = preferenceStore.isRatingEnabled();

        // Type 1 becomes a button row only with the flag off; with the flag on, the extra row
        // falls through to an ordinary camera row.
        if (viewType == 1 && !loggedInDetail) {
            View v = LayoutInflater.from(context).inflate(LayoutResources.listButtonItem, parent, false);
            return new ButtonViewHolder(v);
        }else{
            View v = LayoutInflater.from(context).inflate(LayoutResources.cameraListItem, parent, false);
            return new NetworkItemViewHolder(v);
        }
    }

    /**
     * Holds the view lookups and binding shared by both row kinds; bind reads the element at the
     * given position directly from cameras.
     */
    public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView nameText;
        TextView locationText;
        RelativeLayout container;

        public BaseItemViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(IdResources.cameraThumbnail);
            this.nameText = view.findViewById(IdResources.cameraName);
            this.locationText = view.findViewById(IdResources.cameraLocation);
            this.container = view.findViewById(IdResources.itemContainer);
        }

        public void bind(int position) {
            // With the flag off, rows are drawn at quarter opacity, but only below Android 9 (API
            // 28, P); on P and later no alpha is set here.
            if(!loggedIn) {
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    container.setAlpha(0.25f);
                }
            }
            String title = ((CameraItem) cameras.get(position)).getTitle();
            String location = ((CameraItem) cameras.get(position)).getLocationName();
            CameraItem item = (CameraItem) cameras.get(position);
            this.nameText.setText(title);
            this.locationText.setText(location);
            com.bumptech.glide.Glide.with(context).load(item.getBeautyShotUrl512()).placeholder(context.getResources().getDrawable(DrawableResources.cameraPlaceholder)).error(context.getResources().getDrawable(DrawableResources.cameraPlaceholder)).into(this.thumbnail);
        }
    }

    /**
     * A camera row. Its click listener is set once at creation and reads the adapter position and
     * loggedIn at tap time.
     */
    public class NetworkItemViewHolder extends BaseItemViewHolder {

        public NetworkItemViewHolder(View view) {
            super(view);
            view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            int position = getAdapterPosition();
                            // With the flag on, a tap opens LiveCamera tagged "Network List
                            // Section", and the empty list's single row opens nothing. With it
                            // off, context is cast to WebCamsMainActivity, so any other context
                            // throws ClassCastException on tap.
                            if (loggedIn) {
                                if (position >= cameras.size()) return;
                                Intent intent = LiveCamera.createIntent(context, (CameraItem) cameras.get(position), "Network List Section");
                                context.startActivity(intent);
                            }
                            else{
                                ((WebCamsMainActivity) context).selectListTab();

                            }

                        }
                    }
            );
        }
    }

    /**
     * Row shown for the empty list when the flag is off. The button shows a short toast, and a
     * no-op listener on the row itself makes the row clickable without any action.
     */
    public class ButtonViewHolder extends BaseItemViewHolder {

        Button helloButton ;

        public ButtonViewHolder(View view) {
            super(view);
            helloButton = view.findViewById(IdResources.actionButton);
            helloButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            Toast.makeText(context, "Hello", Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {

                        }
                    }
            );
        }
    }

}
