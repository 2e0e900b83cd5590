/*
 * Loads the details of one camera, named by an id string, and delivers them as a WebcamResult
 * inside an RxJava Single. The constructor builds the request URL once from the device model, OS
 * release and id. fetchCamera first looks that URL up in a map shared by every loader and answers
 * at once on a hit. On a miss it runs the request through the given ApiService, and parseCamera
 * reads the first entry of the JSON Camera.Cam array into a Webcam, storing it in the shared map
 * only when every field was read.
 */
package app.camera;

import app.api.ApiError;
import app.api.ApiService;
import app.api.ErrorType;
import app.camera2.Webcam;
import app.camera2.WebcamResult;
import io.reactivex.Single;

import android.os.Build;

import java.util.HashMap;

import com.cysatro.common.logging.ErrorLoggingUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraLoader implements CameraSource {

  /**
   * Static, so it is shared by all loaders and never cleared here; keys are URL strings and values
   * are parsed Webcam objects, so a loader created later for the same id on the same device reuses
   * the earlier result.
   */
  private static final HashMap cache = new HashMap();

  private final String cid;
  private final String url;
  private final ApiService client;

  /**
   * Private, so instances come only through create.
   */
  private CameraLoader(String cid, ApiService client) {
    this.cid = cid;
    this.client = client;
    String baseUrl = "https://www.webcams.example/mobile/appfiles/livecams/camDetails.php?p=ViewerDroid&device=android&model="
        + Build.MODEL
        + "&v="
        + Build.VERSION.RELEASE
        + "&ver=1.1.0"
        ;
    // The id is appended last, so ids 42 and 43 give URLs that differ only in the trailing &id=42
    // versus &id=43, and each gets its own cache entry.
    url = baseUrl + "&id="+cid;
    System.out.println(url);
  }

  public static CameraLoader create(String cid, ApiService client) {
    return new CameraLoader(cid, client);
  }

  @Override public Single fetchCamera() {
    // return cached webcam
    Webcam cached = (Webcam)cache.get(url);
    // A hit skips the network; a failed parse is never stored, so a camera that failed is
    // requested again on every call.
    if (cached != null) return Single.just(WebcamResult.of(cached));

    // build network request
    ApiService.ApiRequest request = new ApiService.ApiRequest.RequestBuilder()
        .setErrorCodes(ErrorType.NON_CONNECTION_ERRORS)
        .setUrl(url)
        .build();

    // execute network request
    return client.executeCached(request).map(result -> parseCamera((ApiError)result, cid));
  }

  /**
   * Only element 0 of the Cam array is read, and any further elements are ignored; 23 fields are
   * copied, with Likes as an int and every other field as a string.
   */
  private static WebcamResult parseCamera (ApiError response, String cid) {
    JSONObject json = (JSONObject)response.getData();
    String description, location, temp, coords, timeZoneName, webpage, rotate, metar, timelapsePath, liveStreamPath,
        staticImage, updateInterval, camState, camType, liveImagePath, backupClip;
    int likes;
    String hofLabel, hofPath, group, name, beautyShot, disableLogo;
    // A missing Camera, Cam or field key, an empty Cam array, a non-numeric Likes or null data
    // throws into the catch below, so one bad field turns the whole result empty.
    try {
      JSONArray camArr = json.getJSONObject("Camera").getJSONArray("Cam");
      JSONObject cam = camArr.getJSONObject(0);

      description = cam.getString("Description");
      location = cam.getString("Location");
      temp = cam.getString("Temp");
      coords = cam.getString("Coords");
      timeZoneName = cam.getString("TimeZoneName");
      webpage = cam.getString("Webpage");
      rotate = cam.getString("Rotate");
      metar = cam.getString("Metar");
      timelapsePath = cam.getString("TimelapsePath");
      liveStreamPath = cam.getString("LiveStreamPath");
      staticImage = cam.getString("StaticImage");
      updateInterval = cam.getString("UpdateInterval");
      camState = cam.getString("cam_state");
      camType = cam.getString("CamType");
      liveImagePath = cam.getString("LiveImagePath");
      backupClip = cam.getString("BackupClip");
      likes = cam.getInt("Likes");
      hofLabel = cam.getString("hof_label");
      hofPath = cam.getString("hofpath");
      group = cam.getString("group");
      name = cam.getString("Name");
      beautyShot = cam.getString("BeautyShot");
      disableLogo = cam.getString("disable_logo");
    } catch (Exception e) {
      ErrorLoggingUtil.getErrorLogger().logException(e);
      // The full response text is logged after the exception so the raw payload is kept for
      // finding which field failed.
      ErrorLoggingUtil.getErrorLogger().logException(new Exception(response.toString()));
      return WebcamResult.empty();
    }

    Webcam webcam = new Webcam.Builder().setCameraId(cid).setDescription(description).setLocation(location).setTemp(temp)
        .setCoords(coords).setTimeZoneName(timeZoneName).setWebpage(webpage).setRotate(rotate)
        .setMetar(metar).setTimelapsePath(timelapsePath).setLiveStreamPath(liveStreamPath).setStaticImage(staticImage)
        .setUpdateInterval(updateInterval).setCamState(camState).setCamType(camType).setLiveImagePath(liveImagePath)
        .setBackupClip(backupClip).setLikes(likes).setHofLabel(hofLabel).setHofPath(hofPath).setGroup(group)
        .setName(name).setBeautyShot(beautyShot).setDisableLogo(disableLogo).build();

    // The key is the URL carried on the response's request, while fetchCamera looks up its own
    // url, so a later hit needs the two strings to match.
    cache.put(response.getRequest().getUrl(), webcam);

    return WebcamResult.of(webcam);
  }
}
