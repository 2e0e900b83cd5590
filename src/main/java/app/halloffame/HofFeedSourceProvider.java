package app.halloffame;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.api.ApiService;

public final class HofFeedSourceProvider implements Factory {

    public static HofFeedSourceProvider of(Provider apiServiceProvider) {
        return new HofFeedSourceProvider(apiServiceProvider);
    }

    private final Provider apiServiceProvider;

    public HofFeedSourceProvider(Provider apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static HofFeedSource create(ApiService apiService) {
        return new HofFeedSource(apiService);
    }

    @Override
    public HofFeedSource get() {
        // Creates a new HofFeedSource each call. The provider's value must be an ApiService, or
        // the cast throws.
        return create((ApiService) apiServiceProvider.get());
    }
}
