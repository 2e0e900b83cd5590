package factory;

import android.content.Context;

import binding.ValueFactory;
import provider.ValueProvider;
import shared.SharedService;

/**
 * Creates a {@link ContextComponent} from a context and two shared services.
 */
public final class TripleProviderFactory implements ValueFactory {
    private final ValueProvider contextProvider;
    private final ValueProvider firstProvider;
    private final ValueProvider secondProvider;

    /**
     * Provider order must match the constructor: context first, then the two shared services.
     */
    public TripleProviderFactory(ValueProvider contextProvider, ValueProvider firstProvider, ValueProvider secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static TripleProviderFactory create(ValueProvider contextProvider, ValueProvider firstProvider, ValueProvider secondProvider) {
        return new TripleProviderFactory(contextProvider, firstProvider, secondProvider);
    }

    /**
     * Lets callers build a ContextComponent directly from ready values without going through
     * providers.
     */
    public static ContextComponent newInstance(Context context, SharedService firstService, SharedService secondService) {
        return new ContextComponent(context, firstService, secondService);
    }

    @Override
    public ContextComponent get() {
        return newInstance((Context) this.contextProvider.get(), (SharedService) this.firstProvider.get(),
                (SharedService) this.secondProvider.get());
    }
}
