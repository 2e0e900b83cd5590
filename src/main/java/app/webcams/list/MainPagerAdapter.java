/*
 * Supplies three pages to a ViewPager: a camera list, a purchase page and a hall-of-fame grid,
 * titled "Network", "Store" and "Hall Of Fame". getItem builds a new fragment each time it is
 * called and keeps the latest one in a field. getItemPosition causes every page to be recreated
 * whenever the adapter is notified of a change.
 */
package app.webcams.list;

import app.hof.grid.CamListFragment;
import app.hof.grid.HofGridFragment;
import app.hof.grid.PurchaseFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private CamListFragment networkFragment;
    private PurchaseFragment storeFragment;
    private HofGridFragment hallOfFameFragment;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                networkFragment = new CamListFragment();
                return networkFragment;

            case 1:
                storeFragment = new PurchaseFragment();
                return storeFragment;

            case 2:
                hallOfFameFragment = new HofGridFragment();
                return hallOfFameFragment;

        }
        // Positions outside 0 to 2 get null; getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells FragmentStatePagerAdapter that every existing page is gone, so
        // notifyDataSetChanged destroys all pages and recreates them through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Network";

            case 1:
                return "Store";

            case 2:
                return "Hall Of Fame";

        }

        return "";
    }
}
