/*
 * Supplies the current time as milliseconds or seconds through a replaceable interface.
 */
package com.cysatro.common.baseutils.time_provider;

public interface TimeProvider {
    long getTimeMilli();
    long getTimeSeconds();
}
