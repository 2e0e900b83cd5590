/*
 * Activity base that gives subclasses the process-wide ComponentManagerImpl singleton through
 * getComponentManager.
 */
package app.di;

public abstract class InjectableActivity extends androidx.appcompat.app.AppCompatActivity {
  private final ComponentManager componentManager = ComponentManagerImpl.getInstance();

  protected ComponentManager getComponentManager() {
    return componentManager;
  }

}
