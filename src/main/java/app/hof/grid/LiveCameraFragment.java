/*
 * Shows one webcam in a fragment. It fetches the camera record for the id in its arguments, then
 * either plays an HLS stream in an ExoPlayer view or shows a still image that reloads on a timer;
 * the cam state decides whether the stream is the live path or the backup clip. A cast listener
 * switches between the two modes: applyPlaybackState releases the local player and dims the view
 * while casting, and restarts the stream when casting stops. When the player reports ready, the
 * spinner is hidden and a brief overlay or offline notice is shown. captureSnapshot grabs the
 * current video frame, posts it as a base64 JPEG and hands the returned image path to the
 * UploadListener.
 */
package app.hof.grid;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.api.ApiError;
import app.api.UserAgentProvider;
import app.camera.CameraLoader;
import app.camera2.Webcam;
import app.camera2.WebcamResult;
import app.cast2.CastController;
import app.cast2.CastManager;
import app.di.ComponentManagerImpl;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.PreferenceStore;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.utils.ChromeCastUtil;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCameraFragment extends Fragment implements Player.EventListener {

    /**
     * Receives the img_path value of a successful snapshot upload. handleUploadResponse calls it
     * directly, so it must be set through setListener before an upload can succeed.
     */
    public interface UploadListener extends Serializable {
        void onUploaded(String redirectPath);
    }

    private FrameLayout frameLayout;
    private ImageView imageView;
    private ImageView iconText;
    private ImageView iconSpecial;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    /**
     * Read from the "CamId" argument in loadCamera. It is used for the camera fetch and by
     * isDemoCamera.
     */
    private String camId;
    /**
     * Null whenever no local player exists, and releasePlayer is the one place that clears it.
     * updateStreamView and onPlaybackIdle test it for null to decide whether a local player is
     * present.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Assigned by initViews only after a successful fetch. The cast listener and updateStreamView
     * read it, and both are set up only after this assignment.
     */
    private Webcam camInfo;
    private String cameraName;
    /**
     * 1 unless the webcam's cam state parses to another integer; 1 plays the live stream path and
     * shows the icon overlay, any other value plays the backup clip and shows the offline notice.
     */
    private int camState = 1;
    /**
     * Chosen in initViews: the live stream path when camState is 1, otherwise the backup clip. It
     * stays null for non-streaming cameras, so startStream does nothing for them.
     */
    private String livePath;
    /**
     * Set only by hideOverlay, so later ready events, such as after onResume restarts the stream,
     * do not show the icon overlay again. The offline-notice branch never sets it.
     */
    private boolean overlayDismissed = false;
    private CastController castManager;
    private Disposable camDisposable;
    /**
     * Resolved from the component when the fragment is constructed and used for uploads;
     * loadCamera resolves its own client for the fetch.
     */
    private final ApiService apiClient = ComponentManagerImpl.getInstance().getComponent().apiService();
    /**
     * True only after the local player has reported the ready state, and reset to false when
     * casting takes over; onResume restarts the stream only while it is true.
     */
    private boolean playingLocally = false;

    /**
     * Holds upload requests. onPause clears it, which cancels pending uploads but keeps it usable;
     * onDestroy disposes it for good.
     */
    CompositeDisposable subscriptions = new CompositeDisposable();

    private UploadListener listener;

    /**
     * Runs a still camera's image reloads; emptied in onDestroy.
     */
    private final Handler imageRefresh = new Handler();

    /**
     * Builds a JSON body holding the image as a JPEG data URL plus a fixed filename, with a
     * content-type entry as the request params. The progressDialog created by captureSnapshot must
     * exist, because both outcomes dismiss it.
     */
    private void uploadImage(String encodedImage) throws JSONException {
        JSONObject jsonModel = new JSONObject();
        jsonModel.put("img", "data:image/jpeg;base64," + encodedImage);
        jsonModel.put("filename", "image.jpg");

        Map<String, Object> headers = new HashMap<>();
        headers.put("content-type", "application/octet-stream");

        ApiService.ApiRequest request = new ApiService.ApiRequest.RequestBuilder()
                .setUrl("https://photos.example/share/post_dataurl2.php?mobile=android")
                .setParams(headers)
                .setResponse(ApiService.ApiResponse.fromJson(jsonModel))
                .build();

        // The work runs on the IO scheduler and the result is delivered on the main thread, where
        // the dialog and the listener can be touched. Adding the call to subscriptions means a
        // pause cancels an upload that is still in flight.
        subscriptions.add(((Single<ApiError>) apiClient.execute(request)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(RxSchedulers.getIoScheduler()).subscribe(response -> {
            handleUploadResponse(response);
        }, error -> {
            progressDialog.dismiss();
            logUploadError(error);
        }));


    }




    /**
     * Supplied lazily to the cast manager as its session provider; requireActivity throws if the
     * fragment is no longer attached when it is asked.
     */
    private CastContext getCastContext() {
        return ChromeCastUtil.getCastContext(LiveCameraFragment.this.requireActivity());
    }

    private void bindCameraInfo(View mainView, WebcamResult data) {
        // A failed load (unknown id, no server) has no webcam: the live screen shows the error.
        if (data.isSuccessful()) initViews(mainView, data.getWebcam());
    }

    /**
     * Attaches a one-second fade, hides the icon, and records the dismissal so onStreamReady skips
     * the overlay from then on.
     */
    private void hideOverlay() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000L);
        iconSpecial.setAnimation(fadeOut);
        iconSpecial.setVisibility(View.GONE);
        overlayDismissed = true;
    }

    private void fadeOutLabel(TextView container) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000L);
        container.setAnimation(fadeOut);
        frameLayout.removeView(container);
    }

    /**
     * Used by the notice that onStreamReady builds, in the same way fadeOutLabel serves
     * showLabelBriefly.
     */
    private void fadeOutNotice(TextView container) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000L);
        container.setAnimation(fadeOut);
        frameLayout.removeView(container);
    }

    /**
     * Uses Glide's default caching, unlike the uncached live image in updateStreamView.
     */
    private void loadThumbnail(String url) {
        Glide.with(this.requireActivity()).load(url).into(imageView);
    }

    /**
     * Picks the view for the current mode. Streaming cameras get the player view and the
     * cast-aware playback state, and a stream is started only if no player exists. A still camera
     * that is being cast gets only the casting layout. Other still cameras show the live image and
     * reschedule this same method, which forms a refresh loop.
     */
    private void updateStreamView() {
        progressBar.setVisibility(View.VISIBLE);

        boolean casting = castManager.isPlaying();

        // A null camera type counts as streaming, as in initViews.
        boolean isVideo = camInfo.getCamType() == null || camInfo.getCamType().contentEquals("streaming");

        if (isVideo) {
            imageView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);

            if (!camInfo.getRotate().contentEquals("no"))
                playerView.setRotation(-90);

            // Failures while switching are written to the crash log instead of being thrown. The
            // progress bar set visible above then stays visible, because onStreamReady never runs.
            try {
                applyPlaybackState(casting);
                if (!casting && exoPlayer == null) {
                    startStream(livePath);
                }
            } catch (Exception ex) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(ex.toString());
            }
        } else if (casting) {
            applyPlaybackState(true);
        } else {
            // A still (megapixel) camera shows its live image, reloaded every UpdateInterval
            // seconds; the caches are skipped, since the image changes under the same URL.
            playerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Glide.with(this).load(camInfo.getLiveImagePath()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            // Clearing pending callbacks first keeps a single loop running. For example, an
            // UpdateInterval of "10" reposts this method 10 × 1000 = 10000 ms later.
            imageRefresh.removeCallbacksAndMessages(null);
            imageRefresh.postDelayed(this::updateStreamView, Integer.parseInt(camInfo.getUpdateInterval()) * 1000L);
        }
    }

    /**
     * Can be called repeatedly. The listener is removed before release, so a released player sends
     * no more callbacks to the fragment, and the field is then nulled.
     */
    private void releasePlayer() {
        if (exoPlayer == null) return;
        exoPlayer.removeListener(this);
        exoPlayer.release();
        exoPlayer = null;
    }

    /**
     * Replaces any current player with a new one for the HLS URL. A null or empty URL returns
     * before the existing player is touched.
     */
    private void startStream(String streamUrl) {
        if (streamUrl == null || streamUrl.isEmpty()) return;

        releasePlayer();

        SimpleExoPlayer player = new SimpleExoPlayer.Builder(getContext()).build();
        this.exoPlayer = player;

        if (playerView == null) return;

        playerView.setPlayer(player);
        playerView.setUseController(false);

        UserAgentProvider.create(getContext());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), UserAgentProvider.getUserAgent());

        Uri uri = Uri.parse(streamUrl);
        HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
        HlsMediaSource mediaSource = mediaSourceFactory.setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory()).createMediaSource(uri);

        // Playback starts as soon as enough is buffered. prepare resets the position but not the
        // state, and the listener is added afterwards to receive onPlayerStateChanged and
        // onPlayerError.
        player.setPlayWhenReady(true);

        player.prepare(mediaSource, true, false);

        player.addListener(this);
    }

    /**
     * Registers a listener on the shared CastManager instance and gives it this fragment's cast
     * context. Ending a session or going idle restores the local layout; starting a session
     * re-reads the cam state, casts the stream or the image, and logs an analytics event.
     */
    private void setupCastListener() {
        castManager = CastManager.getInstance();

        castManager.setSessionProvider(() -> LiveCameraFragment.this.getCastContext());
        castManager.addListener(new CastController.Listener() {

            @Override
            public void onSessionEnded() {

                applyPlaybackState(castManager.isPlaying());
                updateStreamView();
            }

            @Override
            public void onSessionStarted() {

                applyPlaybackState(castManager.isPlaying());

                String camStateValue = camInfo.getCamState();
                if (camStateValue != null) {
                    try {
                        // A cam state that is not an integer sends the user back to the main
                        // activity with CLEAR_TOP and casts nothing.
                        camState = Integer.parseInt(camStateValue);
                    } catch (Exception ex) {
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), WebCamsMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getContext().startActivity(intent);
                        }
                        return;
                    }
                }

                // Streaming cameras cast livePath, which is the live path or the backup clip, as
                // STREAM. Other cameras cast the live image as IMAGE twice: first with an empty
                // static image, then with the camera's static image.
                if (camInfo.getCamType().contentEquals("streaming")) {

                    castManager.castVideo(livePath,
                            cameraName,
                            camInfo.getStaticImage(),
                            CastManager.MediaType.STREAM, camInfo.getBeautyShot());
                } else {
                    CastManager.MediaType photoType = CastManager.MediaType.IMAGE;

                    castManager.castVideo(camInfo.getLiveImagePath(),
                            cameraName,
                            "",photoType, camInfo.getBeautyShot());
                    castManager.castVideo(camInfo.getLiveImagePath(),
                            cameraName,
                            camInfo.getStaticImage(),
                            photoType, camInfo.getBeautyShot());
                }

                Bundle params = new Bundle();
                params.putString("Camera_name", cameraName);
                params.putString("Platform", "Android");
                // The analytics event is only logged when getContext() is non-null.
                if (getContext() != null) {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
                    analytics.logEvent("ChromeCast", params);
                }
            }

            @Override
            public void onPlaybackIdle() {

                // While casting, applyPlaybackState has already released the local player, so idle
                // events then return here. They rebuild the view only when a local player exists.
                if (exoPlayer == null) return;
                applyPlaybackState(castManager.isPlaying());
                updateStreamView();
            }

            @Override
            public void onPlaybackPlaying() {

            }

            @Override
            public void onPlaybackFinished() {

            }
        });
    }


    /**
     * Fades the icon in over one second and schedules hideOverlay 5500 ms later, leaving it fully
     * shown for about 4.5 s.
     */
    private void showOverlayBriefly() {
        iconSpecial.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000L);
        iconSpecial.setAnimation(fadeIn);
        new Handler().postDelayed(this::hideOverlay, 5500L);
    }

    /**
     * Called from initViews when camState is not 1. Lays a translucent black label (alpha 80 of
     * 255) holding the stored offline message over the whole container, and removes it after 3000
     * ms.
     */
    private void showLabelBriefly() {
        TextView noticeLabel = new TextView(getActivity());
        noticeLabel.setText(new PreferenceStore(requireActivity()).getOfflineMessage());
        noticeLabel.setTextColor(Color.WHITE);
        noticeLabel.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        noticeLabel.setGravity(Gravity.CENTER);
        noticeLabel.setBackgroundColor(Color.argb(80, 0, 0, 0));
        frameLayout.addView(noticeLabel);
        new Handler().postDelayed(() -> fadeOutLabel(noticeLabel), 3000L);
    }

    /**
     * Runs on every STATE_READY report, so it can repeat for one player. It marks local playback
     * active, which onResume relies on, hides the spinner, and shows the logo only when
     * disableLogo is exactly "false".
     */
    private void onStreamReady() {

        playingLocally = true;

        progressBar.setVisibility(View.GONE);

        if (camInfo.getDisableLogo().equals("false")) {
            iconText.setVisibility(View.VISIBLE);
        } else {
            iconText.setVisibility(View.INVISIBLE);
        }


        // In landscape the host is cast to LiveCamera and asked to enter full screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LiveCamera liveCameraActivity = (LiveCamera) getActivity();
            if (liveCameraActivity != null) {
                liveCameraActivity.enterFullScreen();
            }
        }

        if (!overlayDismissed) {
            if (camState == 1) {
                showOverlayBriefly();
            } else {
                // Builds the same offline notice as showLabelBriefly. This branch does not set
                // overlayDismissed, so the notice is shown again each time the stream reports
                // ready.
                TextView noticeLabel = new TextView(getActivity());
                noticeLabel.setText(new PreferenceStore(requireActivity()).getOfflineMessage());
                noticeLabel.setTextColor(Color.WHITE);
                noticeLabel.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                noticeLabel.setGravity(Gravity.CENTER);
                noticeLabel.setBackgroundColor(Color.argb(80, 0, 0, 0));
                frameLayout.addView(noticeLabel);
                new Handler().postDelayed(() -> fadeOutNotice(noticeLabel), 3000L);
            }
        }
    }

    /**
     * With casting true, it releases the local player, shows the static image in place of the
     * player, and dims the overlay container to 0.3 alpha. With casting false, it restores full
     * alpha, shows the player and starts livePath, replacing any existing player.
     */
    private void applyPlaybackState(boolean casting) {
        if (casting) {
            progressBar.setVisibility(View.GONE);

            if (camInfo.getDisableLogo().equals("false")) {
                iconText.setVisibility(View.VISIBLE);
            } else {
                iconText.setVisibility(View.INVISIBLE);
            }

            try {
                releasePlayer();
                if (playerView != null) {
                    playerView.setVisibility(View.GONE);
                }
                loadThumbnail(camInfo.getStaticImage());
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(ex.toString());
            }

            // Cleared so that onResume does not restart local playback during a cast.
            playingLocally = false;

            frameLayout.setAlpha(0.3f);
            imageView.setAlpha(1.0f);
        } else {
            frameLayout.setAlpha(1.0f);
            imageView.setAlpha(1.0f);
            playerView.setAlpha(1.0f);
            imageView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            startStream(livePath);
        }
    }

    /**
     * Returns early if the fragment has lost its context or is detached, so the views stay
     * unbound. Otherwise it binds the views, parses the cam state, picks livePath, then registers
     * the cast listener before drawing; updateStreamView needs castManager to be set.
     */
    private void initViews(View view, Webcam webcamInfo) {
        if (getContext() == null || isDetached()) return;

        camInfo = webcamInfo;

        frameLayout = view.findViewById(IdResources.overlayContainer);
        iconSpecial = view.findViewById(IdResources.specialIcon);
        iconText = view.findViewById(IdResources.textIcon);
        iconText.setVisibility(View.INVISIBLE);
        imageView = view.findViewById(IdResources.thumbnailImage);
        progressBar = view.findViewById(IdResources.loadingProgress);
        playerView = view.findViewById(IdResources.playerView);

        // An empty value leaves camState unchanged.
        if (camInfo.getCamState() != null) {

            String camStateValue = camInfo.getCamState();

            // For example, "0" sets camState to 0, which selects the backup clip and the offline
            // notice below.
            if (camStateValue != null && !camStateValue.isEmpty()) camState = Integer.parseInt(camStateValue);

        }

        // A null camera type takes the same path as "streaming" for choosing livePath.
        if (camInfo.getCamType() == null
                || camInfo.getCamType().equals("streaming")) {

            if (camState == 1) {
                livePath = webcamInfo.getLiveStreamPath();
            } else {

                livePath = webcamInfo.getBackupClip();

                showLabelBriefly();
            }

            // Applies only to the one fixed camera id checked by isDemoCamera.
            if (isDemoCamera()) {
                fitPlayerWidth();
            }
        }

        setupCastListener();

        updateStreamView();

    }


    private boolean isDemoCamera() {
        return "abc72265477dd83a4838b62bcd644c46".equals(camId);
    }

    /**
     * A ratio of 1.0 makes the width equal to the view's current height; for example, 360 px tall
     * gives 360 px wide.
     */
    private void fitPlayerWidth() {
        int height = playerView.getHeight();
        ViewGroup.LayoutParams params = playerView.getLayoutParams();


        double ratio = 1.0;
        int width = (int) (height * ratio);
        params.width = width;

        playerView.setLayoutParams(params);
    }

    /**
     * Inflates the layout and starts the asynchronous camera fetch on the new view. The views are
     * bound later, in initViews, once the fetch succeeds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(LayoutResources.liveCameraFragment, container, false);
        loadCamera(view);
        return view;
    }


    /**
     * Reads the current frame from the player's TextureView. The dialog shown below is dismissed
     * on each early exit after it appears.
     */
    public void captureSnapshot() {
        if (exoPlayer == null && playerView == null) {
            return;
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Preparing Image...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        TextureView surface = (TextureView) playerView.getVideoSurfaceView();
        if (surface == null) {
            progressDialog.dismiss();
            return;
        }

        Bitmap bmp = surface.getBitmap();
        if (bmp == null) {
            progressDialog.dismiss();
            return;
        }

        // Rotates the frame by -90° to match the player view's rotation whenever rotate is not
        // "no".
        if (!"no".equals(camInfo.getRotate())) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // JPEG at quality 80. Base64.DEFAULT output includes line breaks, and it is sent as-is
        // inside the data URL.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, byteStream);
        byte[] bytes = byteStream.toByteArray();
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);

        try {
            uploadImage(base64);
        } catch (JSONException e) {
            Toast.makeText(getActivity(), "Failed to save image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unsuccessful results are logged. Otherwise the "success" string is matched with
     * contains("1"), so "1" and "10" both pass, and img_path is handed to the listener. A success
     * value without a "1" does nothing further.
     */
    private void handleUploadResponse(ApiError response) throws JSONException {
        progressDialog.dismiss();
        // A request that fails, e.g. on a network error, comes back as an unsuccessful result
        // with no data.
        if (!response.isSuccessful()) {
            logUploadError(null);
            return;
        }
        String success = ((JSONObject) response.getData()).getString("success");

        if (success.contains("1")) {
            String redirectPath = ((JSONObject) response.getData()).getString("img_path");
            listener.onUploaded(redirectPath);
        }
    }

    /**
     * Both failure paths write the same fixed line under the "Image-Fail" tag.
     */
    private static void logUploadError(Throwable error) {
        Log.e("Image-Fail", "HttpClient failed too");
    }


    /**
     * Only STATE_READY is acted on; buffering and ended states are ignored.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_READY) {
            onStreamReady();
        }
    }

    /**
     * Besides releasing the player, it disposes the upload composite and the camera fetch, cancels
     * pending image refreshes, and clears the shared cast manager's listeners so later cast events
     * cannot reach this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        subscriptions.dispose();
        if (camDisposable != null) camDisposable.dispose();
        imageRefresh.removeCallbacksAndMessages(null);
        if (castManager != null) {
            castManager.clearListeners();
        }
    }

    @Override
    public void onDetach() {
        releasePlayer();
        super.onDetach();
    }

    /**
     * A hidden image view means video mode, so the spinner is shown until ready. The stream that
     * onPause released is restarted only if local playback had reached ready and casting has not
     * taken over.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (imageView != null && imageView.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (playingLocally) {
            startStream(livePath);
        }
    }

    /**
     * Releases the player and cancels pending uploads. The still-image refresh loop keeps running
     * until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
        subscriptions.clear();
    }

    /**
     * Source errors leave the player in place; only renderer errors release it.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        int errorType = error.type;

        if (errorType == ExoPlaybackException.TYPE_SOURCE) {
            Throwable cause = error.getSourceException();
            boolean isHttpError = cause instanceof HttpDataSource.InvalidResponseCodeException;
        } else if (errorType == ExoPlaybackException.TYPE_RENDERER) {
            // Renderer errors drop the player; a new one is started only by onResume when
            // playingLocally is true, or by a later cast state change.
            releasePlayer();
        }
    }

    /**
     * Must be set before a snapshot upload succeeds, since handleUploadResponse calls the listener
     * directly.
     */
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Reads CamId and CameraName from the arguments; both stay null when there are no arguments.
     * The fetch runs on the IO scheduler and binds on the main thread, failures go to the default
     * consumer, and the disposable is kept so onDestroy can cancel it.
     */
    private void loadCamera(View view) {
        Bundle args = getArguments();
        if (args != null) {
            camId = args.getString("CamId");
            cameraName = args.getString("CameraName");
        }
        ApiService apiClient = ComponentManagerImpl.getInstance().getComponent().apiService();
        camDisposable = CameraLoader.create(camId, apiClient).fetchCamera()
                .subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(data -> {
                    bindCameraInfo(view, (WebcamResult) data);
                }, FailureConsumer.getDefaultFailureConsumer());
    }
}
