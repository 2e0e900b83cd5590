package com.cysatro.webcams.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cysatro.webcams.R;
import com.cysatro.webcams.billing.Billing;
import com.cysatro.webcams.billing.OnBillingCompleteListener;
import com.cysatro.webcams.dialogs.PurchasePackagesDialog;
import com.google.android.material.tabs.TabLayout;

import app.webcams.list.MainPagerAdapter;

/**
 * The launcher: the three tabs of the main pager (Network, Store, Hall Of Fame).
 */
public class WebCamsMainActivity extends AppCompatActivity implements PurchasePackagesDialog.BuyPackages {

    private static final int LIST_TAB = 0;
    private static final int STORE_TAB = 1;

    // Counted by the screens opened from here during this process.
    public static int launchCount;
    public static int CURRENT_SESSION_INTERACTIONS;

    // Read by the network lists: whether they open in A-Z order.
    public boolean alphabeticalOrder;
    public boolean startAlphaList;

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        // A locked camera sends the user here with "Store" to show the packages.
        if (getIntent().getBooleanExtra("Store", false)) {
            selectListTab();
        }
    }

    /** Shows the store tab, with the list of packages. */
    public void selectListTab() {
        pager.setCurrentItem(STORE_TAB);
    }

    public void changePager() {
        selectListTab();
    }

    /** Rebuilds the pages, so that they read the purchase state again, and shows the first tab. */
    public void resetToFirstTab() {
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        pager.setCurrentItem(LIST_TAB);
    }

    public void purchaseCompleted() {
        resetToFirstTab();
    }

    /** The package dialog's buy button: starts the subscription flow, whose result that dialog shows. */
    @Override
    public void initiatePurchase() {
        OnBillingCompleteListener listener = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchasePackagesDialog) {
                listener = (PurchasePackagesDialog) fragment;
            }
        }
        Billing billing = new Billing(this, listener);
        billing.buildBillingClient();
        billing.startConnectionForSubscription();
    }
}
