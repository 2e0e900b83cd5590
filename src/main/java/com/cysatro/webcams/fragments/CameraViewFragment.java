/*
 * Shows one webcam, either as a live HLS video stream or as a still image that refreshes on a
 * timer. The camera id and name come from the fragment arguments, and the camera details are
 * fetched off the main thread. The result reaches finishInit, which chooses the live path or the
 * backup clip from the camera state, then registers the cast listener and calls loadMedia. A cast
 * connect or disconnect switches between local playback and a greyed static image, through
 * chromeCastMode. The pause, resume and destroy callbacks release the player, stop and restart the
 * image refresh loop, and cancel pending work. getBitmap saves the current video frame as a PNG,
 * uploads it, and passes the returned path to an ImageDownloadedListener.
 */
package com.cysatro.webcams.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.common.logging.ErrorLoggingUtil;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkUtil;
import com.cysatro.common.network.ServerSetting;
import com.cysatro.webcams.R;
import app.resources.PreferenceStore;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.application.ComponentProviderImpl;
import com.cysatro.webcams.chromecast.ChromeCastController;
import com.cysatro.webcams.chromecast.ChromeCastControllerImpl;
import dialog.ErrorDialogFragment;
import com.cysatro.webcams.network.camera_details_repo.CameraDetailsRepoImpl;
import com.cysatro.webcams.objects.CameraDetailsObject;
import com.cysatro.webcams.utils.ChromeCastUtil;
import com.cysatro.webcams.utils.FormatUtil;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.FileEntity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the ExoPlayer listener in initPlayer and unregistered in releaseExoPlayer before
 * each release, so onPlayerError and onPlayerStateChanged receive events from the player currently
 * held in simpleExoPlayer.
 */
@SuppressWarnings("FieldCanBeLocal")
public class CameraViewFragment extends Fragment implements Player.EventListener
{
    /**
     * Upload target for the captured PNG in getHOFImage; it passes through ServerSetting.apply
     * before the post.
     */
    private static final String HOF_POST_URL = "https://www.webcams-host.example/swf/cam_player/get_snapshot_popup_stream.php?mobile=1";
    /**
     * The one camera id for which isTallStream returns true, which makes finishInit narrow the
     * player view to a square.
     */
    private static final String EIFFEL_TOWER_CAM_ID = "abc72265477dd83a4838b62bcd644c46";
    /**
     * One client serves both the snapshot upload and the image refresh polling, so
     * cancelAllRequests in onDestroy stops both kinds of request.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    private FrameLayout parentView;
    private ImageView mpCameraImage;
    private ImageView ecWaterMark;
    private ProgressBar progressBarVideoLoad;
    /**
     * Starts at 1, the live case; finishInit and the cast listener overwrite it from getCamState,
     * and any other value selects the backup clip and the offline message.
     */
    private int cameraStatus = 1;
    private ImageView label;
    private SimpleExoPlayer simpleExoPlayer;
    private PlayerView playerView;
    private CameraDetailsObject camInfo;
    private ChromeCastController castController;
    /**
     * A new dialog is created on each getBitmap call and has to be dismissed on every save and
     * upload outcome, because it is not cancelable.
     */
    private ProgressDialog progressDialogImagePrepare;
    private ImageDownloadedListener imageDownloadedListener;
    /**
     * Stays null for streaming cameras, which is how onPause and onResume tell whether an image
     * refresh loop exists.
     */
    private Handler mpCameraHandler = null;
    private Runnable mpCameraRunnable;
    /**
     * Set once the live indicator has faded out; after that startedPlayingStream shows neither the
     * indicator nor the offline overlay again.
     */
    private boolean labelShown = false;
    /**
     * Kept so onDestroy can dispose it and a late details response never reaches finishInit.
     */
    private Disposable getCameraDetailsDisposable;
    private String mCamId;
    /**
     * Set only for streaming cameras, in finishInit: the live path when cameraStatus is 1,
     * otherwise the backup clip; for image cameras it stays null, so initPlayer returns at once.
     */
    private String liveStreamPath;
    private String mCameraName;

    /**
     * chromeCastMode sets the container to ALPHA_GREY while casting and back to ALPHA_FULL for
     * local playback.
     */
    private static final float ALPHA_GREY = 0.3f;
    private static final float ALPHA_FULL = 1f;
    /**
     * True from the first READY state until casting starts; onResume uses it to rebuild the player
     * that onPause released.
     */
    private boolean isExoPlaying = false;

