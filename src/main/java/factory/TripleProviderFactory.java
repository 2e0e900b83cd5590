/*
 * Dagger factory that, on every get(), pulls a context and two SharedService values from its three
 * providers and builds a new ContextComponent; create() wraps the providers and newInstance builds
 * directly.
 */
package factory;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;
import shared.SharedService;

/**
 * Creates a {@link ContextComponent} from a context and two shared services.
 */
public final class TripleProviderFactory implements Factory {
    private final Provider contextProvider;
    private final Provider firstProvider;
    private final Provider secondProvider;

    public TripleProviderFactory(Provider contextProvider, Provider firstProvider, Provider secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static TripleProviderFactory create(Provider contextProvider, Provider firstProvider, Provider secondProvider) {
        return new TripleProviderFactory(contextProvider, firstProvider, secondProvider);
    }

    public static ContextComponent newInstance(Context context, SharedService firstService, SharedService secondService) {
        return new ContextComponent(context, firstService, secondService);
    }

    @Override
    public ContextComponent get() {
        // Both services share one type, so order matters: firstProvider feeds the second
        // constructor argument and secondProvider the third, and swapping them would still
        // compile.
        return newInstance((Context) this.contextProvider.get(), (SharedService) this.firstProvider.get(),
                (SharedService) this.secondProvider.get());
    }
}
