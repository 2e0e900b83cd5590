/*
 * Lists cameras in a RecyclerView and dims rows and redirects taps when the purchase flag from
 * PreferenceStore.isTrackingEnabled() is off. The constructor caches that flag in
 * packagePurchased, which drives row dimming and click handling. onCreateViewHolder instead reads
 * the preference again for each new holder to choose between the purchase layout and a camera row.
 * An empty list still yields one row at position 0, which getItemViewType marks as the footer
 * type; a nonempty list never reaches position size. NormalViewHolder and FooterViewHolder both
 * extend the inner ViewHolder and share its view lookups and bindView.
 */
package com.cysatro.webcams.adapters;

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

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;
import app.resources.PreferenceStore;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.objects.CameraObject;

import java.util.List;

public class NetworkFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Private Variables
    private final Context context;
    /**
     * Held by reference and read on every bind and click; when it is null, getItemCount reports no
     * rows.
     */
    private List<CameraObject> networkList;
    /**
     * Cached once, so a later change to the preference doesn't reach dimming or clicks in this
     * adapter, although onCreateViewHolder picks layouts from a fresh read.
     */
    private boolean packagePurchased;

    /**
     * Any other position falls back to RecyclerView's default type, 0, so the two types stay
     * distinct.
     */
    private static final int FOOTER_VIEW = 1;

    /**
     * Network Adapter constructor
     *
     * @param context     of the WebCams Main Activity
     * @param networkList of cameras
     */
    public NetworkFooterAdapter(Context context, List<CameraObject> networkList) {
        this.context = context;
        this.networkList = networkList;
        PreferenceStore preferences = new PreferenceStore(context);
        packagePurchased = preferences.isTrackingEnabled();
    }

    @Override
    public int getItemCount() {
        if (networkList == null) {
            return 0;
        } else if (networkList.size() == 0) {
            // An empty list still reports one row, so position 0 can show the purchase footer, or
            // a camera row when the package is enabled.
            return 1;
        } else {
            return networkList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This equals size only for position 0 of an empty list, because otherwise getItemCount
        // never goes past size - 1.
        if (position == networkList.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding errors are printed and swallowed. With an empty list and the package enabled,
        // position 0 gets a NormalViewHolder whose bindView throws on networkList.get(0), and the
        // row stays unbound.
        try {
            if (holder instanceof NetworkFooterAdapter.NormalViewHolder) {
                NormalViewHolder vh = (NormalViewHolder) holder;
                vh.bindView(position);

            } else if (holder instanceof NetworkFooterAdapter.FooterViewHolder) {
                FooterViewHolder vh = (FooterViewHolder) holder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Read fresh for each new holder rather than taken from packagePurchased.
        PreferenceStore preferences = new PreferenceStore(context);
        boolean packages = preferences.isTrackingEnabled();

        // The purchase layout is used only without the package; with it, even the footer type gets
        // a camera row.
        if (viewType == FOOTER_VIEW && !packages) {
            View v = LayoutInflater.from(context).inflate(R.layout.purchase_all_btn, parent, false);
            return new FooterViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.camera_list_item, parent, false);
            return new NormalViewHolder(v);
        }
    }

    public class NormalViewHolder extends ViewHolder {

        // Constructor
        public NormalViewHolder(View v) {
            super(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Uses the cached flag. Without the package the tap switches the main
                    // activity's pager, which needs context to be a WebCamsMainActivity, or the
                    // cast throws.
                    if (packagePurchased) {
                        // The single row of an empty list has no camera to open.
                        if (position >= networkList.size()) return;
                        Intent intent = LiveCamera.createIntent(context, networkList.get(position), "Network List Section");
                        context.startActivity(intent);
                    } else {
                        ((WebCamsMainActivity) context).changePager();
                    }
                }
            });
        }
    }

    public class FooterViewHolder extends ViewHolder {

        Button purchase;

        // Constructor
        public FooterViewHolder(View v) {
            super(v);

            purchase = v.findViewById(R.id.btnPurchaseAll);
            purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase button only shows a short toast.
                    Toast.makeText(context, "Hello", Toast.LENGTH_SHORT).show();
                }
            });


            // Gives the footer row an empty handler, so taps outside the button do nothing.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    /**
     * Base for both holder types: it looks up the camera row's image, name, location and
     * background views, and binds a camera by its list index.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView camImage;
        TextView camName;
        TextView camLocation;
        RelativeLayout background;

        // Constructor
        public ViewHolder(View v) {
            super(v);
            camImage = v.findViewById(R.id.camImage);
            camName = v.findViewById(R.id.camName);
            camLocation = v.findViewById(R.id.camLocation);
            background = v.findViewById(R.id.background);
        }

        public void bindView(int pos) {

            // Without the package, rows are dimmed to 25% opacity only below Android P. Nothing
            // resets the alpha, which stays consistent only because packagePurchased is fixed for
            // the adapter's life.
            if (!packagePurchased) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    background.setAlpha(.25f);
                }
            }

            String cName = networkList.get(pos).getTitle();
            String cLocation = networkList.get(pos).getLocation();

            CameraObject currentCamera = networkList.get(pos);

            camName.setText(cName);
            camLocation.setText(cLocation);

            // The placeholder drawable shows both while the _512 beauty shot loads and if it
            // fails.
            Glide.with(context)
                .load(currentCamera.getBeautyShot_512())
                .placeholder(context.getResources().getDrawable(R.drawable.placeholder))
                .error(context.getResources().getDrawable(R.drawable.placeholder))
                .into(camImage);
        }
    }
}
