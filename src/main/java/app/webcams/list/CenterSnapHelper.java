/*
 * Changes how LinearSnapHelper picks a fling target. The snap view from findSnapView decides the
 * target for slow flings, while horizontal flings faster than 400 in either direction jump to the
 * visible item at that edge. The layout manager is cast to LinearLayoutManager after checking only
 * that it is a ScrollVectorProvider.
 */
package app.webcams.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Returning NO_POSITION makes SnapHelper decline the fling, so RecyclerView's default
        // fling handling runs instead.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }
        int targetPosition = RecyclerView.NO_POSITION;
        View view = findSnapView(layoutManager);
        if (view == null) {
            return RecyclerView.NO_POSITION;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // fast flings to the right go to the last visible item, fast ones to the left to the
        // first, slower ones to the snap view
        if (velocityX > 400) {
            targetPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (velocityX < -400) {
            targetPosition = linearLayoutManager.findFirstVisibleItemPosition();
        } else {
            targetPosition = linearLayoutManager.getPosition(view);
        }
        // A NO_POSITION from the find methods, as when no child is visible, is passed through
        // unchanged.
        if (targetPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return targetPosition;
    }
}
