package factory;

import android.content.Context;

import binding.ValueFactory;
import provider.ValueProvider;

/**
 * Creates a {@link DependentComponent} from a context and a {@link ContextComponent}.
 */
public final class DoubleProviderFactory implements ValueFactory {
    private final ValueProvider contextProvider;
    private final ValueProvider argProvider;

    public DoubleProviderFactory(ValueProvider contextProvider, ValueProvider argProvider) {
        this.contextProvider = contextProvider;
        this.argProvider = argProvider;
    }

    public static DoubleProviderFactory create(ValueProvider contextProvider, ValueProvider argProvider) {
        return new DoubleProviderFactory(contextProvider, argProvider);
    }

    /**
     * The argument is typed Object and cast here, so a value that is not a ContextComponent fails
     * only when the component is created.
     */
    public static DependentComponent newInstance(Context context, Object arg) {
        return new DependentComponent(context, (ContextComponent) arg);
    }

    @Override
    public DependentComponent get() {
        return newInstance((Context) this.contextProvider.get(), this.argProvider.get());
    }
}
