/*
 * Keeps the current view and one CompositeDisposable for subclasses. Subclasses add their
 * subscriptions to disposables and read attachedView, which is null after detach.
 */
package app.mvp;

import com.cysatro.common.mvp.Presenter;
import com.cysatro.common.mvp.View;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter base of the app.* screens: attach() hands it the view, detach() drops the view and
 * cancels the requests still running. The host activity drives it through Presenter: resume hands
 * over the current view, destroy detaches.
 */
public abstract class BasePresenter implements Presenter<View> {

    protected View attachedView;
    /**
     * Final and kept for the presenter's whole life; clear() empties it but leaves it usable.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void attach(View view) {
        attachedView = view;
    }

    public void detach() {
        attachedView = null;
        // clear(), not dispose(), so a presenter kept for a recreated activity can attach again.
        disposables.clear();
    }

    /**
     * onCreate and onResume only replace the view, so a new activity instance takes over without a
     * separate attach call.
     */
    @Override
    public void onCreate(View view) {
        attachedView = view;
    }

    @Override
    public void onResume(View view) {
        attachedView = view;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        detach();
    }
}
