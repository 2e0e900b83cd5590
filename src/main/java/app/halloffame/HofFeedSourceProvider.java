package app.halloffame;

import H5.c_2;

import X5.a_2;

import app.api.ApiService;

public final class HofFeedSourceProvider implements c_2 {

    public static HofFeedSourceProvider of(a_2 connector) {
        return new HofFeedSourceProvider(connector);
    }

    private final a_2 connector;

    public HofFeedSourceProvider(a_2 connector) {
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
