/*
 * Contract for reporting exceptions, throwables and free-text messages to an error sink.
 */
package com.cysatro.common.logging;

public interface ErrorLogger
{
  void logException(Exception e);

  void logThrowable(Throwable t);

  void logMessage(String message);
}
