/*
 * Fast scroller laid out beside a RecyclerView, driven from two directions. When the list scrolls,
 * onScrolled maps the list's scroll offset to a y position for the handle and the bubble. When the
 * user drags, onTouchEvent moves the handle, scrolls the list to the matching item and sets the
 * bubble's text. The views are set by setViewsToUse and the list by setRecyclerView, and both must
 * be set before anything moves. The handle's selected state marks a drag in progress and stops
 * scroll callbacks from moving it.
 */
package com.cysatro.webcams.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fast scroller beside a RecyclerView: a handle that follows the list's scroll position and can be
 * dragged, and a bubble that shows the adapter's text for the position under the handle. The
 * adapter must implement BubbleTextGetter.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;
    /**
     * Last height from onSizeChanged. It stays 0 until the first layout, so every y position maps
     * to 0 before then.
     */
    private int height;
    private boolean featured = true;

    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Skipped while dragging, so the scroll that setRecyclerViewPosition causes does not
            // pull the handle away from the finger.
            if (handle == null || handle.isSelected()) return;
            int offset = recyclerView.computeVerticalScrollOffset();
            int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            // Maps the scroll offset onto this view's height: height 1000, offset 250 and range
            // 1000 give y 250. A range of 0 or less means the content fits without scrolling, so y
            // is 0.
            setBubbleAndHandlePosition(range <= 0 ? 0 : height * (float) offset / range);
        }
    };

    public RecyclerViewFastScroller(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Lets the bubble and handle draw outside their own bounds.
        setClipChildren(false);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    /**
     * Inflates the given layout into this view and takes the bubble and handle from it by id.
     */
    public void setViewsToUse(int layoutResId, int bubbleResId, int handleResId) {
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        // The bubble starts hidden until showBubble.
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        bubble = findViewById(bubbleResId);
        if (bubble != null) bubble.setVisibility(INVISIBLE);
        handle = findViewById(handleResId);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Passing the same RecyclerView again does nothing, so its listener is never added twice.
        // A different one replaces the old listener.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) this.recyclerView.removeOnScrollListener(onScrollListener);
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public boolean isBubbleVisible() {
        return bubble != null && bubble.getVisibility() == VISIBLE;
    }

    public void showBubble() {
        if (bubble != null) bubble.setVisibility(VISIBLE);
    }

    /**
     * Whether the bubble is showing the featured section's entry rather than a letter.
     */
    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event left of the handle's left edge, less its left padding, is refused,
                // and returning false on a down event means this view gets no further events of
                // that gesture. An accepted down falls through and also moves everything.
                if (handle == null || event.getX() < handle.getX() - handle.getPaddingLeft()) return false;
                handle.setSelected(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (handle == null) return false;
                setBubbleAndHandlePosition(event.getY());
                setRecyclerViewPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the drag lets onScrolled move the handle again.
                if (handle != null) handle.setSelected(false);
                if (bubble != null) bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setRecyclerViewPosition(float y) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) return;
        float proportion;
        // A handle pinned at the top or bottom forces the first or last item. Otherwise the item
        // is y over height times item count: height 1000, y 400 and 50 items give item 20. A
        // proportion of 1 gives 50, which is clamped to 49.
        if (handle.getY() == 0) proportion = 0f;
        else if (handle.getY() + handle.getHeight() >= height) proportion = 1f;
        else proportion = y / height;
        int targetPos = Math.max(0, Math.min((int) (proportion * itemCount), itemCount - 1));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) layoutManager.scrollToPosition(targetPos);
        // The bubble gets text only from an adapter that implements BubbleTextGetter.
        if (bubble != null && recyclerView.getAdapter() instanceof BubbleTextGetter) {
            bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(targetPos));
        }
    }

    private void setBubbleAndHandlePosition(float y) {
        if (handle == null) return;
        int handleHeight = handle.getHeight();
        // Centres the handle on y and keeps it inside [0, height - handleHeight]: with height 1000
        // and a handle of 100, y 980 gives 930, which is clamped to 900.
        handle.setY(Math.max(0, Math.min(y - handleHeight / 2f, height - handleHeight)));
        if (bubble != null) {
            int bubbleHeight = bubble.getHeight();
            // The bubble's bottom sits at y, and it is kept above the handle's midpoint at the
            // bottom: with a bubble of 80, y 500 puts its top at 420.
            bubble.setY(Math.max(0, Math.min(y - bubbleHeight, height - bubbleHeight - handleHeight / 2f)));
        }
    }
}
