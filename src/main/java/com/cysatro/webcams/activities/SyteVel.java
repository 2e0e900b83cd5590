/*
 * Provides a camera search screen with a results list, a fallback "suggestion" search, and a list
 * of recently opened favorites. Typing is debounced by 250 ms, then performSearch loads the webcam
 * list, sorts it with free and featured cameras first for non-premium users, and filters it by
 * title, location, city and state. If nothing matches, showSearchResults re-runs the unfiltered
 * list through searchWithSuggestion, which builds a vocabulary from camera fields and lets
 * SearchTermExtractor pick a better term. Favorites arrive through onFavoritesUpdated from the
 * view model, are pruned against the current camera list, and are shown with a snackbar when the
 * search field is empty or a search finds nothing. All requests share one CompositeDisposable that
 * is cleared on pause.
 */
package com.cysatro.webcams.activities;

import app.webcams.WebcamList;

import app.camera2.CameraItem;
import app.camera2.Tier;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.di.InjectableActivity;
import app.sytevel.SyteVelUIListener;
import app.sytevel.SyteVelViewModel;
import app.sytevel.RecentSearchSnackbar;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.logging.ErrorLoggingUtil;
import app.sytevel.SearchTermExtractor;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.PreferenceStore;
import app.resources.StringResources;

import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SyteVel extends InjectableActivity implements SyteVelUIListener {

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private ListView resultsList;
    private CameraResultsAdapter resultsAdapter;
    private RecentSearchSnackbar snackbarFactory;
    private TextView noResultsText;

    /**
     * Not assigned anywhere in this class, so it depends on the inject call in onCreate and must
     * not be used before that call.
     */
    SyteVelViewModel favoritesStore;
    /**
     * A private copy of the view model's favorites, holding CameraItem objects; clearSearch
     * empties it, and removeMissingFavorites prunes it.
     */
    private List favorites = new ArrayList<>();
    private Snackbar snackbar;
    private TextView emptyFavoritesText;
    private TextView resultsHeader;
    private TextView summaryText;

    private ImageView noResultsImage;
    /**
     * Read once in onCreate and used both to sort results and to dim and gate locked cameras in
     * the adapter.
     */
    boolean premiumUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_sytevel);

        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        getComponentManager().getComponent().inject(this);

        resultsList = findViewById(IdResources.searchResultsList);

        noResultsText = findViewById(IdResources.noResultsMessage);
        noResultsImage = findViewById(IdResources.noResultImage);

        emptyFavoritesText = findViewById(IdResources.emptyFavs);
        resultsHeader = findViewById(IdResources.searchResultsListText);
        summaryText = findViewById(IdResources.searchFilterSummary);

        EditText searchText = findViewById(IdResources.searchText);
        final PreferenceStore prefs = new PreferenceStore(this);
        premiumUser = prefs.isRatingEnabled();

        // Runs an initial search with whatever text the field holds, which is usually empty and so
        // lists all cameras.
        performSearch(searchText.getText().toString(), premiumUser);

        searchText.addTextChangedListener(new TextWatcher() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private Runnable pendingRunnable;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(final Editable editable) {
                // onTextChanged runs before afterTextChanged and cancels the earlier runnable, so
                // only the last edit within 250 ms searches. For example, typing "ab" quickly
                // posts once for "a", cancels it, and runs only "ab".
                pendingRunnable = () -> runSearch(editable);
                handler.postDelayed(pendingRunnable, 250);
            }

            private void runSearch(Editable editable) {
                String searchTerm = editable.toString();

                // Clearing the search field shows favorites list.
                if (searchTerm.equals("") && !favorites.isEmpty()) {
                    showFavoritesList();
                } else {
                    hideEmptyFavorites();
                    performSearch(searchTerm, premiumUser);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }

                // Headers are hidden on every keystroke and shown again only when
                // onSearchResultsLoaded has non-empty results.
                setResultViewsVisible(false);

                // s is a CharSequence from the editor, so this equals call compares it with a
                // String.
                if (s.equals("")) {
                    showNoResultViews();
                } else {
                    hideNoResultViews();
                }
            }
        });

        applyFontScale(getResources().getConfiguration());

        // The factory gets the view model before loadCameras, then registers this screen for
        // search results.
        snackbarFactory = new RecentSearchSnackbar(favoritesStore, this);
        favoritesStore.loadCameras();
        snackbarFactory.collectSearchResults(this);

        searchText.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        subscriptions.clear();
    }

    @Override
    public void onSearchingChanged(boolean isSearching) {}

    /**
     * Returns a new list, so the unfiltered list passed in is left unchanged.
     */
    private List filterCamerasByText(String searchTerm, List results) {
        List matches = new ArrayList<>();
        matchCameras(results, matches, searchTerm);
        return matches;
    }

    private void searchOnline(final String searchTerm, Single result) {
        // The map runs on the scheduler where the webcam list is emitted, not on the main thread.
        // Errors become an empty list, so the subscriber always gets a list.
        Disposable request = result.map(results -> searchWithSuggestion(searchTerm, (List) results))
                .onErrorReturn(error -> handleSuggestionError((Throwable) error))
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(results -> onSearchResultsLoaded(searchTerm, (List) results), FailureConsumer.getDefaultFailureConsumer());

        subscriptions.add(request);
    }

    private static List handleSuggestionError(Throwable e) {
        ErrorLoggingUtil.getErrorLogger().logThrowable(e);
        return new ArrayList<>();
    }

    /**
     * Returns an empty list when no better term is found, which onSearchResultsLoaded then treats
     * as no results.
     */
    private List searchWithSuggestion(String searchTerm, List results) {
        List matches = new ArrayList<>();
        Set searchWords = new HashSet<>();
        collectSearchWords(searchTerm, results, searchWords);
        String betterSearchTerm = SearchTermExtractor.findSearchTerm(searchTerm, searchWords);


        if (betterSearchTerm != null && !betterSearchTerm.isEmpty()) {
            matchCameras(results, matches, betterSearchTerm);

            final String summary = getString(StringResources.summaryFormat, matches.size(), betterSearchTerm);
            // Posted to the UI thread because this method runs inside the Rx map, off the main
            // thread.
            runOnUiThread(() -> setSummaryText(summary));
        }

        return matches;
    }

    private void setSummaryText(String summary) {
        // The summary format string is parsed as HTML, so markup in it, or in the inserted term,
        // is rendered.
        summaryText.setText(Html.fromHtml(summary));
    }

    private void performSearch(final String searchTerm, boolean premiumUser) {
        // The sort, and for non-premium users the tier ordering, are applied before any text
        // filter, so matches keep that order.
        Single cameras
                = getComponentManager().getComponent().webcamRepository()
                .getWebcams(false)
                .map(cams -> sortAndFilterCameras(premiumUser, (WebcamList) cams));

        Single result = cameras;
        if (searchTerm != null && !searchTerm.isEmpty()) {
            // Only the filter uses the lowercased and trimmed term; the original searchTerm is
            // what gets passed on for the fallback and the header.
            final String filterTerm = searchTerm.toLowerCase().trim();
            result = cameras.map(cams -> filterCamerasByText(filterTerm, (List) cams));
        }

        // The unfiltered sorted list is passed on for the fallback search.
        Disposable request = result.onErrorReturn(error -> handleSearchError((Throwable) error))
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(cams -> showSearchResults(searchTerm, cameras, (List) cams), FailureConsumer.getDefaultFailureConsumer());

        subscriptions.add(request);
    }

    private static List handleSearchError(Throwable e) {
        ErrorLoggingUtil.getErrorLogger().logThrowable(e);
        return new ArrayList<>();
    }

    private void showSearchResults(String searchTerm, Single result, List cameras) {
        // The adapter is replaced even when the list is empty, which clears any previous results
        // while the fallback runs.
        resultsAdapter = new CameraResultsAdapter(cameras);
        resultsList.setAdapter(resultsAdapter);
        if (cameras.isEmpty()) {
            // Only an empty filtered result triggers the online suggestion search; when the term
            // is empty, result is the whole list.
            searchOnline(searchTerm, result);
        } else {
            hideNoResultViews();
            resultsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearSearch() {
        favorites.clear();
        performSearch("", premiumUser);
        hideEmptyFavorites();
        // Assumes showFavoritesList has already created the snackbar, because this is not
        // null-checked, unlike hideEmptyFavorites.
        snackbar.dismiss();
    }


    private void onSearchResultsLoaded(String searchTerm, List result) {
        // Favorites take priority whenever they exist and either nothing matched or the term is
        // empty.
        if ((result.isEmpty() && !favorites.isEmpty()) || (Objects.equals(searchTerm, "") && !favorites.isEmpty())) {
            showFavoritesList();
        } else if (result.isEmpty()) {
            hideEmptyFavorites();
            showNoResultViews();
            setResultViewsVisible(false);
            resultsList.setVisibility(View.GONE);
        } else {
            resultsAdapter = new CameraResultsAdapter(result);
            resultsList.setAdapter(resultsAdapter);
            hideEmptyFavorites();
            hideNoResultViews();
            // The header uses the term as typed, while summaryText (filled earlier) names the
            // suggested term.
            resultsHeader.setText(getString(StringResources.summaryFormat4, searchTerm));
            setResultViewsVisible(true);
            resultsList.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyFavorites() {
        emptyFavoritesText.setVisibility(View.GONE);
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    private void showNoResultViews() {
        noResultsText.setVisibility(View.VISIBLE);
        noResultsImage.setVisibility(View.VISIBLE);
    }

    private void hideNoResultViews() {
        noResultsText.setVisibility(View.GONE);
        noResultsImage.setVisibility(View.GONE);
    }

    private void showFavoritesList() {
        emptyFavoritesText.setVisibility(View.VISIBLE);
        // The LinkedHashSet drops repeated favorites and keeps first-seen order.
        Set uniqueFavorites = new LinkedHashSet<>(favorites);

        resultsAdapter = new CameraResultsAdapter(new ArrayList<>(uniqueFavorites));
        resultsList.setAdapter(resultsAdapter);

        // A new snackbar is created on every call, and the field keeps only the latest one for
        // later dismissal.
        snackbar = snackbarFactory.createSnackbar(this, resultsList);
        snackbar.show();
    }

    private void setResultViewsVisible(boolean value) {
        int visibility = value ? View.VISIBLE : View.GONE;
        resultsHeader.setVisibility(visibility);
        summaryText.setVisibility(visibility);
    }

    public void applyFontScale(Configuration configuration){
        configuration.fontScale = 1f;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // With fontScale forced to 1, scaledDensity equals density, so sp text ignores the user's
        // system font size.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /*
     *
     * Method: matchCameras
     *
     * Parameters:
     *  List camList - The list of camera items to search through
     *  List matches - The list to fill with matching camera items
     *  String term - The search term
     *
     * Description:
     *   This method goes through the list of camera items, checks if any of the items match the search
     *   term, and if they do, adds them to a list that will be shown in the search results view.
     */
    private void matchCameras(List camList, List matches, String term) {
        // Matching is case-insensitive substring search. The contains checks keep an item from
        // being added twice when several fields match.
        String lcTerm = term.toLowerCase();
        for (CameraItem item: (List<CameraItem>)camList) {
            if (item.getTitle().toLowerCase().contains(lcTerm)) {
                matches.add(item);
            }
            if (item.getLocationName().toLowerCase().contains(lcTerm) && !matches.contains(item)) {
                matches.add(item);
            }
            if (item.getCity().toLowerCase().contains(lcTerm) && !matches.contains(item)) {
                matches.add(item);
            }
            // State is skipped when empty, because an empty string contains only the empty term.
            if (!item.getState().isEmpty()) {
                if (item.getState().toLowerCase().contains(lcTerm) && !matches.contains(item)) {
                    matches.add(item);
                }
            }
        }
    }

    private static int compareByName(CameraItem a, CameraItem b) {
        return a.getTitle().compareTo(b.getTitle());
    }

    /**
     * Sorts a copy alphabetically by title, so the repository's list is not reordered.
     */
    private static List sortAndFilterCameras(boolean isPremium, WebcamList response) {
        List srcCameraList =  response.getCameras();
        List camList = new ArrayList<>(srcCameraList);
        Collections.sort(camList, SyteVel::compareByName);

        /* needs to show featured cams first */
        final List priority = new ArrayList();
        if (!isPremium) {
            for (int i = 0; i < camList.size(); i++) {
                // After a removal, i-- keeps the scan on the element that shifted into index i.
                if (((CameraItem) camList.get(i)).getTier() == Tier.FREE || ((CameraItem) camList.get(i)).getTier() == Tier.FEATURED) {
                    priority.add(0, camList.get(i));
                    camList.remove(camList.get(i));
                    i--;
                }
            }
            for (int i = 0; i < priority.size(); i++) {
                // Taking FREE and FEATURED items reverses them, and inserting each at index 0
                // reverses them again. For example, [A free, B premium, C featured] becomes
                // priority [C, A], then [A, C, B]: unlocked cameras first, each group still
                // alphabetical.
                camList.add(0, priority.get(i));
            }
        }
        return camList;
    }

    private void collectSearchWords(String searchTerm, List results, Set searchWords) {
        for (CameraItem cameraItem: (List<CameraItem>)results) {
            // A multi-word term collects whole field values as candidates, while a single word
            // collects the separate words of each field.
            if (searchTerm.contains(" ")) {
                searchWords.add(cameraItem.getTitle());
                searchWords.add(cameraItem.getLocationName());
                searchWords.add(cameraItem.getCity());
                searchWords.add(cameraItem.getState());
            } else {
                /*
                 * Examine each word in the camera item to see if it's a good search term,
                 */
                String[] splitTitle = cameraItem.getTitle().split(" ");
                String[] splitLocation = cameraItem.getLocationName().split(" ");
                String[] splitCity = cameraItem.getCity().split(" ");
                String[] splitState = cameraItem.getState().split(" ");
                searchWords.addAll(Arrays.asList(splitTitle));
                searchWords.addAll(Arrays.asList(splitLocation));
                searchWords.addAll(Arrays.asList(splitCity));
                searchWords.addAll(Arrays.asList(splitState));
            }
        }
    }

    @Override
    public void onFavoritesUpdated(final List favoriteIds) {

        // A copy: the list is the view model's own, and this screen removes from and clears favorites.
        favorites = new ArrayList<>(favoriteIds);

        // An empty update still replaces favorites with an empty copy but starts no request,
        // leaving the screen as it is.
        if (favoriteIds.isEmpty()) return;

        final Single cams
                = getComponentManager().getComponent().webcamRepository()
                .getWebcams(false);

        /*
         * Drop favorites that are no longer in the current camera list.
         */
        Disposable request = cams.map(response -> ((WebcamList)response).getCameras())
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(response -> { removeMissingFavorites((List)response); }, error -> ((Throwable) error).printStackTrace());

        subscriptions.add(request);
    }

    @Override
    public void onFavoritesError(Exception e) {

    }


    private void removeMissingFavorites(List cameras) {
        final Iterator iterator = favorites.iterator();
        while (iterator.hasNext()) {
            CameraItem favorite = (CameraItem) iterator.next();
            // Membership relies on CameraItem equality, so a favorite must equal an item in the
            // freshly loaded list to survive.
            boolean stillListed = cameras.contains(favorite);
            if (!stillListed) {
                // Removing through the iterator avoids the ConcurrentModificationException a
                // direct favorites.remove would cause during the loop.
                iterator.remove();
            }
        }

        // If every favorite is gone, nothing is redrawn, and whatever the screen showed stays as
        // it was.
        if (!favorites.isEmpty()) {
            showFavoritesList();
        }
    }


    public class CameraResultsAdapter extends BaseAdapter {
        private List cameras;

        CameraResultsAdapter(List cameras) {
            this.cameras = cameras;
        }

        @Override public int getCount() {
            return cameras.size();
        }

        @Override public Object getItem(int position) {
            return cameras.get(position);
        }

        @Override public long getItemId(int position) {
            // The row position is the id, so ids are stable only while the list behind this
            // adapter stays the same.
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled: a new view and ViewHolder are inflated only when ListView has
            // none to reuse, and the holder is kept in the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SyteVel.this).inflate(LayoutResources.searchitem, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CameraItem camItem = (CameraItem) cameras.get(position);

            // The listener is set again on every bind, because a recycled view would otherwise
            // keep the previous row's position and camera.
            convertView.setOnClickListener(v -> onItemClicked(position, camItem, v));

            holder.titleView.setText(camItem.getTitle());
            holder.subtitleView.setText(camItem.getLocationName());
            com.bumptech.glide.Glide.with(SyteVel.this)
                    .load(camItem.getBeautyShotUrl())
                        .placeholder(DrawableResources.placeholdersmall).error(DrawableResources.placeholdersmall)
                        .into(holder.thumbnailView);

            // Both branches set alpha, so a recycled row never keeps the 0.25 dimming of a locked
            // camera it showed before.
            if(!premiumUser && (((CameraItem) cameras.get(position)).getTier() != Tier.FREE && ((CameraItem) cameras.get(position)).getTier() != Tier.FEATURED)) {
                holder.overlayView.setAlpha(0.25f);
            }
            else {
                holder.overlayView.setAlpha(1.0f);
            }

            return convertView;
        }

        private void onItemClicked(int position, CameraItem camItem, View v) {
            // Uses the same lock rule as the dimming in getView: non-premium users can open only
            // FREE or FEATURED cameras, and any other tier goes to the store instead.
            if (!premiumUser && ((((CameraItem) cameras.get(position)).getTier() != Tier.FREE) && (((CameraItem) cameras.get(position)).getTier() != Tier.FEATURED))) {
                Intent i = new Intent(getApplicationContext(), WebCamsMainActivity.class);
                i.putExtra("Store", true);
                startActivity(i);
                return;
            }
            Intent intent = LiveCamera.createIntent(SyteVel.this, camItem, "Camera Search");
            startActivity(intent);
            // Only cameras actually opened are saved, which is what later feeds
            // onFavoritesUpdated.
            favoritesStore.saveCamera(camItem);
        }

        class ViewHolder {
            TextView titleView;
            TextView subtitleView;
            ImageView thumbnailView;
            RelativeLayout overlayView;

            ViewHolder(View root) {
                titleView = root.findViewById(IdResources.titleView);
                subtitleView = root.findViewById(IdResources.subtitleView);
                thumbnailView = root.findViewById(IdResources.thumbnailView);
                overlayView = root.findViewById(IdResources.overlay);
            }
        }
    }

}
