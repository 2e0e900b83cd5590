/*
 * An ApiService backed by BaseApiClient and the given OkHttpClient. The header provider serves as
 * the source of default params and as the receiver of headers reported to the listener.
 */
package app.api;

import okhttp3.OkHttpClient;

import java.util.Map;
import java.util.Objects;

public class ApiServiceImpl extends BaseApiClient implements ApiService {

    private final HeaderProvider headerProvider;

    public ApiServiceImpl(OkHttpClient httpClient, HeaderProvider headerProvider) {
        super(httpClient);
        this.headerProvider = headerProvider;
    }

    @Override
    protected Map getDefaultParams() {
        // Without a header provider, both the default params and the listener are null.
        return Objects.nonNull(headerProvider) ? headerProvider.getHeaders() : null;
    }

    @Override
    protected HeadersListener getHeadersListener() {
        return Objects.nonNull(headerProvider) ? headers -> headerProvider.setHeaders(headers) : null;
    }
}
