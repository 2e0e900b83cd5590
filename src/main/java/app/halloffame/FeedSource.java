package app.halloffame;

import app.camera2.CameraSummary;

import I5.b_2;

public interface FeedSource {
    /**
     * tail is the last item already held, or null to start from the beginning.
     */
    b_2 fetch(String uriPattern, CameraSummary tail, int count);
}
