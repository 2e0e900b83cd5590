package app.halloffame;

import H5.b_2;
import H5.c_2;

import X5.a_2;

public final class FeedSourceProvider implements c_2 {

    public static FeedSourceProvider of(
        FeedFactory factory,
        a_2 connector
    ) {
        return new FeedSourceProvider(factory, connector);
    }

    private final FeedFactory              factory;

    private final a_2 source;

    public FeedSourceProvider(
        FeedFactory factory,
        a_2 connector
    ) {
        this.factory = factory;
        this.source  = connector;
    }

    /**
     * src must be a HofFeedSource and b_2.d's result a FeedSource, or the cast throws
     * ClassCastException.
     */
    public static FeedSource build(FeedFactory fac, Object src) {
        return (FeedSource) b_2.d(fac.create((HofFeedSource) src));
    }

    @Override
    public FeedSource get() {
        // Each call runs build again on the connector's current value.
        return build(this.factory, this.source.get());
    }
}
