/*
 * Fetches the product list through the API client and turns the JSON reply into a WebcamList.
 * parseResponse reads the top-level strings, collects cameras from the featured, free and pack
 * arrays, skipping repeats, sorts them by title, and then derives the display order, the
 * featured-and-free list and the premium list from that sorted list. Any failure in parsing yields
 * an invalid empty list instead of an error.
 */
package app.webcams;

import com.cysatro.webcams.application.Webcams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cysatro.common.logging.ErrorLoggingUtil;

import app.api.ApiError;
import app.api.ApiService;
import app.api.BaseService;
import app.api.ErrorType;
import app.camera2.CameraItem;
import app.camera2.Tier;
import io.reactivex.Single;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebcamListLoader extends BaseService implements WebcamListSource {
  /**
   * Built once when the class loads, so the OS version in the query is fixed for the life of the
   * process.
   */
  private static final String PRODUCT_LIST_URL =
      "https://www.viewer.example/mobile/appfiles/livecams/getProductList.v2.php?p=ViewerDroidFree&device=android&v="
          + Webcams.osVersion
          + "&ver=1.1.0";

  WebcamListLoader(ApiService api) {
    super(api);
  }

  // Featured cameras, then free ones; premium cameras are left out.
  private static List mergeFeaturedAndFree(List cameras) {
    // Featured cameras are appended during the scan while free ones are held aside, so each group
    // keeps the title order of the sorted input.
    List featuredAndFree = new ArrayList();
    List free = new ArrayList();
    for (CameraItem camera : (List<CameraItem>) cameras) {
      if (camera.getTier() == Tier.FEATURED) {
        featuredAndFree.add(camera);
      } else if (camera.getTier() == Tier.FREE) {
        free.add(camera);
      }
    }
    featuredAndFree.addAll(free);
    return featuredAndFree;
  }

  /**
   * Keeps premium cameras in input order; since it runs after sorting, the result is ordered by
   * title.
   */
  private static List filterPremium(List cameras) {
    List premium = new ArrayList();
    for (CameraItem camera : (List<CameraItem>) cameras) {
      if (camera.getTier() == Tier.PREMIUM) {
        premium.add(camera);
      }
    }
    return premium;
  }

  /**
   * Uses String.compareTo, which is case-sensitive and compares UTF-16 code units, so uppercase
   * titles sort before lowercase ones; a null first title would throw, and parseResponse's catch
   * would turn that into an empty list.
   */
  private static int compareByTitle(CameraItem c1, CameraItem c2) {
    return c1.getTitle().compareTo(c2.getTitle());
  }

  private WebcamList parseResponse(ApiError response) {
    // A failed response or one without data becomes an invalid list here without any JSON being
    // read.
    if (!response.isSuccessful() || response.getData() == null) {
      return WebcamList.empty();
    }
    WebcamList result;
    try {
      List cameras = new ArrayList();
      JSONObject responseObject = (JSONObject) response.getData();

      // org.json getString and getJSONArray throw when a key is missing or has the wrong type,
      // which sends control to the catch below; one missing key discards the whole response.
      String ratingAlert = responseObject.getString("ratingalert");

      String offlineCamZero = responseObject.getString("offlinecamzero");

      JSONArray featuredArray = responseObject.getJSONArray("featured");
      for (int i = 0; i < featuredArray.length(); i++) {
        JSONObject cam = (JSONObject) featuredArray.get(i);
        cameras.add(parseCamera(cam, Tier.FEATURED));
      }

      JSONArray freeArray = responseObject.getJSONArray("free_offering");
      for (int i = 0; i < freeArray.length(); i++) {
        JSONObject cam = (JSONObject) freeArray.get(i);
        CameraItem camera = parseCamera(cam, Tier.FREE);
        // contains relies on CameraItem.equals, so a camera equal to one already added is skipped
        // and the first tier seen wins: featured over free, free over pack.
        if (!cameras.contains(camera)) {
          cameras.add(camera);
        }
      }

      JSONArray productsArray = responseObject.getJSONArray("camera_packs");
      for (int j = 0; j < productsArray.length(); j++) {
        JSONObject pack = productsArray.getJSONObject(j);

        JSONArray packCameras = pack.getJSONArray("cameras");
        for (int i = 0; i < packCameras.length(); i++) {
          JSONObject cam = packCameras.getJSONObject(i);
          CameraItem camera = parseCamera(cam, Tier.PREMIUM);
          if (!cameras.contains(camera)) {
            cameras.add(camera);
          }
        }
      }

      // Sorting before the splits gives every derived list title order within its group;
      // Collections.sort is stable, so equal titles keep their featured, free, pack order.
      Collections.<CameraItem>sort(
          cameras,
          (c1, c2) -> {
            return compareByTitle(c1, c2);
          });
      List featuredAndFree = mergeFeaturedAndFree(cameras);
      List premium = filterPremium(cameras);
      // Example: B (featured), A (free), C (premium) and D (featured) sort to A, B, C, D; then
      // cameras becomes B, D, A, C, featuredAndFree becomes B, D, A, and premium becomes C.
      List alphabetical = sortFeaturedFirst(cameras);

      // buy_all and its four keys are required as well; if any is missing, the camera lists built
      // above are thrown away.
      JSONObject buyAllObj = responseObject.getJSONObject("buy_all");
      String pkgName = buyAllObj.getString("package_name");
      String description = buyAllObj.getString("description");
      String descriptionShort = buyAllObj.getString("description_short");

      String thumbnail = buyAllObj.getString("thumbnail");

      result =
          new WebcamList.Builder()
              .setValid(true)
              .setCameras(alphabetical)
              .setFeaturedAndFree(featuredAndFree)
              .setPremium(premium)
              .setOfflineCamZero(offlineCamZero)
              .setRatingAlert(ratingAlert)
              .setPackageName(pkgName)
              .setDescription(description)
              .setDescriptionShort(descriptionShort)
              .setThumbnail(thumbnail)
              .build();
    } catch (Exception e) {
      // Logged and replaced, so the mapped Single emits an invalid list instead of an error for
      // malformed data.
      ErrorLoggingUtil.getErrorLogger().logException(e);
      result = WebcamList.empty();
    }
    return result;
  }

  /**
   * Fills fields in order and stops at the first missing key. The exception is logged, but the
   * partly filled item is still returned. Because setTier comes last, it is skipped too, so such
   * an item keeps whatever tier a new CameraItem starts with.
   */
  private static CameraItem parseCamera(JSONObject cam, Tier tier) {
    CameraItem camera = new CameraItem();
    try {
      camera.setCity(cam.getString(Webcams.cityKey));
      camera.setState(cam.getString(Webcams.stateKey));
      camera.setCountry(cam.getString(Webcams.countryKey));
      camera.setTitle(cam.getString(Webcams.titleKey));
      camera.setLocationName(cam.getString(Webcams.locationKey));
      camera.setCameraId(cam.getString(Webcams.camIdColumn));
      camera.setLongitude(cam.getString(Webcams.longitudeKey));
      camera.setLatitude(cam.getString(Webcams.latitudeKey));
      camera.setBeautyShotUrl(cam.getString(Webcams.thumbKey));
      camera.setBeautyShotUrl512(cam.getString(Webcams.thumbnailKey512));
      camera.setTier(tier);
    } catch (Exception e) {
      ErrorLoggingUtil.getErrorLogger().logException(e);
    }
    return camera;
  }

  // Featured cameras first, then all others in their existing order.
  private static List sortFeaturedFirst(List cameras) {
    List featured = new ArrayList();
    List nonFeatured = new ArrayList();
    for (CameraItem camera : (List<CameraItem>) cameras) {
      // Anything not featured, free or premium alike, falls into the second group.
      if (camera.getTier() == Tier.FEATURED) {
        featured.add(camera);
      } else {
        nonFeatured.add(camera);
      }
    }
    featured.addAll(nonFeatured);
    return featured;
  }

  @Override
  public Single load() {
    ApiService.ApiRequest request =
        new ApiService.ApiRequest.RequestBuilder()
            .setUrl(PRODUCT_LIST_URL)
            .setErrorCodes(ErrorType.NON_CONNECTION_ERRORS)
            .build();
    // Each API response is mapped through parseResponse, so parse problems become an invalid list,
    // while errors raised by the request itself still reach the Single's error path, where
    // CachingLoader replaces them.
    return apiClient.executeCached(request).map(response -> {
      return parseResponse((ApiError) response);
    });
  }
}
