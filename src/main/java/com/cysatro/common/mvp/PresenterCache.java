/*
 * Process-wide, synchronized id-to-presenter map that lets presenters outlive their activity or
 * fragment between save and recreation.
 */
package com.cysatro.common.mvp;

import java.util.HashMap;
import java.util.Map;

class PresenterCache
{
  private final static Map<Integer, Presenter> presenterCache = new HashMap<>();

  static synchronized int cachePresenter(Presenter presenter)
  {
    // Picks the smallest free id from 1 up: with 1 and 2 taken it returns 3, and after 1 is
    // removed the next call gets 1 again.
    Integer id = 1;
    while (presenterCache.containsKey(id) || id == 0)
    {
      id++;
    }
    presenterCache.put(id, presenter);
    return id;
  }


  static synchronized <T> T getPresenter(int presenterCacheId, Class<T> presenterClass)
  {
    if (presenterCache.isEmpty())
    {
      return null;
    }

    Presenter p = presenterCache.get(presenterCacheId);

    if (p == null)
    {
      return null;
    }

    return presenterClass.cast(p);
  }

  static synchronized void removePresenterFromCache(int presenterCacheId)
  {
    if (presenterCache.isEmpty() && !presenterCache.containsKey(presenterCacheId))
    {
      return;
    }

    presenterCache.remove(presenterCacheId);
  }
}
