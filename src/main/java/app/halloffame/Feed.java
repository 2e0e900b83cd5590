package app.halloffame;

import io.reactivex.Single;

/**
 * A paged list of CameraSummary items.
 */
public interface Feed {
    /**
     * Load the next page of items.
     */
    Single load();

    /**
     * If the feed already has data, return that
     * data. Otherwise fetch the data. If the passed
     * flag is true, refetch the data.
     */
    Single loadCached(boolean refresh);
}
