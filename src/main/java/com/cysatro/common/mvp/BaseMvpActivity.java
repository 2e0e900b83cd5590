/*
 * Deprecated activity base that keeps its presenter across recreation. When a non-finishing
 * activity saves state, the presenter is parked in PresenterCache and the returned id goes into
 * the bundle, so onDestroy sees a non-zero id and leaves the presenter alone. The next instance
 * reads that id in onCreate, takes the presenter back and drops the cache entry, resetting the id
 * to 0. A component cache id travels through the bundle alongside it.
 */
package com.cysatro.common.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

@Deprecated
public abstract class BaseMvpActivity<T extends Presenter<V>, V extends View> extends AppCompatActivity
{
  protected T presenter;

  private String PRESENTER_CACHE_KEY = "presenter_cache_key";
  /**
   * 0 means no cached presenter; PresenterCache never hands out 0, so it works as the sentinel.
   */
  private int presenterCacheId = 0;

  private String COMPONENT_CACHE_KEY = "component_cache_key";
  private int componentCacheId = 0;

  protected abstract Class<T> getPresenterClass();

  protected abstract V getView();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null)
    {
      if (savedInstanceState.containsKey(PRESENTER_CACHE_KEY))
      {
        presenterCacheId = savedInstanceState.getInt(PRESENTER_CACHE_KEY);
        // A saved id of 0, written when no presenter existed, finds nothing and yields null.
        presenter = getCachedPresenter(presenterCacheId, getPresenterClass());
        removePresenterFromCache();
      }

      if (savedInstanceState.containsKey(COMPONENT_CACHE_KEY))
      {
        componentCacheId = savedInstanceState.getInt(COMPONENT_CACHE_KEY, 0);
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    if (!isFinishing())
    {
      // Caches only once per instance: a repeated save reuses the id already held.
      if (presenterCacheId == 0 && presenter != null)
      {
        presenterCacheId = PresenterCache.cachePresenter(presenter);
      }
    }
    else
    {
      // A finishing activity gives up its slot, so onDestroy below destroys the presenter.
      PresenterCache.removePresenterFromCache(presenterCacheId);
      presenterCacheId = 0;
    }

    outState.putInt(PRESENTER_CACHE_KEY, presenterCacheId);
    outState.putInt(COMPONENT_CACHE_KEY, componentCacheId);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy()
  {
    if (isFinishing())
    {
      removePresenterFromCache();
    }

    // A presenter still cached is kept for the recreated instance, which reclaims it.
    if (presenter != null && presenterCacheId == 0)
    {
      presenter.onDestroy();
      presenter = null;
    }

    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    presenter.onPause();
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // A save not followed by recreation, such as a return from the background, leaves an entry;
    // dropping it resets the id to 0 so a later finish destroys the presenter.
    removePresenterFromCache();
    presenter.onResume(getView());
  }

  private T getCachedPresenter(int presenterCacheId, Class<T> presenterClass)
  {
    return PresenterCache.getPresenter(presenterCacheId, presenterClass);
  }

  public int getComponentCacheId()
  {
    return componentCacheId;
  }

  private void removePresenterFromCache()
  {
    if (presenterCacheId != 0)
    {
      PresenterCache.removePresenterFromCache(presenterCacheId);
      presenterCacheId = 0;
    }
  }

  public void setComponentCacheId(int componentCacheId)
  {
    this.componentCacheId = componentCacheId;
  }
}
