/*
 * Presenter base holding two RxJava subscription groups, one emptied on pause and one on destroy,
 * so work can be tied to the matching lifecycle end.
 */
package com.cysatro.common.mvp;

import io.reactivex.disposables.CompositeDisposable;

public abstract class AbstractRxPresenter<T extends View> extends AbstractPresenter<T>
{
  protected final CompositeDisposable onDestroyCompositeDisposable = new CompositeDisposable();
  protected final CompositeDisposable onPauseCompositeDisposable = new CompositeDisposable();

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    onDestroyCompositeDisposable.clear();
  }

  @Override
  public void onPause()
  {
    super.onPause();

    onPauseCompositeDisposable.clear();
  }
}
