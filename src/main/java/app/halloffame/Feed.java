package app.halloffame;

import I5.b_2;

/**
 * A paged list of CameraSummary items.
 */
public interface Feed {
    /**
     * Load the next page of items.
     */
    b_2 load();

    /**
     * If the feed already has data, return that
     * data. Otherwise fetch the data. If the passed
     * flag is true, refetch the data.
     */
    b_2 loadCached(boolean refresh);
}
