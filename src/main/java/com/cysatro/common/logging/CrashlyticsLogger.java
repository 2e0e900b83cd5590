package com.cysatro.common.logging;

/**
 * ErrorLogger implementation; every method here returns without recording its argument.
 */
public final class CrashlyticsLogger implements ErrorLogger
{
  @Override
  public void logException(Exception e)
  {

  }

  @Override
  public void logThrowable(Throwable e)
  {

  }

  @Override
  public void logMessage(String message)
  {
    if (message != null && message.isEmpty())
    {

    }
  }
}
