/*
 * Reserves a strip below each item and draws a centered row of dots along the bottom of the
 * RecyclerView, highlighting the dot for the first visible item. The number of dots is half the
 * adapter's item count, so a position in the second half maps back onto the same dots. onDrawOver
 * recomputes the whole layout on every frame from the parent's width and the first visible
 * position. It needs a non-null adapter and a LinearLayoutManager. activePosition and lastPos are
 * overwritten on every draw.
 */
package com.cysatro.webcams.adapters;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * System display density, read once when the class loads and used to turn the dp sizes below
     * into pixels; at density 2 the strip is 32 px tall and dots are 8 px wide.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final int mIndicatorHeight = (int) (16 * DP);
    private final float mIndicatorStrokeWidth = 4 * DP;
    private final float mIndicatorItemLength = 4 * DP;
    private final float mIndicatorItemPadding = 8 * DP;
    private final AccelerateDecelerateInterpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private final Paint mPaint;
    /**
     * Colors are ARGB ints with full alpha; active fills the highlighted dot, inactive the others.
     */
    private int colorActive = 0xFFFFE259;
    private int colorInactive = 0xFFFFFFFF;
    int activePosition, lastPos;

    public LinePagerIndicatorDecoration() {
        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each child gets this bottom offset, which leaves room for the dots under the items.
        outRect.bottom = mIndicatorHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 10 items this gives 5 dots, totalling 5 × 4dp plus 4 × 8dp of gaps, 52dp. At
        // density 1 and a width of 360 px, the row starts at (360 − 52) / 2 = 154.
        int itemCount = adapter.getItemCount()/2;
        float totalLength = mIndicatorItemLength * itemCount;
        float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;
        // Centers the dots vertically within the reserved strip, half its height above the bottom
        // edge.
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);
        LinearLayoutManager layoutManager= (LinearLayoutManager) parent.getLayoutManager();
        activePosition=layoutManager.findFirstVisibleItemPosition();
        lastPos=layoutManager.findLastVisibleItemPosition();
        int activePosition = this.activePosition;
        // NO_POSITION means no item is visible; the inactive dots are already drawn, so only they
        // appear.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        activeChild.getRight();
        // Progress is the share of the first visible child scrolled off the left edge, eased by
        // the interpolator. A child at left −60 with width 300 gives 0.2 before easing, and a
        // child flush with the edge gives 0.
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);
        layoutManager.findFirstCompletelyVisibleItemPosition();
        // A position at or beyond the dot count highlights its dot in the second copy. With 10
        // items and 5 dots, position 7 lights the third dot.
        if(this.activePosition>=itemCount){
            this.activePosition%=itemCount;
        }else {
            this.activePosition=layoutManager.findFirstVisibleItemPosition();
        }
        drawHighlights(c, indicatorStartX, indicatorPosY, this.activePosition, progress);
    }

    /**
     * Draws itemCount white circles of radius 2dp, stepping 12dp (length plus padding) from
     * indicatorStartX, so the first dot's center sits on the start.
     */
    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        mPaint.setColor(colorInactive);
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;
        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw a dot for every item
            c.drawCircle(start, indicatorPosY,  mIndicatorItemLength/2, mPaint);
            start += itemWidth;
        }
    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress) {
        mPaint.setColor(colorActive);
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        if (progress == 0F) {
            // no swipe, draw a normal indicator
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength/2, mPaint);
        } else {
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength/2, mPaint);
        }
    }
}
