/*
 * Single-method source of an Android Context for its callers.
 */
package com.cysatro.webcams.utils;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
