/*
 * getLikes chains two Singles: the webcam list loads first, then the liked cameras from
 * LikedCamerasRepo, and the join runs inside the second map. An error from either load reaches the
 * subscriber as a Single error.
 */
package app.viewmodel;

import app.camera2.CameraItem;
import app.webcams.WebcamList;
import app.webcams.WebcamListSource;

import com.cysatro.webcams.domain.liked_cameras.LikedCameraResponse;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasRepo;
import com.cysatro.webcams.objects.CameraObject;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the liked ids stored in the database against the current webcam list; the result holds
 * the list's CameraItems, in the order they were liked.
 */
public class ViewModelFactoryImpl implements ViewModelFactory {
  private final LikedCamerasRepo likes;
  private final WebcamListSource webcams;

  public ViewModelFactoryImpl(LikedCamerasRepo likes, WebcamListSource webcams) {
    this.likes = likes;
    this.webcams = webcams;
  }

  @Override
  public Single getLikes() {
    return webcams.load().flatMap(list -> likes.getLikedCameras().map(liked -> {
      List matches = new ArrayList();
      // An unsuccessful likes load still gives a response, flagged unsuccessful, with an empty
      // list.
      if (liked.isSuccessful()) {
        for (CameraObject like : liked.getCameraObjects()) {
          // There is no break after a match, so every list entry carrying the liked id is added.
          // Example: likes [7, 3] against a list holding 3 and 7 gives [7, 3].
          for (Object item : ((WebcamList) list).getCameras()) {
            // Likes without a camera id are skipped.
            if (like.getCamId() != null && like.getCamId().equals(((CameraItem) item).getCameraId())) {
              matches.add(item);
            }
          }
        }
      }
      return new LikedCameraResponse(liked.isSuccessful(), matches);
    }));
  }
}
