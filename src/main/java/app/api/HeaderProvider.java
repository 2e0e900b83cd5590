/*
 * Contract for reading and replacing a map of request headers.
 */
package app.api;

import java.util.Map;

public interface HeaderProvider {
    Map getHeaders();

    void setHeaders(Map map);
}
