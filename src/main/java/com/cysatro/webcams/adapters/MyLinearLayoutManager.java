package com.cysatro.webcams.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 *
 * Used so that the recycler can be considered match parent and wrap content
 * so that the recycler can shrink appropriately
 */

public class MyLinearLayoutManager extends LinearLayoutManager {

    private int[] childSizes = new int[2];
    private Rect tempRect = new Rect();
    private int scrollOrientation;
    private RecyclerView recyclerView;
    private boolean skipMeasure;
    private static boolean reflectionEnabled = true;
    private static Field insetsDirtyField;
    private int fixedSize;

    private void fillSizeCache(int widthSize, int heightSize, boolean scrollingVertical) {

        // Filled only once. Any non-zero entry keeps the cached values until setOrientation resets both to 0.
        if (childSizes[0] != 0 || childSizes[1] != 0) return;


        // Children take the full available size across the scroll direction and fixedSize along
        // it. For example, vertical scrolling with width 1080 gives {1080, fixedSize}.
        if (scrollingVertical) {

            childSizes[0] = widthSize;
            childSizes[1] = fixedSize;

        } else {

            childSizes[0] = fixedSize;
            childSizes[1] = heightSize;

        }

    }

    protected MyLinearLayoutManager() {
        super(null);
    }

    private void fillBlankChild(int blankChildIndex) {

        //positions past the adapter's items are not measured

    }

