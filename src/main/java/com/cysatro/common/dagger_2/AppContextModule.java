/*
 * Supplies the application Context, an ErrorLogger, a TimeProvider and an RxUtilsProvider to a
 * Dagger graph, each marked @Singleton. The Context and the logger come from instance fields set
 * at construction, while the other two come from static providers.
 */
package com.cysatro.common.dagger_2;

import android.content.Context;

import com.cysatro.common.baseutils.time_provider.TimeProvider;
import com.cysatro.common.baseutils.time_provider.impl.TimeProviderImpl;
import com.cysatro.common.interactor.RxUtilsProvider;
import com.cysatro.common.interactor.RxUtilsProviderImpl;
import com.cysatro.common.logging.CrashlyticsLogger;
import com.cysatro.common.logging.ErrorLogger;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppContextModule {

    private final Context context;
    private final ErrorLogger errorLogger;

    /**
     * Without an explicit logger, a new CrashlyticsLogger is used.
     */
    AppContextModule(Context context) {
        this.context = context;
        this.errorLogger = new CrashlyticsLogger();
    }

    AppContextModule(Context context, ErrorLogger errorLogger) {
        this.context = context;
        this.errorLogger = errorLogger;
    }

    @Provides
    @Singleton
    public Context getContext() {
        return context;
    }

    @Provides
    @Singleton
    public ErrorLogger getErrorLogger() {
        return errorLogger;
    }

    @Provides
    @Singleton
    static TimeProvider timeProvider() {
        return new TimeProviderImpl();
    }

    @Provides
    @Singleton
    public static RxUtilsProvider getRxUtilsProvider(RxUtilsProviderImpl provider) {
        return provider;
    }
}
