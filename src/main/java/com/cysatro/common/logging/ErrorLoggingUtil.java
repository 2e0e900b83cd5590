package com.cysatro.common.logging;

import com.cysatro.common.dagger_2.CommonComponentHolder;

/**
 * Little utility class to abstract the retrieval of the {@link ErrorLogger} through the
 * {@link CommonComponentHolder}.
 */
public class ErrorLoggingUtil
{
  public static ErrorLogger getErrorLogger()
  {
    // The logger is looked up on every call; this class caches nothing.
    return CommonComponentHolder.getCommonComponent().getErrorLogger();
  }
}
