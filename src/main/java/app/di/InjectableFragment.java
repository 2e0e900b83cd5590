/*
 * Fragment base exposing the shared ComponentManagerImpl singleton to subclasses via
 * getComponentManager.
 */
package app.di;

public class InjectableFragment extends androidx.fragment.app.Fragment {
  private final ComponentManager componentManager = ComponentManagerImpl.getInstance();

  protected ComponentManager getComponentManager() {
    return componentManager;
  }


}
