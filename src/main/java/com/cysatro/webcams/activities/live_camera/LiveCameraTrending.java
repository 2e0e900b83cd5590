/*
 * A fragment that keeps a trending-ordered list of cameras so that a caller can step from one
 * camera to the next. getTrendApi fetches trending IDs as JSON, setTrendingURL stores them and
 * requests the full camera list, and setUpTrendingList keeps the matching cameras in trending
 * order. All requests are asynchronous, so getCameraTrending answers from the list built by
 * earlier calls. The fetch it starts only affects later calls. Subscriptions collect in
 * compositeDisposable.
 */
package com.cysatro.webcams.activities.live_camera;

import android.os.Handler;

import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkResponse;
import com.cysatro.common.network.NetworkUtil;
import com.cysatro.webcams.application.AppDaggerFragment;
import com.cysatro.webcams.application.ComponentProviderImpl;
import com.cysatro.webcams.domain.cameras.CameraListResponse;
import com.cysatro.webcams.objects.CameraObject;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveCameraTrending extends AppDaggerFragment {

    private boolean purchasedWhenLoadingList = false;
    /**
     * Cameras in trending order, rebuilt by setUpTrendingList.
     */
    ArrayList<CameraObject> trendList = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Camera IDs in the order the trending response listed them.
     */
    ArrayList<String> trendIDList = new ArrayList<>();
    private final HttpClient httpClient = ComponentProviderImpl.getInstance().getAppComponent().getHttpClient();

    /**
     * A successful response goes to onCameraListSuccess. Both an unsuccessful response and a
     * stream error go to onCameraListFailure.
     */
    private void getCameraList(boolean forceRefresh) {

        Single<CameraListResponse> cameraListSingle =
                getComponentProvider().getAppComponent().getCameraListInteractor().getCameras(forceRefresh);
        Disposable disposable = cameraListSingle
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(new Consumer<CameraListResponse>() {
                               @Override
                               public void accept(CameraListResponse cameraListResponse) {
                                   if (cameraListResponse.isSuccessful()) {
                                       onCameraListSuccess(cameraListResponse);
                                   } else {
                                       onCameraListFailure();
                                   }
                               }
                           }, FailureConsumer.getDefaultFailureConsumer(new Runnable() {
                               @Override
                               public void run() {
                                   onCameraListFailure();
                               }
                           })
                );
        compositeDisposable.add(disposable);
    }

    private void onCameraListFailure() {
        final Handler handler = new Handler();
        NetworkUtil.checkInternet(new NetworkUtil.IsOnlineListener() {
            @Override
            public void onComplete(boolean hasInternet) {
                if (hasInternet) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
    }

    private void onCameraListSuccess (CameraListResponse cameraListResponse) {
        // Leaves trendList unchanged when the fragment has no context.
        if (getContext() == null) return;
        setUpTrendingList(cameraListResponse.getAllCameras());
    }

    public void failedToFetch() {
        System.out.println("Failed to Fetch");

    }

    /**
     * With trendList A, B, C, passing B returns C and passing C returns A. When no ID matches, or
     * the list is empty, the argument itself comes back.
     */
    public CameraObject getCameraTrending(CameraObject cameraObject) {
        getTrendApi();
        for (int i = 0; i < trendList.size(); i++) {
            if (cameraObject.getCamId().equals(trendList.get(i).getCamId())) {
                // Returns the camera that follows the match in trending order; after the last comes
                // the first.
                return trendList.get((i + 1) % trendList.size());
            }
        }

        return cameraObject;
    }

    public void getTrendApi() {
        Disposable disposable = httpClient.getJson(HttpClient.HttpRequest.fromUrl("https://www.horizonview.example/mobile/appfiles/livecams/getTrendingCams.php"))
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(this::setTrendingURL,
                        FailureConsumer.getDefaultFailureConsumer(this::failedToFetch));
        compositeDisposable.add(disposable);
    }

    /**
     * On success, the IDs of earlier calls give way to each "id" in the "cams" array.
     */
    public void setTrendingURL(NetworkResponse<JSONObject> trendingCamResponse) {
        // getData is read before the success check, but it is used only after that check passes.
        JSONObject jsonObject = trendingCamResponse.getData();
        if (!trendingCamResponse.isSuccessful()) {
            failedToFetch();
            return;
        }
        try {
            // getJSONArray runs before the clear, so a response without "cams" keeps the old IDs.
            // A bad entry partway through leaves only the IDs read before it.
            JSONArray camArray = jsonObject.getJSONArray("cams");
            trendIDList.clear();
            for (int i = 0; i < camArray.length(); i++) {
                JSONObject camera = camArray.getJSONObject(i);
                trendIDList.add(camera.getString("id"));
            }
        }

        catch (JSONException e) {
            e.printStackTrace();
        }
            // This runs even after a JSONException, so trendList is rebuilt from whatever IDs the
            // list holds.
            getCameraList(false);

    }

    public void setUpTrendingList (List<CameraObject> cameraObjects) {
        // Matches replace the earlier list, in trendIDList order, not camera list order. A camera
        // listed under two IDs is added once per matching ID.
        trendList.clear();
        // Compares every ID with every camera, so the cost grows as IDs times cameras.
        for (int j = 0; j < trendIDList.size(); j++) {
            for (int i = 0; i < cameraObjects.size(); i++) {
                if (cameraObjects.get(i).getCamId().equals(trendIDList.get(j)))
                    trendList.add(cameraObjects.get(i));
            }

        }

    }

}
