/*
 * Dagger component assembled from NetworkModule and AppContextModule. It exposes the context, the
 * HTTP clients, the error logger, the Rx helpers, the time source and the network utility.
 */
package com.cysatro.common.dagger_2;

import android.content.Context;

import com.cysatro.common.baseutils.time_provider.TimeProvider;
import com.cysatro.common.interactor.RxUtilsProvider;
import com.cysatro.common.logging.ErrorLogger;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkModule;
import com.cysatro.common.network.NetworkUtil;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
@Component(modules = { NetworkModule.class, AppContextModule.class })
public interface CommonComponent {
    Context getApplicationContext();
    HttpClient getHttpClient();
    ErrorLogger getErrorLogger();
    RxUtilsProvider gerRxUtilProvider();
    TimeProvider timeProvider();

    NetworkUtil getNetworkUtil();
    OkHttpClient getOkHttpClient();
}
