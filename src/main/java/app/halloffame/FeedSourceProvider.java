/*
 * Dagger-style factory that supplies a FeedSource. get takes a value from the wrapped provider,
 * and build casts it to HofFeedSource and passes it through FeedFactory.create. The result is then
 * checked for null.
 */
package app.halloffame;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedSourceProvider implements Factory {

    public static FeedSourceProvider of(
        FeedFactory factory,
        Provider sourceProvider
    ) {
        return new FeedSourceProvider(factory, sourceProvider);
    }

    private final FeedFactory              factory;

    private final Provider sourceProvider;

    public FeedSourceProvider(
        FeedFactory factory,
        Provider sourceProvider
    ) {
        this.factory        = factory;
        this.sourceProvider = sourceProvider;
    }

    /**
     * source must be a HofFeedSource, or the cast throws ClassCastException.
     */
    public static FeedSource build(FeedFactory factory, Object source) {
        // With the shown FeedFactory, a null source passes the cast and comes back null, so
        // checkNotNull throws NullPointerException with this message.
        return Preconditions.checkNotNull(factory.create((HofFeedSource) source), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeedSource get() {
        // Each call runs build again on the provider's current value.
        return build(this.factory, this.sourceProvider.get());
    }
}
