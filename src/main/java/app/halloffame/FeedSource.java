/*
 * Contract for fetching one page from a URI pattern, after a tail item, with a count.
 */
package app.halloffame;

import app.camera2.CameraSummary;

import io.reactivex.Single;

public interface FeedSource {
    Single fetch(String uriPattern, CameraSummary tail, int count);
}
