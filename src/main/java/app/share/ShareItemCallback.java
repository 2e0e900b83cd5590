/*
 * Tells the list adapter's diff how share targets compare: two targets are the same item when
 * their names match, and unchanged when equals holds on the whole target.
 */
package app.share;

import androidx.annotation.NonNull;

import app.share2.ShareTarget;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/** Compares share partners so the list adapter can work out what changed */

public final class ShareItemCallback extends DiffUtil.ItemCallback<ShareTarget> {
    public static final ShareItemCallback INSTANCE = new ShareItemCallback();

    private ShareItemCallback() {
    }

    @Override
    public boolean areItemsTheSame(@NonNull ShareTarget oldItem, @NonNull ShareTarget newItem) {
        // Objects.equals treats two null names as the same item.
        return Objects.equals(oldItem.getName(), newItem.getName());
    }

    @Override
    public boolean areContentsTheSame(@NonNull ShareTarget oldItem, @NonNull ShareTarget newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
