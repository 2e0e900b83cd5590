package app.halloffame;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.api.ApiService;

public final class HofFeedSourceProvider implements Factory {

    public static HofFeedSourceProvider of(Provider connector) {
        return new HofFeedSourceProvider(connector);
    }

    private final Provider connector;

    public HofFeedSourceProvider(Provider connector) {
        this.connector = connector;
    }

    public static HofFeedSource create(ApiService connector) {
        return new HofFeedSource(connector);
    }

    @Override
    public HofFeedSource get() {
        // Creates a new HofFeedSource each call. The connector value must be an ApiService, or the
        // cast throws.
        return create((ApiService) connector.get());
    }
}