    private static void forceInsetsDirty(RecyclerView.LayoutParams params) {

        if (!reflectionEnabled) {
            return;
        }

        try {

            // Looked up once and shared by all instances.
            if (insetsDirtyField == null) {
                insetsDirtyField =
                        RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(params, true);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Any failure turns reflection off for every later call, in all instances, because the
            // flag is static.
            disableReflection();
        }

    }

    /**
     * Size 0 with UNSPECIFIED mode imposes no limit, so a child can report whatever size it needs.
     */
    public static int unspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position,int widthSpec,
                                int heightSpec, int[] dest) {

        //get child
        View child;

        //catch exception to suppress crash
        try {
            // An index out of range leaves dest unchanged, so the previous cached sizes are used
            // in the sum.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        //get layout params and measure child
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int hMargin = lp.leftMargin + lp.rightMargin;
        int vMargin = lp.topMargin + lp.bottomMargin;


        forceInsetsDirty(lp);
        calculateItemDecorationsForChild(child, tempRect);
        int hDecoration = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        int vDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        int childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(widthSpec,
                hPadding + hMargin + hDecoration, lp.width, canScrollHorizontally());
        int childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(heightSpec,
                vPadding + vMargin + vDecoration, lp.height, canScrollVertically());
        child.measure(childWidthSpec, childHeightSpec);


        //store the measured sizes including margins
        dest[0] = getDecoratedMeasuredWidth(child) +
                lp.leftMargin + lp.rightMargin;
        // For example, a measured height of 200 with top and bottom margins of 8 each stores 216.
        dest[1] = getDecoratedMeasuredHeight(child) +
                lp.bottomMargin + lp.topMargin;
        forceInsetsDirty(lp);


        //recycle child
        recycler.recycleView(child);
    }


    //to prevent further issues with reflection if an error occurs
    private static void disableReflection() {
        reflectionEnabled =false;
    }

    @Override
    public void setOrientation(int orientation) {

        // The cache is reset only when the orientation actually changes, so fillSizeCache refills
        // it for the new direction.
        if (childSizes != null && getOrientation() != orientation) {
            childSizes[0] = 0;
            childSizes[1] = 0;
        }

        super.setOrientation(orientation);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        //stage a: get layout information from the measure specs
        final int wModeBits = View.MeasureSpec.getMode(widthSpec);
        final int hModeBits = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);


        //stage b: check if the sizes are limited and if they are exact
        boolean wCanScr = wModeBits != View.MeasureSpec.UNSPECIFIED;
        boolean hCanScr = hModeBits != View.MeasureSpec.UNSPECIFIED;
        final boolean wIsExact = wModeBits == View.MeasureSpec.EXACTLY;
        final boolean hIsExact = hModeBits == View.MeasureSpec.EXACTLY;
        final int noSizeSpec = unspecifiedSpec();


        //stage c: if width and height is exact measure parent
        if (wIsExact && hIsExact) {
            // When both specs are exact the parent fixes the size, so no children are measured.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }



        //stage d: get the scroll direction
        final boolean isVScrolling = getOrientation() == LinearLayoutManager.VERTICAL;


        //stage e: fill the cached sizes if none are set yet
        fillSizeCache(widthSize, heightSize, isVScrolling);


        //stage f: clear the recycler before measuring children
        recycler.clear();


        //stage g: measure the children and add up their sizes along the scroll direction
        final int itemCount = state.getItemCount();
        // The loop runs up to getItemCount(); indices at or above state.getItemCount() go to fillBlankChild, which
        // measures nothing.
        final int childCount = getItemCount();
        int measuredWidth = 0;
        int measuredHeight = 0;
        if(isVScrolling) {
            for(int i = 0; i < childCount; i++) {

                //stage h: measure child views if required, or use the cached sizes

                //check if child measurement enabled
                if(!skipMeasure) {

                    //check if child is in range of the adapter
                    if(i < itemCount) {
                        // The height spec is unspecified, so each child reports its natural
                        // height.
                        measureChild(recycler, i, widthSize, noSizeSpec, childSizes);
                    } else {
                        fillBlankChild(i);
                    }
                }

                //add the heights of views and set the widths of the first child
                measuredHeight += childSizes[1];
                // The size across the scroll direction comes from the first child only.
                if(i == 0) {
                    measuredWidth = childSizes[0];
                }

                //stop once the limited height is reached
                if(hCanScr && measuredHeight >= heightSize) {
                    // For a limit of 500 with rows of 216, the running total reaches 216, 432 and
                    // then 648, where the loop stops.
                    break;
                }
            }
        } else {
            for(int i = 0; i < childCount; i++) {

                //measure child view as required or use the cached sizes
                if(!skipMeasure) {
                    if(i < itemCount) {
                        measureChild(recycler, i, noSizeSpec, heightSize,
                                childSizes);
                    } else {
                        fillBlankChild(i);
                    }
                }


                //add the widths of views and set the height of the first child
                measuredWidth += childSizes[0];
                if(i == 0) {
                    measuredHeight = childSizes[1];
                }

                //stop once the limited width is reached
                if (wCanScr && measuredWidth >= widthSize) {
                    break;
                }
            }
        }

        //stage i: use the exact width or the measured width with padding

        int finalWidth;

        if (wIsExact) {
            finalWidth = widthSize;

        } else {

            //honour defined padding
            finalWidth = measuredWidth + (getPaddingLeft() + getPaddingRight() );

            //if the width is limited, stay within it
            if (wCanScr) {
                // Padding is added first and the result is then capped, so the content can be cut
                // short but never exceeds the limit.
                finalWidth = Math.min(finalWidth, widthSize);
            }
        }

        //stage j: fix the height in the same way as width
        int finalHeight;

        if (hIsExact) {
            finalHeight = heightSize;

        } else {

            //honour defined padding
            finalHeight = measuredHeight + (getPaddingTop() + getPaddingBottom() );

            //if the height is limited, stay within it
            if (hCanScr) {
                finalHeight = Math.min(finalHeight, heightSize);
            }
        }


        //stage k: test if we've reached our allotted space or not
        boolean boundByWidth = wCanScr && finalWidth >= widthSize;
        // True when the limited size is completely filled.
        boolean boundByHeight = hCanScr && finalHeight >= heightSize;

        //stage l: set the measured size
        this.setMeasuredDimension(finalWidth, finalHeight);

        //stage m: no overscroll when the content fits along the scroll direction
        if (this.recyclerView != null &&
                this.scrollOrientation == LinearLayoutManager.VERTICAL) {

            // This runs only when scrollOrientation is VERTICAL; the fit test itself follows the
            // direction from getOrientation().
            final boolean fits = isVScrolling ? !boundByHeight : !boundByWidth;
            final int scrollState = fits ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS;

            ViewCompat.setOverScrollMode(this.recyclerView, scrollState);
        }
    }
}
