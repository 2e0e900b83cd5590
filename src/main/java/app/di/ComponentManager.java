/*
 * Gives access to the root component, and lets callers register, fetch and release child injectors
 * by key.
 */
package app.di;

import app.fragment.FragmentInjector;

public interface ComponentManager {

  ActivityComponent getComponent();

  int registerFragmentInjector();

  void releaseFragmentInjector(int key);

  FragmentInjector getFragmentInjector(int key);

  void releaseActivityInjector(int key);
}
