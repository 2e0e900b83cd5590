/*
 * Shows a camera browser made of three parts: a looping horizontal trending carousel that advances
 * on its own, a two-column grid of featured cameras, and an A–Z list with a letter bar for
 * jumping. Loading happens in two stages. fetchTrending gets the trending ids and date text, then
 * handleTrendingResponse calls fetchCamData. That result goes through handleCams and bindCams into
 * showCams, which builds the adapters and reveals the content. A failure at either stage goes to
 * fetchCams, which shows a toast. A swipe refresh clears the subscriptions and the letter bar and
 * starts again from fetchTrending.
 */
package app.hof.grid;

import app.api.ApiError;
import app.api.ApiService;
import app.camera2.CameraItem;
import app.camera2.Tier;
import app.di.ComponentManagerImpl;
import app.di.InjectableFragment;
import app.webcams.list.CenterSnapHelper;
import app.webcams.list.FeaturedAdapter;
import app.webcams.list.NetworkListAdapter;
import app.webcams.list.PageIndicatorDecoration;
import app.webcams.list.TrendingAdapter;
import com.cysatro.common.network.NetworkUtil;
import app.resources.PreferenceStore;
import com.cysatro.webcams.R;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import app.webcams.WebcamList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.application.Webcams;
import com.cysatro.webcams.objects.CameraObject;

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

/**
 * Registers itself in onCreateView as the swipe-to-refresh listener, so onRefresh is what a
 * pull-down runs.
 */
