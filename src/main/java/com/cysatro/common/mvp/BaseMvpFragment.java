/*
 * Fragment counterpart of the activity base: the presenter is parked in PresenterCache on save,
 * reclaimed by id in onCreate of the recreated fragment, and destroyed in onDestroy only when no
 * cache id remains. Whether to keep or drop it depends on the host activity's finishing state.
 */
package com.cysatro.common.mvp;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseMvpFragment<T extends Presenter<V>, V extends View> extends Fragment
{
  protected T presenter;

  private String PRESENTER_CACHE_KEY = "presenter_cache_key";
  /**
   * Starts at 0, the value meaning nothing is cached.
   */
  private int presenterCacheId;

  protected abstract Class<T> getPresenterClass();

  protected abstract V getPresenterView();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null)
    {
      if (savedInstanceState.containsKey(PRESENTER_CACHE_KEY))
      {
        presenterCacheId = savedInstanceState.getInt(PRESENTER_CACHE_KEY);
        presenter = getCachedPresenter(presenterCacheId, getPresenterClass());
        removePresenterFromCache();
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    Activity activity = getActivity();

    // A missing activity counts as finishing, so the entry is dropped and the presenter will be
    // destroyed.
    if (activity != null && !activity.isFinishing())
    {
      if (presenterCacheId == 0 && presenter != null)
      {
        presenterCacheId = PresenterCache.cachePresenter(presenter);
      }
    }
    else
    {
      removePresenterFromCache();
    }

    outState.putInt(PRESENTER_CACHE_KEY, presenterCacheId);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy()
  {
    Activity activity = getActivity();

    // Same rule as on save: no activity, or a finishing one, releases the cache slot first.
    if (activity == null || activity.isFinishing())
    {
      removePresenterFromCache();
    }

    // A presenter still cached is kept for the recreated fragment, which reclaims it.
    if (presenter != null && presenterCacheId == 0)
    {
      presenter.onDestroy();
      presenter = null;
    }

    super.onDestroy();
  }

  @Override
  public void onPause()
  {
    presenter.onPause();
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Drops an entry left by a save that was not followed by recreation, so the id is 0 again.
    removePresenterFromCache();
    presenter.onResume(getPresenterView());
  }

  private T getCachedPresenter(int presenterCacheId, Class<T> presenterClass)
  {
    return PresenterCache.getPresenter(presenterCacheId, presenterClass);
  }

  private void removePresenterFromCache()
  {
    if (presenterCacheId != 0)
    {
      PresenterCache.removePresenterFromCache(presenterCacheId);
      presenterCacheId = 0;
    }
  }
}
