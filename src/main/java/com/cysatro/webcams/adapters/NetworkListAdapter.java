/*
 * Supplies the fast-scroller bubble text. Positions up to featuredCamerasCount show an emoji, and
 * later positions show the first letter of the camera title at pos - 1, so cameraList runs one
 * behind adapter positions.
 */
package com.cysatro.webcams.adapters;

import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.RecyclerViewFastScroller;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Recycler View Adapter for the network list.
 */
public class NetworkListAdapter extends SectionedRecyclerViewAdapter implements RecyclerViewFastScroller.BubbleTextGetter {

    private int featuredCamerasCount;
    private RecyclerViewFastScroller fastScroller;
    private List<CameraObject> cameraList;

    private final int bigSmileEmoji = 0x1F603;

    public NetworkListAdapter(List<CameraObject> cameraList, RecyclerViewFastScroller fastScroller, int featuredCount) {
        // Copies the list, so later changes to the caller's list don't reach the bubble text.
        this.cameraList = new ArrayList<>(cameraList);
        this.fastScroller = fastScroller;
        this.featuredCamerasCount = featuredCount;
    }

    @Override
    public String getTextToShowInBubble(int pos) {

        // Example: with featuredCount 3, positions 0 to 3 get the emoji, and position 4 shows the
        // letter of cameraList.get(3).
        if (pos < featuredCamerasCount+1) {

            if (!fastScroller.isBubbleVisible()) {
                fastScroller.showBubble();
            }
            return String.valueOf(Character.toChars(bigSmileEmoji));
        } else {
            // Past the featured section
            fastScroller.setFeatured(false);

            if (!fastScroller.isBubbleVisible()) {
                fastScroller.showBubble();
            }
            // Titles must be non-empty, or substring throws. Locale.US keeps the uppercasing
            // independent of the device locale.
            return cameraList.get(pos-1).getTitle().substring(0, 1).toUpperCase(Locale.US);
        }
    }
}
