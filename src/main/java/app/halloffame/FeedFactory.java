/*
 * Hands the given HofFeedSource back unchanged as its FeedSource.
 */
package app.halloffame;

public class FeedFactory {
    FeedSource create(HofFeedSource source) {
        return source;
    }
}
