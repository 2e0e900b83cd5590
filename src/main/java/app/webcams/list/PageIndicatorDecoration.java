/*
 * Draws a row of page dots over a RecyclerView and reserves space below every item for them.
 * onDrawOver draws one white outlined dot per item in the adapter's first half, centered
 * horizontally in the reserved strip, then redraws one dot in the active color for the first
 * visible position. It casts the layout manager to LinearLayoutManager, and the dot count assumes
 * an adapter count that is twice the number of pages, like TrendingAdapter's 2 × size.
 */
package app.webcams.list;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final AccelerateDecelerateInterpolator interpolator;

    private final int bottomSpacing;
    private final float strokeWidth;
    private final float dotDiameter;
    private final float dotSpacing;

    /**
     * ARGB color used for the active dot.
     */
    private int activeColor = 0xFFFFE259;
    private int inactiveColor = Color.WHITE;

    /**
     * Screen density from the system resources, read once when the class loads. The dp values
     * below are multiplied by it, so 16 dp becomes 32 px at density 2.0.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    int firstVisiblePosition, lastVisiblePosition;

    public PageIndicatorDecoration() {
        bottomSpacing = (int) (16 * density);
        strokeWidth = 4 * density;
        dotDiameter = 4 * density;
        dotSpacing = 8 * density;

        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        // STROKE draws each dot as a ring. With a 4 dp stroke centered on a 2 dp radius, the ring
        // reaches from the center out to 4 dp, so each dot looks filled.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }


    /**
     * The dot's center is x plus adapterPosition steps of dotDiameter + dotSpacing, the same pitch
     * drawInactiveDots uses, so it lands on that position's inactive dot. At density 2, position 2
     * sits 48 px to the right of x.
     */
    private void drawActiveDot(Canvas canvas, float x, float y, int adapterPosition, float positionOffset) {

        paint.setColor(activeColor);
        float endMainX = x + (dotSpacing + dotDiameter)* (adapterPosition);

        if (positionOffset == 0) {
            canvas.drawCircle(endMainX,
                    y,
                    dotDiameter / 2,
                    paint);
        } else {
            canvas.drawCircle(endMainX,
                    y,
                    dotDiameter / 2,
                    paint);
        }
    }

    private void drawInactiveDots(Canvas canvas,
                                  float x,
                                  float y,
                                  int count) {

        paint.setColor(inactiveColor);
        float itemWidth = dotDiameter + dotSpacing;

        float childPos = x;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(childPos, y, dotDiameter / 2, paint);
            childPos += itemWidth;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets bottomSpacing below it, which leaves the strip that onDrawOver draws
        // into.
        outRect.bottom = bottomSpacing;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // one dot per item of the adapter's first half
        int itemCount = parent.getAdapter().getItemCount() / 2;

        // center horizontally, calculate width and subtract half from center
        float totalLength = this.dotDiameter * itemCount;
        // Math.max keeps the gap total at 0 rather than negative when there are no dots. With 5
        // dots at density 2, 40 px of dots plus 64 px of gaps gives 104 px, so on a 1080 px wide
        // list the first dot is centered at 488 px.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - bottomSpacing / 2F;

        drawInactiveDots(canvas, indicatorStartX, indicatorPosY, itemCount);
        float progress = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // Nothing is laid out yet, so only the inactive dots are drawn.
        if(firstVisiblePosition == RecyclerView.NO_POSITION){
            return;
        }

        View firstActiveChild = layoutManager.findViewByPosition(firstVisiblePosition);
        int left = firstActiveChild.getLeft();
        int width = firstActiveChild.getWidth();
        int right = firstActiveChild.getRight();

        // progress is how far the first visible child has scrolled past the left edge, as a
        // fraction of its width, eased by the interpolator. A child at left -270 with width 1080
        // gives 0.25 before easing.
        progress = interpolator.getInterpolation((((left)*-1) / (float) width));

        layoutManager.findFirstCompletelyVisibleItemPosition();
        // Positions in the adapter's second half highlight dot 0. With 10 items there are 5 dots,
        // so first visible position 7 (at least 5) is drawn as position 0.
        if (firstVisiblePosition >= itemCount) {
            firstVisiblePosition = 0;
        } else {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        }
        drawActiveDot(canvas, indicatorStartX, indicatorPosY, firstVisiblePosition, progress);
    }
}
