package app.di;

import android.content.Context;

import app.api.HeaderProvider;
import app.core.CoreComponentHolder;
import app.fragment.FragmentInjector;
import app.halloffame.Feed;
import app.hof.HofTimelineInjector;
import app.hof.HofTimelineModule;
import app.store.InstanceStore;
import app.store.InstanceStoreImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton, created eagerly; component stays null until buildComponent runs.
 */
public class ComponentManagerImpl implements ComponentManager {
  private static final ComponentManagerImpl instance =new ComponentManagerImpl();
  /**
   * Static and shared: the header provider below returns this same map, not a copy.
   */
  private static final Map cacheMap = new HashMap();
  private ActivityComponent component;

  private final InstanceStore fragmentInjectors = new InstanceStoreImpl();
  private final InstanceStore activityInjectors = new InstanceStoreImpl();


  static Map getCacheMap() {
    return cacheMap;
  }


  public static ComponentManagerImpl getInstance() {
    return instance;
  }

  @Override
  public void releaseFragmentInjector(int key) {
    fragmentInjectors.remove(key);
  }

  @Override
  public int registerFragmentInjector() {
    // Needs buildComponent first, since component is null until then; each registration stores a
    // new injector.
    FragmentInjector injector = component.getFragmentInjector();
    return fragmentInjectors.add(injector);
  }

  @Override
  public FragmentInjector getFragmentInjector(int key) {
    return (FragmentInjector) fragmentInjectors.get(key);
  }

  @Override
  public ActivityComponent getComponent() {
    return component;
  }

  @Override
  public void releaseActivityInjector(int key) {
    activityInjectors.remove(key);
  }

  public HofTimelineInjector getActivityInjector(int key) {
    return (HofTimelineInjector) activityInjectors.get(key);
  }

  public ActivityComponent buildComponent(Context context) {
    // The graph is built only once; later calls ignore their context and return the first
    // component.
    if (component == null) {
      CoreComponentHolder.init(context, new HeaderProvider() {
        @Override
        public void setHeaders(Map headers) {
        }

        @Override
        public Map getHeaders() {
          return getCacheMap();
        }
      }, new TrustedRootCertificates());
      component = DaggerAppComponent.builder().setParentComponent(CoreComponentHolder.getComponent()).build();
    }
    return component;
  }

  public int registerActivityInjector(int key, Feed repository) {
    // The given key goes into the module; the returned key is the store's own and may differ.
    HofTimelineInjector injector = getComponent().createHofTimelineInjector(new HofTimelineModule(repository, key));
    return activityInjectors.add(injector);
  }

}
