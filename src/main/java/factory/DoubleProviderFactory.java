/*
 * Dagger factory that, on every get(), pulls a context and an argument from its two providers and
 * builds a new DependentComponent; the static newInstance does the same build without providers.
 */
package factory;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a {@link DependentComponent} from a context and a {@link ContextComponent}.
 */
public final class DoubleProviderFactory implements Factory {
    private final Provider contextProvider;
    private final Provider argProvider;

    public DoubleProviderFactory(Provider contextProvider, Provider argProvider) {
        this.contextProvider = contextProvider;
        this.argProvider = argProvider;
    }

    public static DoubleProviderFactory create(Provider contextProvider, Provider argProvider) {
        return new DoubleProviderFactory(contextProvider, argProvider);
    }

    public static DependentComponent newInstance(Context context, Object arg) {
        // The argument arrives untyped and is cast, so a provider yielding anything but a
        // ContextComponent throws ClassCastException here.
        return new DependentComponent(context, (ContextComponent) arg);
    }

    @Override
    public DependentComponent get() {
        return newInstance((Context) this.contextProvider.get(), this.argProvider.get());
    }
}
