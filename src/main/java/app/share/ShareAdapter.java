/*
 * Shows the share targets as rows in a list, giving the first row a top background, the last row a
 * bottom one and the rest a middle one. Diffing of submitted lists goes through ShareItemCallback.
 * Each row's click passes its bound target to the callback given at construction.
 */
package app.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.webcams.R;
import app.share2.ShareTarget;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Displays the social media partners inside the dialog */

public final class ShareAdapter  extends ListAdapter<ShareTarget, ShareAdapter.ShareViewHolder> {
    public static final Companion Companion = new Companion();
    private final Function1<ShareTarget, Unit> onClick;

    public ShareAdapter(Function1<ShareTarget, Unit> onClick) {
        super(ShareItemCallback.INSTANCE);
        this.onClick = onClick;
    }


    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.share_row, parent, false);

        // The view type from getItemViewType only picks the row background; every type inflates
        // the same share_row layout.
        switch (viewType) {
            case 0:
                root.setBackground(ResourcesCompat.getDrawable(parent.getResources(),
            R.drawable.share_top, null));
                break;
            case 2:
                root.setBackground(ResourcesCompat.getDrawable(parent.getResources(),
                        R.drawable.share_bottom, null));
                break;

            default:
                root.setBackground(ResourcesCompat.getDrawable(parent.getResources(),
                        R.drawable.share_middle, null));
        }
        return new ShareViewHolder(root, onClick);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with four items, positions 0 to 3 give 0, 1, 1, 2. With one item, position 0
        // gives 0 because the first check wins, so a lone row gets the top background.
        if (position == 0) {
            return 0;
        } else if (position == (getItemCount() - 1)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        ShareTarget sharePartner = getItem(position);
        // Throws if the list holds a null at this position rather than binding an empty row.
        Objects.requireNonNull(sharePartner);
        holder.bind(sharePartner);
    }

    public static final class ShareViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView iconView;
        private final Function1<ShareTarget, Unit> onClick;
        private ShareTarget partner;


        public ShareViewHolder(@NonNull View itemView, Function1<ShareTarget, Unit> onClick) {
            super(itemView);
            this.onClick = onClick;

            nameView = itemView.findViewById(R.id.viewName);
            iconView = itemView.findViewById(R.id.iconHolder);

            // The listener is set once per holder and reads the partner field at click time, so it
            // sends the target last bound. Clicks before the first bind do nothing.
            itemView.setOnClickListener(view -> {
                if (partner != null) {
                    onClick.invoke(partner);
                }
            });

        }

        public void bind(@NonNull ShareTarget sharePartner) {
            this.partner = sharePartner;
            nameView.setText(sharePartner.getName());
            iconView.setImageResource(sharePartner.getIcon());
        }

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
