/*
 * Points the paging in AbstractFeed at the hall-of-fame endpoint with no camera filter.
 */
package app.halloffame;

/**
 * The hall of fame of all cameras, paged by the id of the last item held.
 */
public class AllCameraFeed extends AbstractFeed {
    /**
     * The %1% and %2% placeholders are passed on unfilled to AbstractFeed.
     */
    private static final String HOF_URL = "https://www.webcams.example/mobile/appfiles/common/gethof.php?id=%1%&length=%2%&start=0&direction=older";

    public AllCameraFeed(FeedSource source) {
        super(source, HOF_URL);
    }
}
