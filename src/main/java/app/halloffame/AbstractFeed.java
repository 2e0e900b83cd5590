/*
 * Keeps a growing list of CameraSummary items fetched page by page from a FeedSource. load asks
 * for the page after the last stored item. loadCached serves the stored list unless it is empty or
 * a reload is requested, and a reload clears the list before the new page is stored. A failed
 * fetch falls back to the stored list.
 */
package app.halloffame;

import app.camera2.CameraSummary;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFeed implements Feed {
    private final FeedSource   source;
    private final String       uriPattern;
    // guarded by 'items'
    private final List<CameraSummary> items;

    protected AbstractFeed(FeedSource source, String uriPattern) {
        this.items      = new ArrayList<CameraSummary>();
        this.source     = source;
        this.uriPattern = uriPattern;
    }

    private Single fetch(boolean reload) {
        // The cursor is the last stored item, or null on reload or when nothing is stored, so the
        // source starts from its first page; each page asks for 60 items.
        return source.fetch(
            uriPattern, !items.isEmpty() && !reload ? items.get(items.size() - 1) : null, 60
        ).map(page -> storeResult(reload, (PageResult) page)
        ).onErrorReturn(error -> fallback((Throwable) error));
    }

    private PageResult storeResult(boolean reload, PageResult result) {
        // An unsuccessful page leaves the list unchanged but is still passed on.
        if (result.isSuccessful()) {
            synchronized (items) {
                if (reload) {
                    items.clear();
                }
                items.addAll(result.getItems());
            }
        }

        return result;
    }

    private PageResult fallback(Throwable error) {
        // While items exist, an error is turned into a successful page of them; otherwise the
        // result is an unsuccessful empty page.
        if (!items.isEmpty()) {
            return PageResult.of(items);
        }
        return PageResult.empty();
    }

    @Override
    public Single load() {
        return fetch(false);
    }

    @Override
    public Single loadCached(boolean reload) {
        synchronized (items) {
            if (items.isEmpty() || reload) {

                return fetch(reload);
            }

            return Single.just(PageResult.of(items));
        }
    }
}