    // ChromeCast settings

    private void chromeCastMode(boolean shouldBeInChromecastMode)
    {
        // Casting branch: stops local playback, shows the static image from camInfo, and greys out
        // the container. The watermark is shown only when getDisableLogo is exactly "false".
        if (shouldBeInChromecastMode)
        {
            progressBarVideoLoad.setVisibility(View.GONE);
            if (camInfo.getDisableLogo().equals("false"))
            {
                ecWaterMark.setVisibility(View.VISIBLE);
            } else
            {
                ecWaterMark.setVisibility(View.INVISIBLE);
            }

            // The player is released before the still image takes its place, so the stream does
            // not keep decoding and downloading behind the image.
            try
            {
                releaseExoPlayer();
                if (playerView != null)
                {
                    playerView.setVisibility(View.GONE);
                }
                loadImage(camInfo.getStaticImage());
                mpCameraImage.setVisibility(View.VISIBLE);
            } catch (Exception e)
            {
                e.toString();
            }
            isExoPlaying = false;
            parentView.setAlpha(ALPHA_GREY);
            mpCameraImage.setAlpha(ALPHA_FULL);
        } else
        {
            // Local branch: restores full alpha, swaps the image for the player view and starts
            // HLS playback from liveStreamPath.
            parentView.setAlpha(ALPHA_FULL);
            mpCameraImage.setAlpha(ALPHA_FULL);
            playerView.setAlpha(ALPHA_FULL);
            mpCameraImage.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            initPlayer(liveStreamPath);
        }
    }

    /**
     * Shows a "Connection Error" dialog through the activity's fragment manager. When the fragment
     * is detached, requireNonNull throws; the catch drops that error, and any failure from show,
     * so no dialog appears.
     */
    private void displayErrorMessage()
    {
        try
        {
            ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("error", "Connection Error");
            dialogFragment.setArguments(bundle);
            FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
            dialogFragment.show(fragmentManager, "error");
        } catch (final Exception e)
        {
            e.toString();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Only the arguments and the details request are handled here; the view fields stay null
        // until the details arrive and finishInit looks them up.
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.camera_view_fragment, container, false);
        initViews(view);
        return view;
    }

    /**
     * Runs on the main thread with the fetched details. It has to run before any code that reads
     * camInfo, castController or the view fields, because they are all assigned here or in
     * initChromeCast.
     */
    private void finishInit(final View view, CameraDetailsObject camInfo)
    {
        // The fetch is asynchronous, so the fragment may already be gone when the response
        // arrives; continuing would use a missing context and missing resources.
        if (getContext() == null || isDetached())
        {
            return;
        }
        
        this.camInfo = camInfo;

        parentView = view.findViewById(R.id.containerCamera);
        label = view.findViewById(R.id.label);
        ecWaterMark = view.findViewById(R.id.cysatro_watermark);
        // The watermark stays hidden until startedPlayingStream or loadMedia decides on it from
        // getDisableLogo.
        ecWaterMark.setVisibility(View.INVISIBLE);
        mpCameraImage = view.findViewById(R.id.imageView_megapixel);
        progressBarVideoLoad = view.findViewById(R.id.progressBar);
        playerView = view.findViewById(R.id.exoVideoPlayer);
        // A non-empty state string replaces the default status, so "0" gives 0 and selects the
        // backup clip below. A string that is not a number makes parseInt throw, and the rest of
        // finishInit does not run.
        if (this.camInfo.getCamState() != null)
        {
            String cameraState = this.camInfo.getCamState();
            if (cameraState != null && !cameraState.isEmpty())
            {
                cameraStatus = Integer.parseInt(cameraState);
            }
        }

        // A missing camera type is treated as streaming here, in loadMedia and in the cast listener.
        if (this.camInfo.getCamType() == null || this.camInfo.getCamType().equals("streaming"))
        {
            if (cameraStatus == 1)
            {
                liveStreamPath = camInfo.getLiveStreamPath();
                setLiveCameraIndicator();
            } else
            {
                liveStreamPath = camInfo.getBackupClip();
                showArchiveMessage();
            }
            // Checked after the stream path is chosen, so the square resize applies to both the
            // live path and the backup clip.
            if (isTallStream())
            {
                resizeForTallStreams();
            }
        }

        // Must come before loadMedia, because loadMedia asks castController whether a cast session
        // is connected.
        initChromeCast();

        loadMedia();
    }