public class CamListFragment extends InjectableFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefresh;
    RecyclerView trendingRecycler;
    RecyclerView gridRecycler;
    RecyclerView listRecycler;
    NestedScrollView scrollView;
    ConstraintLayout contentLayout;
    Button subscribeButton;
    ProgressBar progressBar;
    View anchorView;
    TextView dateText;
    TextView trendingTitle;
    String trendingDateText;
    ImageView backgroundImage;
    ConstraintLayout featuredContainer;
    LinearLayout alphabetBar;
    /**
     * Maps each first letter of the sorted titles, or "#" for a digit, to the position of that
     * letter's first camera. The map keeps insertion order, so its keys come out in list order,
     * and buildAlphabetBar relies on that.
     */
    Map letterIndexMap;
    /**
     * Camera id strings from the trending response, in response order. handleTrendingResponse
     * appends to it, and onRefresh empties it before the next response arrives.
     */
    ArrayList trendingIds;
    /**
     * Rebuilt by bindCams on every load from trendingIds and the full camera list.
     */
    ArrayList trendingCams;
    /**
     * Points at the same list that bindCams sorts in place, so after a bind it holds the cameras
     * in title order.
     */
    List allCams;
    /**
     * Read from the stored flag in handleCams and onRefresh. showCams uses it to pick the list
     * styling and whether the subscribe button is kept.
     */
    private boolean isPremium;
    private final ApiService apiClient;
    LinearLayoutManager trendingLayoutManager;
    LinearLayoutManager listLayoutManager;

    private ScrollCallback scrollCallback;
    private boolean premiumMode = false;
    private final CompositeDisposable disposables;

    private boolean alphabeticalOrder;
    /**
     * Stays false for the first load. onRefresh sets it to true, and fetchCamData passes it to
     * getWebcams.
     */
    private boolean forceRefresh;
    /**
     * Created at construction, so it posts to the looper of the thread that built the fragment. It
     * carries the carousel tick.
     */
    final Handler handler = new Handler();
    /**
     * The current carousel tick. startAutoScroll replaces it, and the scroll listener and
     * onDestroyView cancel it.
     */
    Runnable autoScrollRunnable;
    /**
     * Kept so that showCams can remove the earlier loop listener before adding a new one.
     */
    private RecyclerView.OnScrollListener loopListener;

    /**
     * Indexed directly by the day of the month, 1 to 31. For example, 1 gives "st", 13 gives "th",
     * 22 gives "nd" and 31 gives "st". The length of 32 makes index 31 valid.
     */
    static String[] DAY_SUFFIXES  = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
            "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
            "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
            "th", "st"};

    /**
     * The list position reached by the last touch on the letter bar. Haptic feedback fires only
     * when a new touch lands on a different position.
     */
    int lastLetterIndex = 0;

    /**
     * Gets the ApiService from the component manager here, before any view exists, so
     * fetchTrending can use it in onCreateView.
     */
    public CamListFragment(){

        this.disposables = new CompositeDisposable();
        this.apiClient = ComponentManagerImpl.getInstance().getComponent().apiService();
        this.premiumMode = false;
        this.alphabeticalOrder = false;
        this.trendingCams = new ArrayList();
        this.trendingIds = new ArrayList();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_webcams, container, false);
        scrollView = rootView.findViewById(R.id.scroll_view);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        trendingTitle = rootView.findViewById(R.id.trendingTitle);
        dateText = rootView.findViewById(R.id.dateText);
        trendingRecycler = rootView.findViewById(R.id.trending_recycler);
        gridRecycler = rootView.findViewById(R.id.grid_recycler);
        listRecycler = rootView.findViewById(R.id.list_recycler);
        backgroundImage = rootView.findViewById(R.id.bg_image);
        progressBar = rootView.findViewById(R.id.progress_bar);
        forceRefresh = false;
        // The spinner stays visible and the content stays invisible until showCams swaps them once
        // the cameras are bound.
        progressBar.setVisibility(View.VISIBLE);
        featuredContainer = rootView.findViewById(R.id.featured_container);
        swipeRefresh = rootView.findViewById(R.id.swiperefresh);
        listRecycler.setNestedScrollingEnabled(false);
        anchorView = rootView.findViewById(R.id.linearLayoutPadding);
        alphabetBar = rootView.findViewById(R.id.alphabet_bar);
        alphabetBar.bringToFront();
        alphabetBar.setVisibility(View.INVISIBLE);
        // Sets the bar background alpha to 255 × 0.08 = 20.4, which the cast truncates to 20 out
        // of 255.
        alphabetBar.getBackground().setAlpha((int) (255 * 0.08));
        contentLayout = rootView.findViewById(R.id.content_layout);
        contentLayout.setDescendantFocusability(ConstraintLayout.FOCUS_BEFORE_DESCENDANTS);
        contentLayout.setVisibility(View.INVISIBLE);
        swipeRefresh.setOnRefreshListener(this);
        // When getContext() is null, alphabeticalOrder stays false and the global-layout listener
        // below removes itself on its first pass.
        if (getContext() != null)
            alphabeticalOrder = ((WebCamsMainActivity) getContext()).alphabeticalOrder;


        // Runs on every scroll of the outer view. It delays the carousel and decides whether the
        // letter bar is shown.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Restart the carousel timer whenever the user scrolls
                handler.removeCallbacks(autoScrollRunnable);
                // Clears every pending post on this handler, so after the re-post below exactly
                // one tick is waiting, whatever startAutoScroll queued before.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(autoScrollRunnable, 10000);
                // getGlobalVisibleRect overwrites scrollBounds with each view's visible area and
                // returns true if any of it is on screen. The letter bar appears only once both
                // the grid and the carousel have scrolled fully off screen.
                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                if (gridRecycler.getGlobalVisibleRect(scrollBounds) || trendingRecycler.getGlobalVisibleRect(scrollBounds)) {
                    alphabetBar.setVisibility(View.INVISIBLE);
                } else {
                    alphabetBar.setVisibility(View.VISIBLE);
                }
            }

        });

        subscribeButton = rootView.findViewById(R.id.btnSubscribeNow);
        subscribeButton.setOnClickListener(this::onSubscribeClick);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // isTablet dereferences the context, so this line needs getContext() to be non-null when
        // the view is created.
        if (isTablet(getContext())) {
            backgroundImage.setBackgroundResource(R.drawable.app_bg_desk_v);
        } else {
            backgroundImage.setBackgroundResource(R.drawable.app_bg);
        }

        // The global-layout listener below calls this callback. It jumps the outer scroll view
        // straight to anchorView.
        scrollCallback = this::scrollToTop;

        listRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // With alphabeticalOrder set, scrollToTop runs on every layout pass until anchorView
                // sits lower than 1000 px. Without it, the listener detaches on its first pass.
                if (scrollCallback != null) {
                    if (alphabeticalOrder) {
                        scrollCallback.onReady();
                    } else {
                        listRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
                // Once anchorView sits below 1000 px the listener detaches, whatever the ordering
                // flag is.
                if (anchorView.getY() > 1000) {
                    listRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });


        // Starts loading. The camera list is only requested after the trending response has been
        // handled.
        fetchTrending();


        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(trendingRecycler);
        // The first carousel advance comes 10 s after the view is created, unless a scroll pushes
        // it back.
        startAutoScroll();
        return rootView;
    }

    /**
     * Keeps only the screen-size bits of screenLayout. Large and xlarge screens count as tablets,
     * and small and normal screens do not.
     */
    public boolean isTablet(Context context) {

        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Appends entries to alphabetBar without clearing it. onRefresh empties the bar before a
     * reload rebuilds it. The top entry comes first and is not part of stringList. Every letter
     * view's touch handler gets the same stringList, and the loop fills it, so by the time a touch
     * arrives it holds all the letters in bar order.
     */
    private void buildAlphabetBar() {
        TextView tv;
        List alphabet = new ArrayList(letterIndexMap.keySet());
        tv = (TextView) getLayoutInflater().inflate(R.layout.list_item_alphabet, null);
        // The label of the top entry. onLetterClick compares a view's text with this same
        // character to decide whether to scroll to the top.
        tv.setText(String.valueOf(Character.toChars(11088)));
        if (isTablet(getContext())) {
            tv.setTextSize(14);
        }
        tv.setOnClickListener(this::onTopClick);
        tv.setOnHoverListener(this::onTopHover);
        this.alphabetBar.addView(tv);
        List stringList = new ArrayList();
        for (Object o : alphabet) {
            final String letter = (String) o;
            stringList.add(letter);
            //TextView modifications
            tv = (TextView) getLayoutInflater().inflate(R.layout.list_item_alphabet, null);
            tv.setText(letter);
            if (isTablet(getContext())) {
                tv.setTextSize(14);
            }
            final TextView finalTv = tv;
            tv.setOnClickListener(this::onLetterClick);
            tv.setOnHoverListener(this::onLetterHover);
            tv.setOnTouchListener((v, event) ->  onLetterTouch(stringList,finalTv,v,event));
            this.alphabetBar.addView(tv);
        }
    }

    /**
     * Returns false so the hover event is not consumed.
     */
    private boolean onLetterHover(View v, MotionEvent e) {
        scrollToLetter(v);
        return false;
    }
    /**
     * Returns false so the event is not consumed and the click listener can still fire after the
     * touch-driven scroll.
     */
    private boolean onLetterTouch(List stringList,TextView finalTv,View v,MotionEvent e) {
        scrollToLetterFromTouch(e, stringList,finalTv);
        return false;
    }

    private boolean onTopHover(View v, MotionEvent e) {
        scrollView.smoothScrollTo(0,0);
        return false;
    }
    private void onTopClick(View v) {
        scrollView.smoothScrollTo(0,0);
    }

    /**
     * Only letter views are given this listener. The check still sends the top entry's character
     * to the top, and sends every other letter to scrollToLetter.
     */
    private void onLetterClick(View v) {
        if(((TextView)v).getText().equals(String.valueOf(Character.toChars(11088)))){
            scrollView.smoothScrollTo(0,0);
        }else {
            scrollToLetter(v);
        }
    }

    /**
     * Expects cameras already sorted and every title non-empty, because substring(0, 1) throws on
     * an empty title. For example, the sorted titles "3rd Ave", "Alps", "Avon", "Bay" give {"#":
     * 0, "A": 1, "B": 3}.
     */
    private void buildLetterIndex(List cameras) {
        this.letterIndexMap = new LinkedHashMap();
        for (int position = 0; position < cameras.size(); position++) {
            String letter = ((CameraItem) cameras.get(position)).getTitle().substring(0, 1);
            // The input is one character, so this pattern matches only a single digit. "-" on its
            // own does not match.
            if (letter.matches("-?\\d+")) {
                letter = "#";
            }
            // Keeps the earliest position only. This relies on cameras already being sorted, so
            // that position is where the letter starts.
            if (this.letterIndexMap.get(letter) == null) {
                this.letterIndexMap.put(letter, Integer.valueOf(position));
            }
        }
    }

    /**
     * String.compareTo compares UTF-16 values, so it is case-sensitive. Digits sort before
     * uppercase letters, which sort before lowercase ones. For example, "Zoo" comes before
     * "apple".
     */
    private static int compareCams(CameraItem first, CameraItem second) {
        return first.getTitle().compareTo(second.getTitle());
    }

    /**
     * Loads the cameras on the IO scheduler and handles them on the main thread. Both an error
     * signal and an unsuccessful result lead to fetchCams. The subscription goes into disposables,
     * so onPause, onRefresh and onDestroy cancel it.
     */
    private void fetchCamData(boolean forceRefresh) {
        this.disposables.add(getComponentManager().getComponent().webcamRepository().getWebcams(forceRefresh).subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler()).subscribe(result -> {
            handleCamResult((WebcamList) result);
        }, FailureConsumer.getDefaultFailureConsumer(() -> fetchCams())));
    }

    /**
     * An unsuccessful result reports an error toast rather than retrying the load.
     */
    private void handleCamResult(WebcamList result) {
        if (result.isSuccessful()) {
            handleCams(result);
        } else {
            fetchCams();
        }
    }

    // Tells a failed load apart from a missing connection and reports it
    private void fetchCams() {
        // The Handler binds to the looper of the thread running fetchCams, so the toasts run there
        // and not on the NetworkUtil callback thread.
        Handler mainHandler = new Handler();
        // postError turns a true callback value into the load-error toast and a false one into the
        // no-connection toast.
        NetworkUtil.checkInternet(loadFailed -> {
            postError(mainHandler, loadFailed);
        });
    }

    /**
     * Only touches the spinner when a swipe refresh is running.
     */
    private void stopRefresh() {
        if (this.swipeRefresh.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    private void postError(Handler mainHandler, boolean loadFailed) {
        if (loadFailed) {
            mainHandler.post(() -> {
                showLoadError();
            });
        } else {
            mainHandler.post(() -> {
                showNoInternet();
            });
        }
    }

    /**
     * Returns without binding when the fragment has no context. In that case the view keeps its
     * spinner.
     */
    private void handleCams(WebcamList webcamList) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // This stored flag counts as the subscription state, both here and in onRefresh.
        boolean isSubscribed = new PreferenceStore(context).isRatingEnabled();
        // The player's offline notice is the text the product list gives.
        new PreferenceStore(context).setOfflineMessage(webcamList.getOfflineCamZero());
        // The oldest screens tell a locked camera by the store's cameras.
        Webcams.webStoreCameras = new ArrayList<>();
        // Builds one CameraObject per premium camera, holding only its id. The list is replaced on
        // each load, not appended to.
        for (CameraItem premium : (List<CameraItem>) webcamList.getPremium()) {
            CameraObject storeCamera = new CameraObject();
            storeCamera.setCamId(premium.getCameraId());
            Webcams.webStoreCameras.add(storeCamera);
        }
        final List featuredAndFree;
        // The first branch passes all cameras and hides the subscribe button. The second passes
        // the featured-and-free subset.
        if (isSubscribed) {
            featuredAndFree = webcamList.getCameras();
            this.isPremium = true;
            this.subscribeButton.setVisibility(View.INVISIBLE);
            this.premiumMode = true;

        } else {
            featuredAndFree = webcamList.getFeaturedAndFree();
            this.isPremium = false;
            this.premiumMode = false;
        }
        allCams = webcamList.getCameras();
        // The spinner is stopped before binding, so a slow bind does not keep the pull-down
        // indicator showing.
        stopRefresh();
        bindCams(featuredAndFree, allCams);
    }

    private void showLoadError() {
        stopRefresh();
        Toast.makeText(getContext(), "Unable to Load Content\nSwipe Down to Retry", Toast.LENGTH_SHORT).show();
    }

    private void showNoInternet() {
        stopRefresh();
        Toast.makeText(getContext(), "No Internet Connection\nSwipe Down to Retry", Toast.LENGTH_SHORT).show();
    }
    /**
     * Jumps instantly, not smoothly, so that anchorView sits at the top of the scroll view.
     */
    private void scrollToTop(){
        scrollView.scrollTo(0,(int) anchorView.getY());
    }

    /**
     * Only switches the activity's tab. No purchase starts here.
     */
    private void onSubscribeClick(final View v) {
        ((WebCamsMainActivity) requireActivity()).selectListTab();
    }

    /**
     * A single-method hook so the global-layout listener can run scrollToTop without referring to
     * it by name.
     */
    public interface ScrollCallback {
        void onReady();
    }

    /**
     * Part of the trending stage. It runs when the trending request fails or answers
     * unsuccessfully.
     */
    public void onTrendingFailed() {
        System.out.println("Failed to Fetch");
        // Reports the failure as a failed camera load does, which also stops the refresh spinner.
        fetchCams();
    }

    /**
     * The result is cast to ApiError and handed to handleTrendingResponse. A failed request goes
     * to onTrendingFailed. Either way, the camera list is requested only after this stage
     * finishes.
     */
    public void fetchTrending() {

        Disposable disposable = this.apiClient.executeCached(ApiService.ApiRequest.of("https://www.vistaline.example/mobile/appfiles/livecams/getTrendingCams.php")).subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler()).subscribe(result -> {
            handleTrendingResponse((ApiError) result);
        }, FailureConsumer.getDefaultFailureConsumer(() -> onTrendingFailed()));
        this.disposables.add(disposable);
    }

    /**
     * Builds new layout managers and adapters on every call, so a refresh replaces the earlier
     * ones. When there are no trending cameras, the featured container is hidden and its maximum
     * height is set to 0.
     */
    public void showCams(List trendingCams, List featuredCams, List visibleCams, final List sortedCams) {
        dateText.setText(trendingDateText);
        if (trendingCams.size() != 0) {
            trendingLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
            trendingRecycler.setLayoutManager(trendingLayoutManager);
            TrendingAdapter trendingAdapter = new TrendingAdapter(getContext(), trendingCams);
            trendingRecycler.setAdapter(trendingAdapter);
            // Keeps up to 100 carousel item views cached off screen, which saves rebinding them
            // while the carousel loops.
            trendingRecycler.setItemViewCacheSize(100);
            ((SimpleItemAnimator) trendingRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            // Adds the page indicator only if none is attached, so a refresh does not stack a
            // second one.
            if (trendingRecycler.getItemDecorationCount() == 0) {
                trendingRecycler.addItemDecoration(new PageIndicatorDecoration());
            }
            // One loop listener at a time: a refresh replaces the one an earlier bind added.
            if (loopListener != null) {
                trendingRecycler.removeOnScrollListener(loopListener);
            }
            trendingRecycler.addOnScrollListener(loopListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Jump back at either end so the carousel keeps looping
                    int firstVisiblePosition = trendingLayoutManager.findFirstVisibleItemPosition();
                    // For example, with 5 trending cameras, a first visible position of 6 or 11
                    // gives a remainder of 1, so the carousel jumps back to 1. Position 1 itself
                    // is excluded, so the jump does not fire again once it is there.
                    if(firstVisiblePosition != 1 && firstVisiblePosition % trendingCams.size() == 1){
                        trendingLayoutManager.scrollToPosition(1);
                    }
                    // When item 0 becomes fully visible, the carousel jumps forward to position
                    // trendingCams.size(). With 5 cameras, that is position 5.
                    if(trendingLayoutManager.findFirstCompletelyVisibleItemPosition() == 0){
                        trendingLayoutManager.scrollToPosition(trendingCams.size());
                    }
                }
            });
        } else {
            featuredContainer.setVisibility(View.INVISIBLE);
            featuredContainer.setMaxHeight(0);
        }
        // The grid always uses two columns, on phones and tablets alike.
        gridRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        FeaturedAdapter adapter = new FeaturedAdapter(getContext(), featuredCams);
        gridRecycler.setAdapter(adapter);
        listLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        listRecycler.setLayoutManager(listLayoutManager);
        if (!isPremium) {
            NetworkListAdapter listAdapter = new NetworkListAdapter(getContext(), sortedCams);
            listRecycler.setAdapter(listAdapter);
            // On API 28 and above, non-subscribers see the list drawn at a quarter of its opacity.
            if (Build.VERSION.SDK_INT >= 28) {
                listRecycler.setAlpha(0.25f);
            }
        } else {
            NetworkListAdapter listAdapter = new NetworkListAdapter(getContext(),sortedCams);
            listRecycler.setAdapter(listAdapter);
            subscribeButton.setVisibility(View.INVISIBLE);
            // Sets the button's height to 0 as well as hiding it, so it takes up no room in the
            // layout.
            subscribeButton.getLayoutParams().height = 0;
        }
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Matches ids with a nested loop, visiting every pair of id and camera. For example, the ids
     * ["7", "3"] against cameras with ids 3, 5 and 7 give trendingCams [cam 7, cam 3]. Featured
     * cameras are picked before the sort, so they keep the order they were received in.
     */
    public void bindCams(List visibleCams, List allCameras) {
        List<CameraItem> featuredCams = new ArrayList<>();
        this.trendingCams = new ArrayList();
        // trendingCams follows trendingIds order. A camera is added once per matching id, so
        // repeated ids add it more than once.
        if (this.trendingIds != null) {
            int i = 0;
            while (i < this.trendingIds.size()) {
                int j = 0;
                while (j < allCameras.size()) {
                    if (((CameraItem) allCameras.get(j)).getCameraId().equals(this.trendingIds.get(i))) {
                        this.trendingCams.add((CameraItem) allCameras.get(j));
                    }
                    j++;
                }
                i++;
            }
        }
        for(int i = 0; i < allCameras.size(); i++){
            if(((CameraItem) allCameras.get(i)).getTier() == Tier.FEATURED){
                featuredCams.add((CameraItem) allCameras.get(i));
            }
        }
        // Sorts the caller's list in place. This also reorders allCams, and it must happen before
        // buildLetterIndex, which assumes sorted order.
        Collections.sort(allCameras, (CameraItem cameraItem1, CameraItem cameraItem2) -> compareCams(cameraItem1, cameraItem2));
        buildLetterIndex(allCameras);
        buildAlphabetBar();
        showCams(this.trendingCams, featuredCams , visibleCams, allCameras);
    }

    /**
     * offset = content height − list height, and target = offset + the row's y. For example, a
     * content height of 3000, a list height of 2000 and a row at y 400 give a scroll to 1400. The
     * camera's list position is used as a child index, so that row must be a laid-out child of
     * listRecycler.
     */
    public void scrollToLetter(View v) {
        TextView letter = (TextView) v;
        int recyclerHeight = listRecycler.getHeight();
        int padding = contentLayout.getHeight() - recyclerHeight;
        int index = ((Integer) this.letterIndexMap.get(letter.getText())).intValue();

        float targetY = padding + listRecycler.getChildAt(index).getY();
        scrollView.smoothScrollTo(0,(int) targetY);
    }

    /**
     * The date text is built locally when the server value is "null" or "TRENDING". Otherwise the
     * server's text is used and dateText is hidden. On a phone, day 22 gives the short month, then
     * "22nd", then the year. On a tablet the full month name is used.
     */
    public void handleTrendingResponse(final ApiError response) {
        JSONObject responseObject = (JSONObject) response.getData();
        JSONArray camArray;
        if (response.isSuccessful()) {
            try {
                JSONObject textObject = responseObject.getJSONObject("text");
                String dateTextValue = textObject.getString("trending_date_text") != null ? textObject.getString("trending_date_text") : "null";
                // org.json's getString returns the text "null" for a JSON null, which is why the
                // string comparison here catches a missing value.
                if (dateTextValue.equals("null") || textObject.getString("trending_date_text").equals("TRENDING")) {
                    DateFormat monthFormat;
                    if (this.getContext() != null) {
                        // Check for device type and display correct date string
                        if (isTablet(getContext())) {
                            monthFormat = new SimpleDateFormat("MMMM");
                        } else {
                            monthFormat = new SimpleDateFormat("MMM.");
                        }
                    }else{
                        // No context, use the short month
                        monthFormat = new SimpleDateFormat("MMM.");
                    }
                    Date now = new Date();
                    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                    int dayInt = Integer.parseInt(dayFormat.format(new Date()));
                    int yearInt = Integer.parseInt(yearFormat.format(new Date()));
                    trendingDateText = monthFormat.format(now) + " " + dayInt + (DAY_SUFFIXES[dayInt]) + ", " + yearInt;
                } else {
                    // No logic for day suffix
                    trendingDateText = textObject.getString("trending_date_text");
                    dateText.setVisibility(View.INVISIBLE);
                }
                // Only the literal "null" falls back to "TRENDING" as the title. Any other value,
                // including "TRENDING", is shown as it is.
                if (textObject.getString("trending_date_text").equals("null")) {
                    trendingTitle.setText("TRENDING");
                } else {
                    trendingTitle.setText(textObject.getString("trending_date_text"));
                }
                camArray = responseObject.getJSONArray("cams");
                for (int i = 0; i < camArray.length(); i++) {
                    JSONObject camSet = camArray.getJSONObject(i);
                    // The ids are appended. onRefresh clears the list before this runs again, so
                    // each load starts from an empty list.
                    trendingIds.add(camSet.getString("id"));
                }
            } catch (JSONException e) {
                // A parse failure keeps whatever ids were read before it and still goes on to load
                // the cameras.
                e.printStackTrace();
            }
            fetchCamData(this.forceRefresh);
        } else {
            onTrendingFailed();
        }
    }

    // Maps the touch position on the alphabet bar to a letter and scrolls to its first camera
    public void scrollToLetterFromTouch(MotionEvent event, List alphabet, TextView letterView) {
        int i;
        float itemSize;

        // Adds the bar's top position, three density-scaled offsets (48, 64 and 14 dp) and the
        // bar's vertical padding.
        float alphabetPadding = alphabetBar.getTop() + getContext().getResources().getDisplayMetrics().density * 48 + getContext().getResources().getDisplayMetrics().density * 64 + (alphabetBar.getPaddingTop() + alphabetBar.getPaddingBottom()) + getContext().getResources().getDisplayMetrics().density * 14;
        float rawY = event.getRawY();
        // Each letter row is taken to be 20 dp tall. At density 2 that is 40 px.
        itemSize = 20 * getContext().getResources().getDisplayMetrics().density;
        float alphabetBarHeight = alphabetBar.getHeight()-(itemSize * letterIndexMap.size()) + alphabetPadding;
        // For example, with an offset of 900 px, rows of 40 px and rawY 1000, the result is (1000
        // − 900) / 40 = 2.5. floor gives 2, the third letter. The index is then clamped to the
        // range 0 to alphabet.size() − 1.
        float alphabetCoord = (rawY-alphabetBarHeight)/(itemSize);
        i = (int) Math.floor(alphabetCoord);
        if (i < 0) {
            i = 0;
        }
        if (i >= alphabet.size()) {
            i = alphabet.size() - 1;
        }
        int newIndex = (Integer) letterIndexMap.get(alphabet.get(i));
        if(lastLetterIndex != newIndex) {
            letterView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        lastLetterIndex = newIndex;
        // Uses the same offset and child-y arithmetic as scrollToLetter. That method's
        // requirement, that the row is a laid-out child, applies here too.
        int recyclerHeight = listRecycler.getHeight();
        int padding = contentLayout.getHeight() - recyclerHeight;

        float targetY = padding + listRecycler.getChildAt(newIndex).getY();
        scrollView.smoothScrollTo(0,(int) targetY);
    }

    @Override
    public void onRefresh() {
        // size() and clear() are called only when disposables is non-null and size() is above zero.
        if (this.disposables != null && this.disposables.size() > 0) {
            this.disposables.clear();
        }
        if (getContext() != null) {
            // Re-read the subscription state
            this.isPremium = new PreferenceStore(getContext()).isRatingEnabled();
        }
        // Every load after the first swipe passes true to getWebcams.
        forceRefresh = true;
        // Empties the letter bar so the next bindCams can rebuild it without duplicate letters.
        alphabetBar.removeAllViewsInLayout();
        // fetchTrending handles its result on the main thread, and this method is already running
        // there. So the trendingIds clear below finishes before handleTrendingResponse starts
        // appending.
        fetchTrending();
        if (trendingIds != null) {
            trendingIds.clear();
        } else {
            trendingIds = new ArrayList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any load still in flight when the fragment leaves the foreground.
        // CompositeDisposable.clear leaves the container usable for later loads.
        this.disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView starts the carousel timer again.
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.clear();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            backgroundImage.setBackgroundResource(R.drawable.app_bg_desk_v);
        }
        if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) && (!isTablet(requireActivity()))) {
            backgroundImage.setBackgroundResource(R.drawable.app_bg);
        }
        if ((!isTablet(getContext())) && (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            alphabetBar.setVisibility(View.INVISIBLE);
        }
        if ((!isTablet(getContext())) && (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            alphabetBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call creates a new Runnable and replaces the field's reference to the earlier one.
     */
    public void startAutoScroll() {
        // Each tick calls smoothScrollBy with the carousel's full width and reschedules itself 10 s later.
        // onScrollChanged pushes the next tick back.
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Scrolls the carousel by its own width, about one page.
                trendingRecycler.smoothScrollBy(trendingRecycler.getWidth(),0);
                handler.postDelayed(this, 10000);
            }
        };
        handler.postDelayed(autoScrollRunnable, 10000);
    }
}
