/*
 * MVP activity base that exposes the single shared ComponentManagerImpl to subclasses through
 * getComponentManager.
 */
package app.di;

import com.cysatro.common.mvp.BaseMvpActivity;

public abstract class InjectableFragmentActivity extends BaseMvpActivity {

  private final ComponentManager componentManager = ComponentManagerImpl.getInstance();

  protected ComponentManager getComponentManager() {
    return componentManager;
  }
}
