/*
 * Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection (the
 * SectionedRecyclerViewAdapter library, which is not served here). A small working version of what
 * the project uses: one section of a SectionedRecyclerViewAdapter, made of an optional header, the
 * content items and an optional footer, each inflated from its layout resource. Only the members
 * the project calls or overrides are kept.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StatelessSection {

    final Integer headerResourceId;
    final Integer footerResourceId;
    final int itemResourceId;

    /** A section with a header, a footer and items, inflated from the three layouts. */
    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.footerResourceId = footerResourceId;
        this.itemResourceId = itemResourceId;
    }

    /**
     * Always true here, since the only constructor boxes an int, while the library also has
     * constructors that leave out the header or the footer.
     */
    boolean hasHeader() {
        return headerResourceId != null;
    }

    boolean hasFooter() {
        return footerResourceId != null;
    }

    /** Number of adapter positions the section takes: header + items + footer. */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    /** Number of content items (header and footer not counted). */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** Binds the content item at the given position, counted within this section's items. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
