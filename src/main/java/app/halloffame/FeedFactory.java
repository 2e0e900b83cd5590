package app.halloffame;

public class FeedFactory {
    FeedSource create(HofFeedSource src) {
        // Returns the given source itself, without wrapping.
        return src;
    }
}
