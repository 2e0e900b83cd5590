/*
 * Loads the camera list through the camera list interactor and shows it in a sectioned vertical
 * list with a fast scroller and swipe-to-refresh. A successful response shows all cameras when the
 * tracking preference is on and only network cameras otherwise, and purchasedWhenLoadingList
 * records which branch was used. onResume reloads the list when the preference has been switched
 * on since that load. An error or an unsuccessful response shows a retry message whose text
 * depends on an internet check.
 */
package com.cysatro.webcams.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysatro.common.network.NetworkUtil;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.webcams.R;
import app.resources.PreferenceStore;
import com.cysatro.webcams.adapters.NetworkListAdapter;
import com.cysatro.webcams.adapters.NetworkListSection;
import com.cysatro.webcams.application.AppDaggerFragment;
import com.cysatro.webcams.domain.cameras.CameraListResponse;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.RecyclerViewFastScroller;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NetworkListFragment extends AppDaggerFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerViewFastScroller fastScroller;
    private TextView message;
    /**
     * Guards the one-time setup of the layout manager and the fast scroller views; each later load
     * only swaps the adapter.
     */
    private boolean setupFastScroller;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True when the last successful load used the tracking-enabled branch and so holds all
     * cameras.
     */
    private boolean purchasedWhenLoadingList = false;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private void fastScrollerSetup() {
        if (setupFastScroller) return;
        setupFastScroller = true;
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            // Runs after every layout pass and hides the fast scroller when only position 0 is
            // visible or nothing is laid out. Nothing in this method makes the scroller visible
            // again.
            @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                int firstVisibleItemPosition = findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    if (firstVisibleItemPosition == findLastVisibleItemPosition())
                        fastScroller.setVisibility(View.GONE);
                } else if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    fastScroller.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getCameraList(boolean forceRefresh) {
        // Any message from an earlier failure is hidden before a new attempt starts.
        if (message.getVisibility() == View.VISIBLE) {
            message.setVisibility(View.GONE);
        }
        if(!swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Disposable d = getComponentProvider().getAppComponent().getCameraListInteractor().getCameras(forceRefresh)
            .subscribeOn(RxSchedulers.getIoScheduler())
            .observeOn(RxSchedulers.getMainThreadScheduler())
            .subscribe(
                response -> {
                    // An unsuccessful response goes through the same failure path as a thrown
                    // error.
                    if (response.isSuccessful()) {
                        onCameraListSuccess(response);
                    } else {
                        onCameraListFailure();
                    }
                },
                FailureConsumer.getDefaultFailureConsumer(this::onCameraListFailure)
            );
        compositeDisposable.add(d);
    }

    private void onCameraListFailure() {
        // Handler() binds to the Looper of the calling thread, so the posted view updates run on
        // that thread whatever thread delivers the connectivity result.
        final Handler handler = new Handler();
        NetworkUtil.checkInternet(hasConnection -> {
            if(hasConnection) {
                handler.post(() -> {
                    onGetCameraListCompleted();
                    message.setText("Unable to Load Content\nSwipe Down to Retry");
                    message.setVisibility(View.VISIBLE);
                });
            } else {
                handler.post(() -> {
                    onGetCameraListCompleted();
                    message.setText("No Internet Connection\nSwipe Down to Retry");
                    message.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    private void onCameraListSuccess(CameraListResponse response) {
        Context context = getContext();
        // Returns early if the fragment is no longer attached, since PreferenceStore and the
        // section both need a context.
        if(context == null) return;
        List<CameraObject> cameras;
        if(new PreferenceStore(context).isTrackingEnabled()) {
            cameras = response.getAllCameras();
            purchasedWhenLoadingList = true;
        } else {
            cameras = response.getNetworkCameras();
            purchasedWhenLoadingList = false;
        }
        populateFastScroller(cameras);
        onGetCameraListCompleted();
    }

    private void onGetCameraListCompleted() {
        progressBar.setVisibility(View.GONE);
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Each call builds a new adapter from the given cameras and replaces the previous one, then
     * points the fast scroller at the list again.
     */
    private void populateFastScroller(List<CameraObject> cameras){
        fastScrollerSetup();
        NetworkListAdapter adapter = new NetworkListAdapter(cameras, fastScroller, 0);
        adapter.addSection(new NetworkListSection(getContext(), cameras));
        recyclerView.setAdapter(adapter);
        fastScroller.setRecyclerView(recyclerView);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.network_list, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        fastScroller = v.findViewById(R.id.fast_scroller);
        progressBar = v.findViewById(R.id.progressBar);
        message = v.findViewById(R.id.message);

        swipeRefreshLayout = v.findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The first load is not forced; only a swipe refresh passes forceRefresh as true.
        getCameraList(false);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
    }

    @Override
    public void onRefresh() {
        getCameraList(true);
    }

    @Override public void onResume() {
        super.onResume();
        Context context = getContext();
        if(context == null) return;
        PreferenceStore prefs = new PreferenceStore(context);
        // Reloads only when tracking is now on but the current list was loaded without it.
        // Switching tracking off does not trigger a reload here.
        if(prefs.isTrackingEnabled() && !purchasedWhenLoadingList) {
            onRefresh();
        }
    }
}
