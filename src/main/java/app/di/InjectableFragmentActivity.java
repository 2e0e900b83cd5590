package app.di;

import app.base.BaseActivity;

/**
 * All subclasses share the one process-wide ComponentManagerImpl, taken at construction.
 */
public abstract class InjectableFragmentActivity extends BaseActivity {

  private final ComponentManager componentManager = ComponentManagerImpl.getInstance();

  protected ComponentManager getComponentManager() {
    return componentManager;
  }
}
