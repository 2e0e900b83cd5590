/*
 * Forwards errors to Firebase Crashlytics: exceptions and throwables are recorded as non-fatal
 * reports, and text messages become log lines.
 */
package com.cysatro.common.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * ErrorLogger implementation that hands exceptions and non-empty messages to Crashlytics.
 */
public final class CrashlyticsLogger implements ErrorLogger
{
  @Override
  public void logException(Exception e)
  {
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  @Override
  public void logThrowable(Throwable e)
  {
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  @Override
  public void logMessage(String message)
  {
    // Null or empty text is skipped, so no blank entries reach the log.
    if (message != null && !message.isEmpty())
    {
      FirebaseCrashlytics.getInstance().log(message);
    }
  }
}
