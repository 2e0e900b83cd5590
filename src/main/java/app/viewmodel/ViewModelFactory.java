/*
 * The Single's element type is left raw; ViewModelFactoryImpl emits a LikedCameraResponse.
 */
package app.viewmodel;

import io.reactivex.Single;

/**
 * The liked cameras that are still in the webcam list.
 */
public interface ViewModelFactory {
  Single getLikes();
}
