/*
 * Display contract the presenter drives. It renders the webcam, the clock, the grid and errors,
 * and opens the fullscreen, map, share and info screens.
 */
package livecamera;

import com.cysatro.common.mvp.View;

import java.util.List;

import app.camera2.Webcam;

/**
 * The live camera screen as its presenter drives it, on the main thread.
 */
public interface LiveCameraView extends View {

    void setUpViews();

    void showCamera(Webcam webcam);

    boolean uses12HourClock();

    void showTime(String time);

    /** Columns of the Hall of Fame grid; the presenter loads more twelve rows before the end. */
    int getSpanCount();

    /**
     * clearItems empties the grid, and showItems appends to it.
     */
    void clearItems();

    /** Adds the given items to the grid. */
    void showItems(List items);

    void showLoadMore(boolean show);

    void hideProgress();

    void showError(String message);

    void toggleFavorite();

    void showFullscreen();

    void showMap();

    void share();

    void showInfo();
}
