/*
 * Picks where a fling settles from velocityX alone, and velocityY is ignored. Flings above 400
 * land on the last visible item, exactly 400 stays on the current item, and anything below 400,
 * including zero and negative values, goes to the first visible item.
 */
package com.cysatro.webcams.adapters;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapHelperOneByOne extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        // Returning NO_POSITION gives no fling target when the manager can't report a scroll
        // direction.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        // The manager must be a LinearLayoutManager or a subclass; another kind of
        // ScrollVectorProvider would pass the check above and fail this cast.
        LinearLayoutManager myLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisiblePosition = myLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = myLayoutManager.findLastVisibleItemPosition();
        int currentPosition = layoutManager.getPosition(currentView);

        // Sets the target position
        int targetPosition = RecyclerView.NO_POSITION;
        // Example: velocityX 1200 gives lastVisiblePosition, 400 gives currentPosition, and 0 or
        // -900 give firstVisiblePosition. The three branches cover every int.
        if (velocityX > 400) {
            targetPosition = lastVisiblePosition;
        } else if (velocityX >= 400) {
            targetPosition = currentPosition;
        } else if (velocityX < 400) {
            targetPosition = firstVisiblePosition;
        }

        // Still NO_POSITION when the first or last visible position is NO_POSITION, for example
        // with no laid-out items.
        if (targetPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        return targetPosition;
    }
}
