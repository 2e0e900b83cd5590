/*
 * Base class giving each service subclass the shared ApiService it sends requests through.
 */
package app.api;

public abstract class BaseService {
    protected final ApiService apiClient;

    protected BaseService(ApiService apiService) {
        this.apiClient = apiService;
    }
}
