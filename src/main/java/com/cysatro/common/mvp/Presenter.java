/*
 * Lifecycle callbacks a presenter receives; create and resume pass the view.
 */
package com.cysatro.common.mvp;

public interface Presenter<T extends View>
{
  void onCreate(T view);

  void onDestroy();

  void onResume(T view);

  void onPause();
}
