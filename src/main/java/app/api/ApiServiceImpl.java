package app.api;

import okhttp3.OkHttpClient;

import java.util.Map;
import java.util.Objects;

public class ApiServiceImpl extends BaseApiClient implements ApiService {

    private final HeaderProvider cache;

    public ApiServiceImpl(OkHttpClient httpClient, HeaderProvider cache) {
        super(httpClient);
        this.cache = cache;
    }

    /**
     * Without a HeaderProvider no default params are supplied.
     */
    @Override
    protected Map getDefaultParams() {
        return Objects.nonNull(cache) ? cache.getHeaders() : null;
    }

    /**
     * Received headers go back into the same provider that supplies the defaults.
     */
    @Override
    protected HeadersListener getHeadersListener() {
        return Objects.nonNull(cache) ? headers -> cache.setHeaders(headers) : null;
    }
}
