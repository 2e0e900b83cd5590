/*
 * Reads System.currentTimeMillis and gets seconds by integer division, so 1999 ms yields 1 second
 * and the remainder is dropped.
 */
package com.cysatro.common.baseutils.time_provider.impl;

import com.cysatro.common.baseutils.time_provider.TimeProvider;

public class TimeProviderImpl implements TimeProvider {

    @Override
    public long getTimeMilli() {
        return System.currentTimeMillis();
    }

    @Override
    public long getTimeSeconds() {
        return getTimeMilli() / 1000L;
    }
}
