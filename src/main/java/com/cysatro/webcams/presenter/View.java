/*
 * Base interface for presenter views, exposing a deprecated context provider.
 */
package com.cysatro.webcams.presenter;

import com.cysatro.webcams.utils.ContextProvider;

public interface View {
    @Deprecated
    ContextProvider getContextProvider();
}
