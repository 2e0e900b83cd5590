/*
 * Activity base that forwards lifecycle events to a presenter that subclasses assign; each forward
 * is skipped while that presenter is null.
 */
package com.cysatro.common.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AbstractMvpActivity<P extends Presenter<V>, V extends View> extends AppCompatActivity
{
  protected P presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy()
  {
    // Only a finishing activity destroys and drops its presenter; a recreation leaves it intact.
    if (presenter != null && isFinishing())
    {
      presenter.onDestroy();
      presenter = null;
    }

    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    if (presenter != null)
    {
      presenter.onPause();
    }

    super.onPause();
  }

  @Override
  protected void onResume()
  {
    // The presenter resumes after the platform does, while on pause it is told before.
    super.onResume();

    if (presenter != null)
    {
      presenter.onResume(getView());
    }
  }

  public abstract V getView();
}
