/*
 * Declares calls only and holds no state. attach and start take the screen's View, and detach
 * takes none.
 */
package livecamera;

import com.cysatro.common.mvp.View;

/**
 * What the live camera screen asks of its presenter: attach/start/detach from the screen's
 * lifecycle, the grid's scrolling and refresh, and the screen's actions.
 */
public interface LiveCameraActions {

    void attach(View view);

    void start(View view);

    void detach();

    /**
     * The grid's first visible position, the visible item count and the total item count.
     */
    void onScrolled(int firstVisible, int visibleCount, int totalCount);

    void onRefresh();

    void onFavoriteClicked();

    void onFullscreenClicked();

    void onMapClicked();

    void onShareClicked();

    void onInfoClicked();
}
