/*
 * Declares reading the stored default header map and passing in headers to update it.
 */
package com.cysatro.common.network;

import java.util.Map;

public interface DefaultHeadersSource {
    Map<String, String> getDefaultHeaders();

    void updateDefaultHeaders(Map<String, String> headers);
}
