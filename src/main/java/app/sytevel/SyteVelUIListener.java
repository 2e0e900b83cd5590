/*
 * Four callbacks split by outcome: progress, the finished history clear, the updated favorites,
 * and the failure that replaced them.
 */
package app.sytevel;

import app.camera2.CameraItem;

import java.util.List;

/**
 * What RecentSearchSnackbar reports to the search screen from SyteVelViewModel's states.
 */
public interface SyteVelUIListener {
  void onSearchingChanged(boolean isSearching);

  /** The "Clear History" load has ended. */
  void clearSearch();

  void onFavoritesUpdated(List<CameraItem> favorites);

  void onFavoritesError(Exception e);
}
