package app.halloffame;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedSourceProvider implements Factory {

    public static FeedSourceProvider of(
        FeedFactory factory,
        Provider connector
    ) {
        return new FeedSourceProvider(factory, connector);
    }

    private final FeedFactory              factory;

    private final Provider source;

    public FeedSourceProvider(
        FeedFactory factory,
        Provider connector
    ) {
        this.factory = factory;
        this.source  = connector;
    }

    /**
     * src must be a HofFeedSource and checkNotNull's result a FeedSource, or the cast throws
     * ClassCastException.
     */
    public static FeedSource build(FeedFactory fac, Object src) {
        return (FeedSource) Preconditions.checkNotNull(fac.create((HofFeedSource) src), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeedSource get() {
        // Each call runs build again on the connector's current value.
        return build(this.factory, this.source.get());
    }
}