    private boolean isTallStream()
    {
        // Depends only on the id from the arguments, not on the fetched details.
        return EIFFEL_TOWER_CAM_ID.equals(mCamId);
    }
    private void resizeForTallStreams()
    {
        // Uses the view's current laid-out height, and the width becomes height × 1.0: a player
        // 600 px tall becomes 600 px wide. If layout has not run yet, getHeight returns 0 and the
        // width is set to 0.
        int playerViewHeight = playerView.getHeight();

        final double aspectRatio = 1.0;
        int playerViewNewWidth = (int) (playerViewHeight * aspectRatio);
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.width = playerViewNewWidth;
        playerView.setLayoutParams(params);
    }

    /**
     * Posts the saved PNG file as the request body. When the JSON reply has success "1", it hands
     * img_path to imageDownloadedListener and deletes the local file. Every failure path dismisses
     * the dialog that getBitmap opened.
     */
    private void getHOFImage(final String imagePath)
    {
        try
        {
            File file = new File(imagePath);
            FileEntity fileEntity = new FileEntity(file, "image/png");
            FragmentActivity activity = getActivity();
            client.post(activity, ServerSetting.apply(HOF_POST_URL),
                    fileEntity, "application/octet-stream", new
                            JsonHttpResponseHandler()
                            {
                                // Three onFailure overloads cover the three shapes of failure body
                                // the handler can parse: a JSON array, a plain string and a JSON
                                // object. Each one dismisses the dialog.
                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
                                {
                                    super.onFailure(statusCode, headers, throwable, errorResponse);
                                    progressDialogImagePrepare.dismiss();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
                                {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    progressDialogImagePrepare.dismiss();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response)
                                {
                                    // The dialog is dismissed before the reply is parsed, so a
                                    // malformed reply still closes it.
                                    progressDialogImagePrepare.dismiss();
                                    try
                                    {
                                        String success = response.getString("success");
                                        // Any other success value keeps the file on disk and
                                        // notifies no one. A missing key throws JSONException,
                                        // which the outer catch logs.
                                        if (success.contentEquals("1"))
                                        {
                                            String img_path = response.getString("img_path");
                                            // setImageDownloadedListener must have been called
                                            // first; a null listener throws here, the outer catch
                                            // logs it, and the temporary file is not deleted.
                                            imageDownloadedListener.onSuccess(img_path);
                                            File file = new File(imagePath);
                                            try
                                            {
                                                file.delete();
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
                                {
                                    super.onFailure(statusCode, headers, throwable, errorResponse);
                                    progressDialogImagePrepare.dismiss();
                                }
                            });
        } catch (Exception e)
        {
            e.printStackTrace();
            progressDialogImagePrepare.dismiss();
        }
    }

    /**
     * Grabs the frame currently on screen. It returns before opening the dialog only when both the
     * player and the player view are null; after that point, every outcome dismisses the dialog.
     */
    public void getBitmap()
    {
        if (simpleExoPlayer == null && playerView == null)
        {
            return;
        }

        progressDialogImagePrepare = new ProgressDialog(getActivity());
        progressDialogImagePrepare.setMessage("Preparing Image...");
        progressDialogImagePrepare.setCancelable(false);
        progressDialogImagePrepare.show();

        // The name carries the current time in milliseconds, e.g. preview_1700000000000.png under
        // the external Pictures directory, so two captures only share a file name within the same
        // millisecond.
        String imagePath = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/" + "preview_" + System.currentTimeMillis() + ".png";

        // The cast assumes the player view renders through a TextureView; TextureView.getBitmap
        // returns null when no surface texture is available, and that case falls through to the
        // dismiss below.
        View textureView = playerView.getVideoSurfaceView();
        Bitmap bitmap = ((TextureView) textureView).getBitmap();

        // Applies the same -90° turn that loadMedia gives the player view when getRotate is not
        // "no", so the saved picture matches the screen. The turn swaps the sides, so 1280×720
        // becomes 720×1280.
        if (bitmap != null && !camInfo.getRotate().contentEquals("no"))
        {
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(-90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
        }

        if (bitmap != null)
        {
            FileOutputStream fileOutputStream;
            File file = new File(imagePath);
            try
            {
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality argument 0 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // The upload starts only after the stream is flushed and closed, so the posted
                // file is complete.
                getHOFImage(imagePath);
            } catch (Exception e)
            {
                e.printStackTrace();
                progressDialogImagePrepare.dismiss();
            }
        } else
        {
            // No frame was available, so nothing is saved and the dialog is closed at once.
            progressDialogImagePrepare.dismiss();
        }
    }

    private void initViews(View view)
    {
        // Without arguments, mCamId and mCameraName stay null, and the details request is made
        // with a null id.
        Bundle args = getArguments();
        if (args != null)
        {
            mCamId = args.getString("CamId");
            mCameraName = args.getString("CameraName");
        }

        HttpClient httpClient = ComponentProviderImpl.getInstance().getAppComponent().getHttpClient();
        // The request runs on the IO scheduler and delivers its result on the main thread, where
        // finishInit touches views. Failures go to the default failure consumer, and finishInit
        // never runs in that case.
        getCameraDetailsDisposable = CameraDetailsRepoImpl.createCameraDetailsRepoImpl(mCamId, httpClient).getCameraDetails()
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(response -> {
                    CameraDetailsObject cameraDetailsObject = response.getCameraDetailsObject();
                    finishInit(view, cameraDetailsObject);
                },
                FailureConsumer.getDefaultFailureConsumer());
    }

    private void initChromeCast()
    {
        // The controller is a shared instance. The cast context is supplied as a lambda, so
        // getActivity is read each time the context is needed rather than once here.
        castController = ChromeCastControllerImpl.getInstance();
        castController.setCastContext(() -> ChromeCastUtil.getCastContext(getActivity()));

        ChromeCastController.ChromeCastListener listener = new ChromeCastController.ChromeCastListener() {
            @Override
            public void onCastConnected()
            {
                // On connect, the UI switches to casting mode, and cameraStatus is refreshed from
                // the details. A state that is not a number sends the user back to
                // WebCamsMainActivity with CLEAR_TOP, and nothing is cast.
                chromeCastMode(castController.isConnected());
                String statusStr = camInfo.getCamState();
                if (statusStr != null)
                {
                    try
                    {
                        cameraStatus = Integer.parseInt(statusStr);
                    } catch (Exception e)
                    {
                        if (getContext() != null)
                        {
                            Intent intent = new Intent(getContext(), WebCamsMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getContext().startActivity(intent);
                        }
                        return;
                    }
                }

                // Streaming cameras cast liveStreamPath with the static image as the preview;
                // image cameras cast the live image path as an IMAGE stream.
                if (camInfo.getCamType() == null || camInfo.getCamType().contentEquals("streaming"))
                {
                    castController.startCasting(liveStreamPath, mCameraName, camInfo.getStaticImage(), ChromeCastControllerImpl.StreamType.STREAM, camInfo.getBeautyShot());
                } else
                {
                    castController.startCasting(camInfo.getLiveImagePath(), mCameraName, "", ChromeCastControllerImpl.StreamType.IMAGE, camInfo.getBeautyShot());
                    castController.startCasting(camInfo.getLiveImagePath(), mCameraName, camInfo.getStaticImage(), ChromeCastControllerImpl.StreamType.IMAGE, camInfo.getBeautyShot());
                }

                Bundle bundle = new Bundle();
                bundle.putString("Camera_name", mCameraName);
                bundle.putString("Platform", "Android");

                if (getContext() != null)
                {
                    Context context = getContext();
                }
            }

            @Override
            public void onCastDisconnected()
            {
                // isConnected is false by now, so chromeCastMode restores local playback, and
                // loadMedia then reapplies the layout for the camera type.
                chromeCastMode(castController.isConnected());
                loadMedia();
            }

            @Override
            public void onStreamFailed()
            {
                // Skipped when no local player exists, which is the case while casting or for
                // image cameras.
                if (simpleExoPlayer == null)
                    return;

                chromeCastMode(castController.isConnected());
                loadMedia();
            }

            @Override
            public void onStreamStarted()
            {

            }

            @Override
            public void onStreamSuccess()
            {

            }
        };

        // Listeners accumulate on the shared controller until onDestroy calls
        // removeChromeCastListeners.
        castController.addChromeCastListener(listener);
    }

    /**
     * Chooses the layout from the camera type and the cast state. It relies on finishInit having
     * set camInfo and the view fields, and on initChromeCast having set castController.
     */
    private void loadMedia()
    {
        progressBarVideoLoad.setVisibility(View.VISIBLE);
        Boolean isCasting = castController.isConnected();

        if (camInfo.getCamType() == null || camInfo.getCamType().contentEquals("streaming"))
        {
            mpCameraImage.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // The same turn is applied to captured frames in getBitmap, so saved snapshots match
            // what is on screen.
            if (!camInfo.getRotate().contentEquals("no"))
                playerView.setRotation(-90f);
            try
            {
                // While casting, this shows the static image; otherwise it shows the player and
                // starts the HLS stream. The catch drops any failure, including a player that
                // cannot be built.
                chromeCastMode(isCasting);
                if (!isCasting)
                {
                    initPlayer(liveStreamPath);
                }
            } catch (Exception e)
            {
                e.toString();
            }
        } else
        {
            // Image camera branch: no player is used, and the live image is shown and refreshed on
            // a timer while not casting.
            mpCameraImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            chromeCastMode(isCasting);
            if (!isCasting)
            {
                playerView.setVisibility(View.GONE);
                mpCameraImage.setVisibility(View.VISIBLE);
                progressBarVideoLoad.setVisibility(View.GONE);
                loadImage(camInfo.getLiveImagePath());
                if (camInfo.getDisableLogo().equals("false"))
                {
                    ecWaterMark.setVisibility(View.VISIBLE);
                } else
                {
                    ecWaterMark.setVisibility(View.INVISIBLE);
                }
                // The label switches to the current-photo drawable before the indicator animation
                // fades it in and out.
                label.setImageDrawable(getResources().getDrawable(R.drawable.current_photo));
                setLiveCameraIndicator();
            }
            // In landscape, the host activity is cast to LiveCamera so it can enter full screen; a
            // different host activity would make that cast throw.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                LiveCamera liveCamera = (LiveCamera) getActivity();
                if (liveCamera != null)
                    liveCamera.enterFullScreen();
            }

            // Reads the interval in seconds from camInfo. A missing or non-numeric value is logged
            // and leaves 0, and 0 falls back to 900 s. For example, "60" gives 60 000 ms, and the
            // first refresh also waits one full interval.
            int updateIntervalSeconds = 0;
            try
            {
                String intervalStr = camInfo.getUpdateInterval();
                updateIntervalSeconds = Integer.parseInt(intervalStr);
            } catch (Exception e)
            {
                ErrorLoggingUtil.getErrorLogger().logException(e);
            }

            if (updateIntervalSeconds == 0)
            {
                updateIntervalSeconds = 15 * 60;
            }

            int updateIntervalMs = 1000 * updateIntervalSeconds;
            updateMegaPixelCamera(updateIntervalMs);
        }
    }

    /**
     * Fades the label in over 1 s, then hides it after 5.5 s and sets labelShown. The Handler is
     * created on the calling thread's looper, which is the main thread for every caller in this
     * class.
     */
    private void setLiveCameraIndicator()
    {
        label.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1000);
        label.setAnimation(alphaAnimation);
        Runnable runnable = () -> {
            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
            fadeOutAnimation.setDuration(1000);
            label.setAnimation(fadeOutAnimation);
            label.setVisibility(View.GONE);
            labelShown = true;
        };
        Handler handler = new android.os.Handler();
        handler.postDelayed(runnable, 5500);
    }

    private void updateMegaPixelCamera(final int updateInterval)
    {
        // Each call stops the previous refresh loop, then creates a new handler and runnable in the
        // fields, which onPause removes and onResume posts again.
        if (mpCameraHandler != null)
        {
            mpCameraHandler.removeCallbacks(mpCameraRunnable);
        }
        mpCameraHandler = new Handler();

        mpCameraRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Each tick fetches the camera details JSON again; only
                // Camera.Cam[0].LiveImagePath is used, loaded into the image view by Glide.
                String url = "https://www.webcams-host.example/mobile/appfiles/livecams/camDetails.php?id=" + mCamId + "&p=WebcamsDroid&device=android&model=" + Build.MODEL + "&v=" + Build.VERSION.RELEASE;
                AsyncHttpResponseHandler handler = new JsonHttpResponseHandler()
                {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject)
                    {
                        try
                        {
                            JSONObject jObj = jsonObject.getJSONObject("Camera");
                            JSONArray jArray = jObj.getJSONArray("Cam");
                            JSONObject jCam = jArray.getJSONObject(0);
                            String imageUrl = jCam.getString("LiveImagePath");
                            Glide.with(getActivity()).load(imageUrl).into(mpCameraImage);
                            // Each successful refresh replays the fade-in and fade-out of the
                            // label, and posts another hide task.
                            setLiveCameraIndicator();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject)
                    {
                        String errorMessage;
                        if (jsonObject != null)
                            errorMessage = jsonObject.toString();
                        else
                            errorMessage = "No Response";
                        // Caps the logged body at 250 characters, so a 400-character reply keeps
                        // its first 250; "No Response" is kept whole.
                        errorMessage = errorMessage.substring(0, Math.min(errorMessage.length(), 250));
                        errorMessage = "UpdateMegaPixelCamera, Api :" + url + "\nresponse: " + errorMessage + "\n";
                        ErrorLoggingUtil.getErrorLogger().logException(new Exception(errorMessage));
                        // Every failed poll opens another error dialog, as long as the fragment is
                        // still attached.
                        displayErrorMessage();
                    }
                };
                client.get(ServerSetting.apply(url), handler);
                // The next tick is scheduled right after the request is sent, without waiting for
                // the reply, so ticks keep a fixed spacing whatever the request time.
                mpCameraHandler.postDelayed(this, updateInterval);
            }
        };
        mpCameraHandler.postDelayed(mpCameraRunnable, updateInterval);
    }

    private void loadImage(String url)
    {
        // Glide ties the load to the activity, and getActivity must not be null when this is
        // called.
        Glide.with(getActivity()).load(url).into(mpCameraImage);
    }

    /**
     * Initializes the Exo Player
     */
    private void initPlayer(String streamPath)
    {
        // A null or empty path leaves any existing player untouched and builds nothing.
        if (streamPath == null || streamPath.isEmpty())
        {
            return;
        }

        // The old player is released before the new one is built, so only one player, and one
        // listener registration, exist at a time.
        releaseExoPlayer();
        simpleExoPlayer = new SimpleExoPlayer.Builder(getContext()).build();

        if (playerView == null)
            return;
        playerView.setPlayer(simpleExoPlayer);
        playerView.setUseController(false);
        NetworkUtil.createNetworkUtil(getContext());
        // Every HLS playlist and segment request carries the app's user agent from FormatUtil.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), FormatUtil.getECUserAgent());
        DefaultHlsPlaylistParserFactory hlsPlaylistParserFactory = new DefaultHlsPlaylistParserFactory();
        HlsMediaSource.Factory hlsMediaFactory = new HlsMediaSource.Factory(dataSourceFactory);
        hlsMediaFactory.setPlaylistParserFactory(hlsPlaylistParserFactory);
        HlsMediaSource hlsMediaSource = hlsMediaFactory.createMediaSource(Uri.parse(streamPath));
        // With playWhenReady true, playback starts as soon as enough is buffered. The prepare
        // arguments reset the position to the start but keep the player state.
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.prepare(hlsMediaSource, true, false);
        // Registering here lets STATE_READY call startedPlayingStream, which hides the spinner and
        // shows the watermark.
        simpleExoPlayer.addListener(this);
    }

    private void releaseExoPlayer()
    {
        // Repeated calls are harmless: after the first release the field is null, and later calls
        // return here.
        if (simpleExoPlayer == null)
            return;
        simpleExoPlayer.removeListener(this);
        simpleExoPlayer.release();
        simpleExoPlayer = null;
    }

    @Override
    public void onDetach()
    {
        releaseExoPlayer();
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // isExoPlaying is left as it is, so onResume can rebuild the player; the refresh runnable
        // is removed but kept in its field so onResume can post it again.
        releaseExoPlayer();

        if (mpCameraHandler != null)
        {
            try
            {
                mpCameraHandler.removeCallbacks(mpCameraRunnable);
            } catch (Exception e)
            {
                e.toString();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Releases the player, drops any pending details response, interrupts uploads and polls in
        // flight, and detaches this fragment's cast listeners from the shared controller.
        super.onDestroy();
        releaseExoPlayer();
        if (getCameraDetailsDisposable != null)
        {
            getCameraDetailsDisposable.dispose();
        }
        client.cancelAllRequests(true);

        if (castController != null)
        {
            castController.removeChromeCastListeners();
        }
    }

    /**
     * True only when the playback error's cause is a BehindLiveWindowException; a null error gives
     * false.
     */
    private static boolean isHlsChunkException(ExoPlaybackException error) {
        if (error == null) {
            return false;
        }

        return (error.getCause() instanceof BehindLiveWindowException);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error)
    {
        // Errors whose source is an HTTP data-source failure are left alone. Every other error
        // rebuilds the player from liveStreamPath through initPlayer.
        if (error.type == ExoPlaybackException.TYPE_SOURCE && error.getSourceException() instanceof HttpDataSource.HttpDataSourceException)
        {
            // HTTP source errors are ignored; the player is not restarted
        } else
        {
            initPlayer(liveStreamPath);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
    {
        // Only READY triggers any work. READY is reached again after each rebuffer, so
        // startedPlayingStream can run many times for one stream.
        switch (playbackState)
        {
            case Player.STATE_IDLE:
            {
                break;
            }
            case Player.STATE_BUFFERING:
            {
                break;
            }
            case Player.STATE_READY:
            {
                startedPlayingStream();
                break;
            }
            case Player.STATE_ENDED:
            {

                break;
            }
        }
    }

    /**
     * Shows the watermark, hides the spinner, and enters full screen in landscape; the first part
     * repeats on every READY state.
     */
    private void startedPlayingStream()
    {
        isExoPlaying = true;
        progressBarVideoLoad.setVisibility(View.GONE);
        if (camInfo.getDisableLogo().equals("false"))
        {
            ecWaterMark.setVisibility(View.VISIBLE);
        } else
        {
            ecWaterMark.setVisibility(View.INVISIBLE);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            LiveCamera liveCamera = (LiveCamera) getActivity();
            if (liveCamera != null)
                liveCamera.enterFullScreen();
        }
        // In the offline case nothing here sets labelShown, so the overlay is added again on each
        // READY state.
        if (!labelShown)
        {
            if (cameraStatus == 1)
            {
                setLiveCameraIndicator();
            } else
            {
                final TextView textView = new TextView(getActivity());
                textView.setText(new PreferenceStore(Objects.requireNonNull(getActivity())).getOfflineMessage());
                textView.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(textParams);
                textView.setGravity(Gravity.CENTER);
                // Black at alpha 80 out of 255 dims the video behind the overlay text.
                textView.setBackgroundColor(Color.argb(80, 0, 0, 0));
                parentView.addView(textView);

                android.os.Handler hideOfflineMessageHandler = new android.os.Handler();
                // After 3 s the overlay gets a fade-out animation and is removed from the
                // container at the same moment.
                hideOfflineMessageHandler.postDelayed(() ->
                {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(1000);
                    textView.setAnimation(alphaAnimation);
                    parentView.removeView(textView);
                }, 3000);
            }
        }
    }

    /**
     * Called once from finishInit when cameraStatus is not 1; it builds the same 3-second offline
     * overlay, with the text from PreferenceStore.
     */
    private void showArchiveMessage()
    {
        final TextView textView = new TextView(getActivity());
        textView.setText(new PreferenceStore(Objects.requireNonNull(getActivity())).getOfflineMessage());
        textView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(textParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.argb(80, 0, 0, 0));
        parentView.addView(textView);

        android.os.Handler hideOfflineMessageHandler = new android.os.Handler();
        hideOfflineMessageHandler.postDelayed(() ->
        {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(1000);
            textView.setAnimation(alphaAnimation);
            parentView.removeView(textView);
        }, 3000);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mpCameraImage != null && mpCameraImage.getVisibility() != View.VISIBLE)
        {
            // The spinner shows again whenever the still image is not the visible view;
            // startedPlayingStream hides it once the stream reaches READY.
            progressBarVideoLoad.setVisibility(View.VISIBLE);
        }
        if (isExoPlaying)
        {
            // The player was released in onPause, so it is built again from the same stream path.
            initPlayer(liveStreamPath);
        }
        // An image camera refreshes at once and then every interval again after onPause stopped it.
        if (mpCameraHandler != null)
        {
            mpCameraHandler.removeCallbacks(mpCameraRunnable);
            mpCameraHandler.post(mpCameraRunnable);
        }
    }

    /**
     * Receives the path that the snapshot upload returns, and only when the server reports success
     * "1".
     */
    public interface ImageDownloadedListener extends Serializable
    {
        void onSuccess(String url);
    }

    public void setImageDownloadedListener(ImageDownloadedListener imageDownloadedListener)
    {
        // Must be set before getBitmap; otherwise the successful-upload path fails on the null
        // listener, and the error is only logged.
        this.imageDownloadedListener = imageDownloadedListener;
    }
}
