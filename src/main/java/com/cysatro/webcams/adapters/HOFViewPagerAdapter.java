/*
 * Pages through HofImage entries, creating one HOFImageViewer fragment per page. The image's URL,
 * name, date and label are handed over as a four-element string array under the key "hof".
 * FragmentStatePagerAdapter may destroy offscreen pages and call getItem again, so each call
 * builds a fresh fragment.
 */
package com.cysatro.webcams.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cysatro.webcams.fragments.HOFImageViewer;
import com.cysatro.webcams.objects.HofImage;

import java.util.ArrayList;

public class HOFViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<HofImage> hofImages;

    public HOFViewPagerAdapter(FragmentManager fm, ArrayList<HofImage> hofImages) {
        super(fm);
        this.hofImages=hofImages;
    }

    @Override
    public int getCount() {
        return hofImages.size();
    }

    @Override
    public Fragment getItem(int position) {
        HOFImageViewer viewer = new HOFImageViewer();
        Bundle bundle= new Bundle();
        HofImage hofImage=hofImages.get(position);
        // The order is fixed: index 0 is the URL, 1 the name, 2 the date and 3 the label; the
        // viewer must read the array in that order.
        bundle.putStringArray("hof",new String[]{hofImage.getImageUrl(),hofImage.getName(),hofImage.getDate(),hofImage.getLabel()});
        viewer.setArguments(bundle);
        return viewer;
    }
}
