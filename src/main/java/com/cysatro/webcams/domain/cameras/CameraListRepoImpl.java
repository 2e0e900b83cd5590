/*
 * Fetches the camera list as JSON over HTTP and turns it into a CameraListResponse. getAllCameras
 * sends a request to a fixed URL through the inherited HTTP client and maps each reply through the
 * response parser. The parser reads featured, free and pack cameras, drops later duplicates and
 * sorts them by title. It then splits out the network and premium lists, moves featured cameras to
 * the top of the full list and reads the buy-all strings. A missing required key turns the whole
 * result into a failure response.
 */
package com.cysatro.webcams.domain.cameras;

import com.cysatro.common.logging.ErrorLoggingUtil;
import com.cysatro.common.network.AbstractRxWebRequester;
import com.cysatro.common.network.ErrorType;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkResponse;
import com.cysatro.webcams.application.Webcams;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.CameraType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraListRepoImpl extends AbstractRxWebRequester implements CameraListRepo {

  /**
   * Built once when the class loads, so Webcams.osVersion is read only then.
   */
  private static final String CAMERA_LIST_API =
      "https://www.webcams-app.example/mobile/appfiles/livecams/getProductList.v2.php"
          + "?p=YOUR_PRODUCT_ID&device=android&v="
          + Webcams.osVersion
          + "&ver=1.1.0";

  /**
   * The client goes to the base class, which exposes it as the httpClient field used in
   * getAllCameras.
   */
  @Inject
  CameraListRepoImpl(HttpClient httpClient) {
    super(httpClient);
  }

  /**
   * Builds the network list: featured cameras first, then free ones, each group in input order,
   * with premium cameras left out. For the sorted input [A free, B featured, C premium, D
   * featured] the result is [B, D, A].
   */
  private static List<CameraObject> filterNetworkCams(List<CameraObject> mAllCameras) {
    List<CameraObject> mNetworkCameras = new ArrayList<>();
    List<CameraObject> mFreeCameras = new ArrayList<>();

    for (CameraObject mObject : mAllCameras) {
      if (mObject.getType() == CameraType.FEATURED) mNetworkCameras.add(mObject);
      else if (mObject.getType() == CameraType.FREE) mFreeCameras.add(mObject);
    }

    mNetworkCameras.addAll(mFreeCameras);
    return mNetworkCameras;
  }

  /**
   * Keeps only the premium cameras, in input order; for the example list above the result is [C].
   */
  private static List<CameraObject> filterPremiumCams(List<CameraObject> mAllCameras) {
    List<CameraObject> mPremiumCameras = new ArrayList<>();

    for (CameraObject mObject : mAllCameras) {
      if (mObject.getType() == CameraType.PREMIUM) mPremiumCameras.add(mObject);
    }

    return mPremiumCameras;
  }

  /**
   * Returns failure without parsing when the response is unsuccessful or has no data. Every key
   * read below is required: org.json's getString, getJSONArray and getJSONObject throw on a
   * missing key. The catch then logs the error and returns failure, so one bad top-level field
   * discards the whole list.
   */
  private CameraListResponse parseCamera(NetworkResponse<JSONObject> response) {
    if (response.isSuccessful() && response.getData() != null) {
      try {
        List<CameraObject> mAllCameras = new ArrayList<>();

        JSONObject json = response.getData();

        String ratingsAlert = json.getString("ratingalert");
        String offlineMessage = json.getString("offlinecamzero");

        JSONArray mFeatured = json.getJSONArray("featured");
        for (int i = 0; i < mFeatured.length(); i++) {
          // The cast throws if an entry is not a JSON object, and that also ends in the failure
          // branch.
          JSONObject object = (JSONObject) mFeatured.get(i);
          // Featured entries are added with no duplicate check.
          CameraObject mCamObject = parseCamera(object, CameraType.FEATURED);
          mAllCameras.add(mCamObject);
        }

        JSONArray mNormal = json.getJSONArray("free_offering");
        for (int i = 0; i < mNormal.length(); i++) {
          JSONObject object = (JSONObject) mNormal.get(i);
          CameraObject mObject = parseCamera(object, CameraType.FREE);
          // contains uses CameraObject's equals. When it matches an earlier camera, that earlier
          // entry and its type are kept, so a camera listed as both featured and free stays
          // FEATURED.
          if (!mAllCameras.contains(mObject)) {
            mAllCameras.add(mObject);
          }
        }

        // Each pack carries its own cameras array. Every pack camera is added as PREMIUM unless an
        // equal camera is already in the list.
        JSONArray mPacks = json.getJSONArray("camera_packs");
        for (int i = 0; i < mPacks.length(); i++) {
          JSONObject object = mPacks.getJSONObject(i);
          JSONArray cameras = object.getJSONArray("cameras");
          for (int j = 0; j < cameras.length(); j++) {
            JSONObject jsonObject = cameras.getJSONObject(j);
            CameraObject mObject = parseCamera(jsonObject, CameraType.PREMIUM);
            if (!mAllCameras.contains(mObject)) {
              mAllCameras.add(mObject);
            }
          }
        }

        // Sort the list in alphabetical order
        Collections.sort(mAllCameras, (o1, o2) -> o1.getTitle().compareTo(o2.getTitle()));

        // Filter cameras according to type
        List<CameraObject> mNetworkCameras = filterNetworkCams(mAllCameras);
        // Both filtered lists are taken from the title-sorted list, so cameras stay alphabetical
        // within each type group.
        List<CameraObject> mPremiumCameras = filterPremiumCams(mAllCameras);

        // The reorder runs after filtering and builds a new list, so the filtered lists are not
        // affected. With the example above, the full list becomes [B, D, A, C].
        mAllCameras = putFeaturedCamsOnTopOfList(mAllCameras);

        // Parse buy-all data
        JSONObject object = json.getJSONObject("buy_all");
        // The buy-all block is read after the cameras, so a missing buy_all key still discards
        // every camera already parsed.
        String buyAllPackageTitle = object.getString("package_name");
        String purchaseDescription = object.getString("description");
        String buyAllShortDescription = object.getString("description_short");
        String buyAllThumbnailPath = object.getString("thumbnail");

        return new CameraListResponse.Builder()
            .success(true)
            .allCameras(mAllCameras)
            .networkCameras(mNetworkCameras)
            .premiumCameras(mPremiumCameras)
            .offlineMessage(offlineMessage)
            .ratingsAlert(ratingsAlert)
            .buyAllPackageTitle(buyAllPackageTitle)
            .purchaseDescription(purchaseDescription)
            .buyAllShortDescription(buyAllShortDescription)
            .buyAllThumbnailPath(buyAllThumbnailPath)
            .build();
      } catch (Exception e) {
        // Any exception thrown while parsing, including one from the sort, ends here.
        ErrorLoggingUtil.getErrorLogger().logException(e);
        return CameraListResponse.failure();
      }
    } else {
      return CameraListResponse.failure();
    }
  }

  /**
   * A missing key is logged, and the partly filled camera is still returned. setType runs first, so
   * such a camera still has its type.
   */
  private static CameraObject parseCamera(JSONObject object, CameraType type) {
    // The keys come from Webcams constants. Setters after the first missing key are skipped, so
    // those fields stay unset.
    CameraObject mObject = new CameraObject();

    try {
      mObject.setType(type);
      mObject.setCity(object.getString(Webcams.cityKey));
      mObject.setState(object.getString(Webcams.stateKey));
      mObject.setCountry(object.getString(Webcams.countryKey));
      mObject.setTitle(object.getString(Webcams.titleKey));
      mObject.setLocation(object.getString(Webcams.locationKey));
      mObject.setCamId(object.getString(Webcams.camIdColumn));
      mObject.setLongitude(object.getString(Webcams.longitudeKey));
      mObject.setLatitude(object.getString(Webcams.latitudeKey));
      mObject.setBeautyShot(object.getString(Webcams.thumbKey));
      mObject.setBeautyShot_512(object.getString(Webcams.thumbnailKey512));
    } catch (Exception e) {
      ErrorLoggingUtil.getErrorLogger().logException(e);
    }

    return mObject;
  }

  /**
   * Stable split: featured cameras move to the front and everything else follows, each group
   * keeping its input order.
   */
  private static List<CameraObject> putFeaturedCamsOnTopOfList(List<CameraObject> list) {
    List<CameraObject> mFeatured = new ArrayList<>();
    List<CameraObject> mRest = new ArrayList<>();

    for (CameraObject mObject : list) {
      if (mObject.getType() == CameraType.FEATURED) mFeatured.add(mObject);
      else mRest.add(mObject);
    }

    mFeatured.addAll(mRest);
    return mFeatured;
  }

  @Override
  public Single<CameraListResponse> getAllCameras() {
    // Each call uses the same URL constant, with no per-call parameters.
    HttpClient.HttpRequest request =
        new HttpClient.HttpRequest.Builder()
            .url(CAMERA_LIST_API)
            .errorsToLog(ErrorType.ALL_BUT_CONNECTION)
            .build();
    // parseCamera runs on each JSON response the client emits and turns it into a
    // CameraListResponse.
    return httpClient.getJson(request).map(this::parseCamera);
  }
}
