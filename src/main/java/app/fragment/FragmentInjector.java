/*
 * Hands the screen its FragmentDependency, whose held feed later screens read back.
 */
package app.fragment;

/**
 * Per-registration injector for the live camera screen; its feed provider outlives the screen.
 */
public interface FragmentInjector {
  FragmentDependency getFeedProvider();
}
