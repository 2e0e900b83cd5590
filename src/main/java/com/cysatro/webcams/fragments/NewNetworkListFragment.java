/*
 * Shows a webcam screen with a trending carousel that scrolls on its own, a two-column featured
 * grid and a list sorted by title with a side letter index. Loading is a chain: onCreateView calls
 * getTrendApi, setTrendingURL collects trending IDs and then calls getCameraList, and
 * onCameraListSuccess hands the cameras to setUpTrendingList, which builds mapIndex, the index
 * views and the adapters through populate. mapIndex maps letters to list positions and is read
 * later by scrollToPos and touchScroll. A swipe refresh runs the same chain again with cache set
 * to true.
 */
package com.cysatro.webcams.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysatro.common.network.NetworkUtil;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkResponse;
import com.cysatro.webcams.R;
import app.resources.PreferenceStore;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.adapters.FeaturedListAdapter;
import com.cysatro.webcams.adapters.LinePagerIndicatorDecoration;
import com.cysatro.webcams.adapters.NetworkFooterAdapter;
import com.cysatro.webcams.adapters.NewNetworkListAdapter;
import com.cysatro.webcams.adapters.SnapHelperOneByOne;
import com.cysatro.webcams.adapters.TrendingListAdapter;
import com.cysatro.webcams.application.AppDaggerFragment;
import com.cysatro.webcams.application.ComponentProviderImpl;
import com.cysatro.webcams.domain.cameras.CameraListResponse;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.CameraType;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewNetworkListFragment extends AppDaggerFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Maps each first letter, or "#" for a leading digit, to the position of the first camera with
     * that letter in the title-sorted list; entries stay in insertion order.
     */
    Map<String, Integer> mapIndex;
    List<CameraObject> allCameras;
    /**
     * List position of the last index target reached by touch, so haptic feedback fires only when
     * the target changes.
     */
    int prePos = 0;

    RecyclerView recyclerViewFeatured;
    RecyclerView recyclerView, recyclerViewGray;
    View rvContainer;
    ImageView halfSquareImage;
    TextView txtDate;
    TextView txtViewTrending;
    TextView textView;
    LinearLayoutManager linearLayoutManager, layoutManager;
    String trendingText;
    LinearLayout indexLayout;
    NewNetworkListAdapter newNetworkListAdapter;

    ConstraintLayout trendContainer, constraintLayout2;
    FrameLayout frameLayout;

    ConstraintLayout networkContainer;
    ProgressBar pbLoading;
    /**
     * Replaced with a new list on each setUpTrendingList call; holds the cameras whose IDs are in
     * trendIDList, in that ID order.
     */
    ArrayList<CameraObject> trendList = new ArrayList<>();
    Button btn;
    private boolean purchasedWhenLoadingList = false;

    private RecyclerViewReadyInterface readyInterface;

    /**
     * Holds every pending request subscription so onDestroyView can cancel them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Camera IDs from the trending JSON; filled by setTrendingURL and emptied by onRefresh before
     * the next response arrives.
     */
    ArrayList<String> trendIDList = new ArrayList<>();

    private final HttpClient httpClient = ComponentProviderImpl.getInstance().getAppComponent().getHttpClient();

    /**
     * Passed to getCameras; false for the load from onCreateView and true after any swipe refresh.
     */
    private boolean cache;
    private boolean purchased;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Copied from the hosting activity; when true, the list is scrolled to the sorted camera list
     * on each layout pass.
     */
    private boolean isAlphaList = false;

    /**
     * Created while the fragment is built, so the auto-scroll runnable runs on the main thread's
     * looper.
     */
    final android.os.Handler handler = new android.os.Handler();
    Runnable runnable;

    /**
     * Fills indexLayout with a top entry that scrolls back to the top, followed by one entry per
     * mapIndex key in map order. Tap and hover scroll to the first camera under a letter, and
     * touch drags through touchScroll. Each listener returns false, so a touch also reaches the
     * click listener.
     */
    private void displayIndex() {

        String unicode = String.valueOf(Character.toChars(0x2B50));
        final List<String> indexList = new ArrayList<>(mapIndex.keySet());

        // The top entry shows the character built from code point 0x2B50 and scrolls to y 0
        // instead of to a letter.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.side_index_item, null);
        textView.setText(String.valueOf(Character.toChars(0x2B50)));

        if (isTablet(getContext())) {
            textView.setTextSize(14);
        }

        textView.setOnClickListener(view -> scrollView.smoothScrollTo(0, 0));
        textView.setOnHoverListener((view, motionEvent) -> {
            scrollView.smoothScrollTo(0, 0);
            return false;
        });
        indexLayout.addView(textView);

        // Every touch listener shares this one list; it holds all keys once the loop ends, before
        // any touch can arrive.
        final List<String> indexKeys = new ArrayList<>();
        for (final String index : indexList) {

            indexKeys.add(index);
            final TextView indexView = (TextView) getLayoutInflater().inflate(R.layout.side_index_item, null);
            indexView.setText(index);

            if (isTablet(getContext())) {
                indexView.setTextSize(14);
            }

            indexView.setOnClickListener(clickedView -> {

                TextView selectedIndex = (TextView) clickedView;
                if (selectedIndex.getText().equals(String.valueOf(Character.toChars(0x2B50)))) {
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    scrollToPos(clickedView);

                }

            });

            indexView.setOnHoverListener((view, motionEvent) -> {
                scrollToPos(view);
                return false;
            });

            indexView.setOnTouchListener((view, motionEvent) -> {

                touchScroll(motionEvent, indexKeys, indexView);
                return false;
            });

            indexLayout.addView(indexView);
        }

    }

    /**
     * Requests the camera list off the main thread and handles the result on it; an error and an
     * unsuccessful response both go to onCameraListFailure.
     */
    private void getCameraList(boolean cacheValue) {

        Disposable subscribe = getComponentProvider().getAppComponent().getCameraListInteractor().getCameras(cacheValue).subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler()).subscribe(networkResponse -> {

            if (networkResponse.isSuccessful()) {
                onCameraListSuccess(networkResponse);
            } else {
                onCameraListFailure();
            }
        }, FailureConsumer.getDefaultFailureConsumer(this::onCameraListFailure));
        compositeDisposable.add(subscribe);
    }

    /**
     * Needs cameraObjects sorted by title, so that each letter's cameras sit together. Only the
     * first position of each letter is kept. With sorted titles "Alps", "Avon", "Bay", "9th St",
     * the map gets "#" at 0, A at 1 and B at 3.
     */
    private void getIndexList(List<CameraObject> cameraObjects) {
        mapIndex = new LinkedHashMap<>();

        for (int i = 0; i < cameraObjects.size(); i++) {
            String camera = cameraObjects.get(i).getTitle();
            String index = camera.substring(0, 1);

            // The input is one character, so this matches only a single digit.
            if (index.matches("-?\\d+")) {

                index = "#";
            }

            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);


        }
    }

    /**
     * Checks connectivity to pick the message. This Handler is bound to the calling thread's
     * looper, so the toast and the spinner reset run there, whatever thread checkInternet calls
     * back on.
     */
    private void onCameraListFailure() {
        final Handler handler = new Handler();
        NetworkUtil.checkInternet(result -> {
            if (result) {
                handler.post(() -> {
                    onGetCameraListCompleted();
                    Toast.makeText(getContext(), "Unable to Load Content\nSwipe Down to Retry", Toast.LENGTH_SHORT).show();
                });

            } else {
                handler.post(() -> {
                    onGetCameraListCompleted();
                    Toast.makeText(getContext(), "No Internet Connection\nSwipe Down to Retry", Toast.LENGTH_SHORT).show();
                });


            }
        });
    }

    /**
     * Returns early when the fragment has no context. When isTrackingEnabled is true, the full
     * camera list is used and the purchase button is hidden.
     */
    private void onCameraListSuccess(CameraListResponse data) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        PreferenceStore webcamsPreferences = new PreferenceStore(context);
        List<CameraObject> cameraObjectsEC;
        List<CameraObject> networkCameras;
        purchased = webcamsPreferences.isTrackingEnabled();
        if (purchased) {
            cameraObjectsEC = data.getAllCameras();
            networkCameras = cameraObjectsEC;
            btn.setVisibility(View.INVISIBLE);
            purchasedWhenLoadingList = true;

        } else {
            cameraObjectsEC = data.getNetworkCameras();
            networkCameras = cameraObjectsEC;
            purchasedWhenLoadingList = false;

        }
        // The complete list always feeds the trending lookup, the featured grid and the sorted
        // list, whatever the flag.
        allCameras = data.getAllCameras();
        onGetCameraListCompleted();
        setUpTrendingList(networkCameras, allCameras);


    }

    /**
     * Stops the pull-to-refresh spinner after a refresh; an initial load is unaffected because the
     * spinner is not running then.
     */
    private void onGetCameraListCompleted() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Scrolls the trending carousel forward by one width every 10 seconds; the runnable posts
     * itself again each time. onScrollChanged restarts this delay whenever the page scrolls.
     */
    public void autoScroll() {

        runnable = new Runnable() {

            @Override
            public void run() {
                recyclerView.smoothScrollBy(recyclerView.getWidth(), 0);

                handler.postDelayed(this, 10000);
            }
        };
        handler.postDelayed(runnable, 10000);
    }

    /**
     * Skips the trending data and loads the camera list with the current cache flag, so the screen
     * still fills when the trending request fails.
     */
    public void failedToFetch() {
        System.out.println("Failed to Fetch");
        getCameraList(cache);
    }

    /**
     * Starts the loading chain. A successful request goes to setTrendingURL and a failed one to
     * failedToFetch.
     */
    public void getTrendApi() {
        compositeDisposable.add(httpClient.getJson(HttpClient.HttpRequest.fromUrl("https://www.webcams.example/mobile/appfiles/livecams/getTrendingCams.php")).subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler()).subscribe(this::setTrendingURL, FailureConsumer.getDefaultFailureConsumer(this::failedToFetch)));
    }

    /**
     * True for the large and xlarge size classes, the size bits of screenLayout at or above
     * SCREENLAYOUT_SIZE_LARGE.
     */
    public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape switches to the tablet shape on any device, and portrait returns to the phone
        // shape only on phones.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                halfSquareImage.setBackgroundResource(R.drawable.ic_half_square_tablet_lightmode);
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet(getActivity())) {
                halfSquareImage.setBackgroundResource(R.drawable.ic_half_square_phone_light_mode);
            }
        }

        // On phones the side index is hidden in landscape and shown again in portrait; tablets
        // keep its visibility.
        if (!isTablet(getContext()) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            indexLayout.setVisibility(View.INVISIBLE);
        }

        if (!isTablet(getContext()) && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            indexLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Called once the sorted list has been laid out, so the scroll position is read after layout.
     */
    public interface RecyclerViewReadyInterface {
        void onLayoutReady();
    }

    NestedScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.text_network_list, container, false);

        scrollView = v.findViewById(R.id.scrollView2);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        txtViewTrending = v.findViewById(R.id.textViewTrending);
        txtDate = v.findViewById(R.id.textViewDate);
        recyclerView = v.findViewById(R.id.recylerViewTrending);
        recyclerViewFeatured = v.findViewById(R.id.recyclerViewFeatured);
        recyclerViewGray = v.findViewById(R.id.recylerViewGray);
        halfSquareImage = v.findViewById(R.id.view8);
        networkContainer = v.findViewById(R.id.nContainer);
        pbLoading = v.findViewById(R.id.pbLoading);

        // The content container stays invisible and the spinner shows until populate has filled
        // the lists.
        cache = false;
        pbLoading.setVisibility(View.VISIBLE);
        networkContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        networkContainer.setVisibility(View.INVISIBLE);
        trendContainer = v.findViewById(R.id.trendContainer);
        swipeRefreshLayout = v.findViewById(R.id.swipe_to_refresh_new);

        recyclerViewGray.setNestedScrollingEnabled(false);

        rvContainer = v.findViewById(R.id.rvContainer);
        indexLayout = v.findViewById(R.id.side_index);
        indexLayout.bringToFront();
        indexLayout.setVisibility(View.INVISIBLE);
        // Background alpha 20 out of 255 keeps the index strip almost transparent.
        indexLayout.getBackground().setAlpha(20);
        constraintLayout2 = v.findViewById(R.id.constraintLayout2);
        frameLayout = v.findViewById(R.id.fContainer);

        swipeRefreshLayout.setOnRefreshListener(this);

        if (getContext() != null) {
            // Assumes the hosting activity is a WebCamsMainActivity; any other host makes this
            // cast throw.
            isAlphaList = ((WebCamsMainActivity) getContext()).startAlphaList;
        }

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Any page scroll cancels the pending auto-scroll and posts it again, so the
                // carousel moves only after 10 seconds without scrolling.
                handler.removeCallbacks(runnable);

                handler.removeCallbacksAndMessages(null);

                handler.postDelayed(runnable, 10000);

                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                // The side index is hidden whenever any part of the featured grid or the trending
                // carousel is on screen.
                if (recyclerViewFeatured.getGlobalVisibleRect(scrollBounds) || recyclerView.getGlobalVisibleRect(scrollBounds)) {
                    indexLayout.setVisibility(View.INVISIBLE);

                } else {
                    indexLayout.setVisibility(View.VISIBLE);

                }
            }
        });


        btn = v.findViewById(R.id.purchaseAll);
        btn.setOnClickListener(view -> ((WebCamsMainActivity) getActivity()).changePager());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            halfSquareImage.setImageResource(R.drawable.ic_half_square_phone_light_mode);
        } else {
            if (isTablet(getContext())) {
                halfSquareImage.setBackgroundResource(R.drawable.ic_half_square_tablet_lightmode);
            } else {
                halfSquareImage.setBackgroundResource(R.drawable.ic_half_square_phone_light_mode);
            }
        }

        // Scrolls the page so the top of rvContainer sits at the top of the view.
        readyInterface = () -> scrollView.scrollTo(0, (int) rvContainer.getY());

        recyclerViewGray.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // With isAlphaList, the jump to the list repeats on every layout pass; otherwise
                // the listener removes itself after the first pass.
                if (readyInterface != null) {
                    if (isAlphaList)
                        readyInterface.onLayoutReady();
                    else
                        recyclerViewGray.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                Log.e("dev1", "x " + scrollView.getHeight() + " y " + rvContainer.getY());

                // The listener is also removed once rvContainer lies more than 1000 px down, so
                // later layout passes no longer move the page.
                if(rvContainer.getY()>1000)
                    recyclerViewGray.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        getTrendApi();
        new SnapHelperOneByOne().attachToRecyclerView(recyclerView);
        autoScroll();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() cancels pending requests so no callback touches destroyed views, and the
        // container can still take new subscriptions if the view is created again.
        compositeDisposable.clear();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onRefresh() {
        Context context = getContext();
        if (context != null) {
            PreferenceStore webcamsPreferences = new PreferenceStore(context);
            purchased = webcamsPreferences.isTrackingEnabled();
        }
        cache = true;
        indexLayout.removeAllViewsInLayout();
        getTrendApi();
        if (trendIDList != null) {
            trendIDList.clear();
        } else {
            trendIDList = new ArrayList<>();
        }


    }

    /**
     * The list parameter is not read here; the sorted list uses allList. With an empty trendList,
     * the trending section collapses to zero height instead of getting an adapter.
     */
    public void populate(List<CameraObject> trendList, List<CameraObject> featuredList, List<CameraObject> list, List<CameraObject> allList) {

        txtDate.setText(trendingText);
        if (trendList.size() != 0) {
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            TrendingListAdapter trendingListAdapter = new TrendingListAdapter(getContext(), trendList);
            recyclerView.setAdapter(trendingListAdapter);
            recyclerView.setItemViewCacheSize(100);

            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // populate runs again on each refresh, so this check keeps one page indicator
            // decoration.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new LinePagerIndicatorDecoration());


            // trendList is the parameter here, of size n. A first visible position that is 1 more
            // than a multiple of n, other than 1 itself, jumps back to 1. With n = 5, position 6
            // gives 6 % 5 = 1 and moves to 1. A fully visible position 0 jumps to n. With n = 1
            // the first test never holds, since any position % 1 is 0.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int position = linearLayoutManager.findFirstVisibleItemPosition();

                    if (position != 1 && position % trendList.size() == 1) {
                        linearLayoutManager.scrollToPosition(1);
                        position = 1;
                    }

                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        position = trendList.size();
                        linearLayoutManager.scrollToPosition(position);
                    }

                }
            });
        } else {
            trendContainer.setVisibility(View.INVISIBLE);
            trendContainer.setMaxHeight(0);

        }

        // Featured cameras are shown two per row.
        recyclerViewFeatured.setLayoutManager(new GridLayoutManager(getContext(), 2));
        FeaturedListAdapter featuredListAdapter = new FeaturedListAdapter(getContext(), featuredList);
        recyclerViewFeatured.setAdapter(featuredListAdapter);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewGray.setLayoutManager(layoutManager);
        // check if user purchased all
        if (!purchased) {
            recyclerViewGray.setAdapter(new NetworkFooterAdapter(getContext(), allList));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                recyclerViewGray.setAlpha(0.25f);
            }
        } else {

            recyclerViewGray.setAdapter(new NetworkFooterAdapter(getContext(), allList));
            btn.setVisibility(View.INVISIBLE);
            btn.getLayoutParams().height = 0;
        }
        networkContainer.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Scrolls to the first camera of the tapped letter. The offset is the height of
     * constraintLayout2 less that of the sorted list, plus the row's Y. With heights 3000 and 2000
     * and a row Y of 400, it scrolls to 1400. The sorted list must have a child laid out at that
     * position.
     */
    public void scrollToPos(View view) {

        TextView tv = (TextView) view;
        int grayHeight = recyclerViewGray.getHeight();

        int calculatedHeight = constraintLayout2.getHeight() - grayHeight;

        int pos = mapIndex.get(tv.getText());
        float yPos = calculatedHeight;
        yPos += recyclerViewGray.getChildAt(pos).getY();

        scrollView.smoothScrollTo(0, (int) yPos);

    }

    /**
     * Indexed by day of month, 1 to 31; entry 0 is not used. Day 22 gives "nd" and day 11 gives
     * "th".
     */
    static String[] suffixes =
            {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                    "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
                    "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                    "th", "st"};

    /**
     * The camera list is requested only from here and from failedToFetch, so trendIDList is
     * filled before setUpTrendingList reads it. A JSON error still proceeds to the camera list,
     * and an unsuccessful response or a failed request loads it through failedToFetch.
     */
    public void setTrendingURL(NetworkResponse<JSONObject> networkResponse) {
        JSONObject trendJson = networkResponse.getData();

        if (networkResponse.isSuccessful()) {
            try {
                JSONObject trendObject = trendJson.getJSONObject("text");
                // org.json returns a JSON null from getString as the text "null", which is why the
                // code tests for that string.
                String value = trendObject.getString("trending_date_text") != null ? trendObject.getString("trending_date_text") : "null";

                // For "null" or "TRENDING" a local date label is built, with a full month name on
                // tablets and a short one with a period on phones. Day 3 gives "3rd". Any other
                // server text is used as the label and txtDate is hidden.
                if (value.equals("null") || trendObject.getString("trending_date_text").equals("TRENDING")) {

                    DateFormat month;
                    if (getContext() != null) {
                        month = isTablet(getContext()) ? new SimpleDateFormat("MMMM") : new SimpleDateFormat("MMM.");
                    } else {
                        month = new SimpleDateFormat("MMM.");
                    }
                    Date date = new Date();
                    SimpleDateFormat dateDay = new SimpleDateFormat("dd");
                    SimpleDateFormat dateYear = new SimpleDateFormat("yyyy");

                    String strDayMonth = month.format(date);
                    int day = Integer.parseInt(dateDay.format(new Date()));
                    int suffix = Integer.parseInt(dateDay.format(new Date()));
                    String strYear = dateYear.format(new Date());
                    int year = Integer.parseInt(strYear);
                    trendingText = strDayMonth + " " + day + suffixes[suffix] + ", " + year;
                } else {
                    trendingText = trendObject.getString("trending_date_text");
                    txtDate.setVisibility(View.INVISIBLE);
                }

                // The header shows "TRENDING" when the server sends null, and the server text
                // otherwise.
                if (trendObject.getString("trending_date_text").equals("null")) {
                    txtViewTrending.setText("TRENDING");
                } else {
                    txtViewTrending.setText(trendObject.getString("trending_date_text"));
                }


                // Each "id" in the cams array is added in server order, which becomes the
                // carousel's order.
                JSONArray array = trendJson.getJSONArray("cams");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    trendIDList.add(obj.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            failedToFetch();
            return;
        }
        getCameraList(cache);
    }

    /**
     * Builds the carousel by matching each trending ID against camId; an ID with no match is
     * skipped and a repeated ID adds the camera twice. Featured cameras keep their original order
     * because they are collected before the sort.
     */
    public void setUpTrendingList(List<CameraObject> list, List<CameraObject> allCameras) {
        ArrayList<CameraObject> featuredList = new ArrayList<>();
        trendList = new ArrayList<>();

        if (trendIDList != null) {
            for (int j = 0; j < trendIDList.size(); j++) {
                for (int k = 0; k < allCameras.size(); k++) {

                    if (allCameras.get(k).getCamId().equals(trendIDList.get(j))) {
                        trendList.add(allCameras.get(k));

                    }
                }
            }
        }
        for (int i = 0; i < allCameras.size(); i++) {
            if (allCameras.get(i).getType() == CameraType.FEATURED) {
                featuredList.add(allCameras.get(i));
            }
        }

        // Sorts allCameras in place by String.compareTo, so uppercase titles sort before lowercase
        // ones. The index and the sorted list then share this order, and mapIndex positions point
        // at the right rows.
        Collections.sort(allCameras, (o1, o2) -> o1.getTitle().compareTo(o2.getTitle()));
        getIndexList(allCameras);
        displayIndex();


        populate(trendList, featuredList, list, allCameras);

    }

    /**
     * Maps a touch on the side index to a letter by its raw screen Y and scrolls the gray list to
     * the first camera under that letter. Each row is taken as 20dp, so on a density-2 screen a
     * row is 40px, and a touch 130px below firstRowTop gives floor(3.25) = 3, the fourth letter.
     */
    public void touchScroll(MotionEvent motionEvent, List<String> indexKeys, TextView indexView) {
        // Vertical padding of the index strip, added into firstRowTop along with the fixed 48dp,
        // 64dp and 14dp offsets.
        int alphaTHeight = indexLayout.getPaddingTop() + indexLayout.getPaddingBottom();
        float moonLayout = 48 * getContext().getResources().getDisplayMetrics().density;
        float filter_height = 64 * getContext().getResources().getDisplayMetrics().density;
        int top = indexLayout.getTop();
        float yPos;

        float localCoordinates[] = new float[2];

        localCoordinates[1] = motionEvent.getRawY();

        float listHeight = 20 * getContext().getResources().getDisplayMetrics().density;
        float firstRowTop = indexLayout.getHeight() - (mapIndex.size()*listHeight) + top + moonLayout + filter_height + alphaTHeight + 14 * getContext().getResources().getDisplayMetrics().density;

        int row = (int) Math.floor((localCoordinates[1] - firstRowTop)/ listHeight);

        // The row is clamped to the valid key range, so touches above the first letter or below
        // the last one still pick a letter.
        if (row < 0) {
            row = 0;
        }

        if (row >= indexKeys.size()) {
            row = indexKeys.size() - 1;
        }

        int pos = mapIndex.get(indexKeys.get(row));

        if (prePos != pos)
            indexView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        prePos = pos;
        // Uses the same offset as scrollToPos: the space in constraintLayout2 above the sorted
        // list, plus the target row's Y.
        int grayHeight = recyclerViewGray.getHeight();
        int calculatedHeight = constraintLayout2.getHeight() - grayHeight;

        yPos = calculatedHeight;
        yPos += recyclerViewGray.getChildAt(pos).getY();

        scrollView.smoothScrollTo(0, (int) yPos);

    }

}
