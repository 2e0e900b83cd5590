/*
 * Keeps, for the whole process, the single ActivityComponent plus two keyed caches of child
 * injectors. buildComponent initialises the core component and creates the graph on the first
 * call. Later calls return that same graph, whatever context they pass. Callers register an
 * injector to receive an int key from the cache, look it up by that key, and release it when done.
 * Both register methods dereference component, so buildComponent must have run first or they throw
 * NullPointerException.
 */
package app.di;

import android.content.Context;

import app.api.HeaderProvider;
import app.core.CoreComponentHolder;
import app.fragment.FragmentInjector;
import app.halloffame.Feed;
import app.hof.HofTimelineInjector;
import app.hof.HofTimelineModule;
import com.cysatro.common.component_cache.ComponentCache;
import com.cysatro.common.component_cache.ComponentCacheImpl;

import com.cysatro.webcams.application.AdditionalCertsProviderImpl;

import java.util.HashMap;
import java.util.Map;

public class ComponentManagerImpl implements ComponentManager {
  private static final ComponentManagerImpl instance =new ComponentManagerImpl();
  /**
   * Header map handed to the core component through the HeaderProvider in buildComponent;
   * getHeaders returns this same map object.
   */
  private static final Map headerMap = new HashMap();
  private ActivityComponent component;

  private final ComponentCache fragmentInjectors = new ComponentCacheImpl();
  private final ComponentCache activityInjectors = new ComponentCacheImpl();


  static Map getHeaderMap() {
    return headerMap;
  }


  public static ComponentManagerImpl getInstance() {
    return instance;
  }

  @Override
  public void releaseFragmentInjector(int key) {
    fragmentInjectors.removeComponent(key);
  }

  @Override
  public int registerFragmentInjector() {
    // Each registration makes a new fragment injector, so two keys never share one.
    FragmentInjector injector = component.getFragmentInjector();
    return fragmentInjectors.cacheComponent(injector);
  }

  @Override
  public FragmentInjector getFragmentInjector(int key) {
    return (FragmentInjector) fragmentInjectors.getComponent(key);
  }

  @Override
  public ActivityComponent getComponent() {
    return component;
  }

  @Override
  public void releaseActivityInjector(int key) {
    activityInjectors.removeComponent(key);
  }

  /**
   * The key must come from registerActivityInjector; the cast relies on this cache holding only
   * timeline injectors, which is all that method stores.
   */
  public HofTimelineInjector getActivityInjector(int key) {
    return (HofTimelineInjector) activityInjectors.getComponent(key);
  }

  public ActivityComponent buildComponent(Context context) {
    if (component == null) {
      CoreComponentHolder.init(context, new HeaderProvider() {
        @Override
        public void setHeaders(Map headers) {
        }

        @Override
        public Map getHeaders() {
          return getHeaderMap();
        }
      }, new AdditionalCertsProviderImpl());
      component = DaggerAppComponent.builder().setParentComponent(CoreComponentHolder.getComponent()).build();
    }
    return component;
  }

  public int registerActivityInjector(int startingPos, Feed feed) {
    // The starting position goes into the module; the returned key is the store's own.
    HofTimelineInjector injector = getComponent().createHofTimelineInjector(new HofTimelineModule(feed, startingPos));
    return activityInjectors.cacheComponent(injector);
  }

}
