/*
 * Subclasses read the protected view field. onCreate and onResume set it, and onPause and
 * onDestroy clear it, so an override of these methods that skips super leaves view stale.
 */
package com.cysatro.common.mvp;

/**
 * Holds the attached view: set on create and resume, dropped on pause and destroy, so code running
 * while paused must expect view to be null.
 */
public abstract class AbstractPresenter<T extends View> implements Presenter<T>
{
  protected T view;

  @Override
  public void onCreate(T view)
  {
    this.view = view;
  }

  @Override
  public void onDestroy()
  {
    this.view = null;
  }

  @Override
  public void onResume(T view)
  {
    this.view = view;
  }

  @Override
  public void onPause()
  {
    this.view = null;
  }
}
