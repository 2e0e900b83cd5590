/*
 * Runs HTTP requests through one shared OkHttpClient and exposes each as a Single of the body
 * text. get and post build an OkHttp Request carrying the headers from AbstractHttpClient, then
 * makeRequest wraps it. Subscribing enqueues the call, a successful response emits its body and
 * stores any Authorization header as the new user token, and disposing cancels the call. Non-2xx
 * replies, missing bodies and I/O errors reach the subscriber as errors.
 */
package com.cysatro.common.network.http_client;

import com.cysatro.common.network.ServerSetting;
import com.cysatro.common.network.auth_token_repo.AuthTokenRepo;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClientImpl extends AbstractHttpClient implements HttpClient {


    /**
     * Shared by all instances, so the connection pool and the ServerSetting interceptor apply to
     * every request from any HttpClientImpl.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new ServerSetting()).build();
    private final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private HttpClientImpl(AuthTokenRepo authTokenRepo) {
        super(authTokenRepo);
    }

    public static HttpClientImpl createRxHttpClientImpl(AuthTokenRepo authTokenRepo) {
        return new HttpClientImpl(authTokenRepo);
    }

    @Override
    public Single<String> get(String url) {
        Request okRequest = new Request.Builder()
                .headers(getOkHeaders())
                .url(url)
                .build();

        return makeRequest(okRequest);
    }

    /**
     * Without a JSON body no method is set, so the OkHttp builder's default sends the request as a
     * GET to the same URL.
     */
    @Override
    public Single<String> post(String url, Params params) {
        Request.Builder okHttpRequestBuilder = new Request.Builder()
                .headers(getOkHeaders())
                .url(url);

        if (params.getJsonPostBody() != null) {
            RequestBody body = RequestBody.create(JSON, params.getJsonPostBody().toString());
            okHttpRequestBuilder.post(body);
        }

        Request request = okHttpRequestBuilder.build();

        return makeRequest(request);
    }

    /**
     * Returns a cold Single: nothing is sent until subscription, and each subscription creates and
     * enqueues its own Call from the same Request.
     */
    private Single<String> makeRequest(final Request request) {

        return new RequestTask<String>() {

            // Written in subscribe and read in the dispose action, so cancel reaches the Call made
            // by the latest subscription. It is null if disposal happens before any subscription.
            private Call call;

            @Override
            public Single<String> getSingle() {
                final Single<String> single = Single.create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                        call = okHttpClient.newCall(request);
                        call.enqueue(new Callback() {

                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                // A cancelled call means the subscriber disposed, so nothing is
                                // emitted to a Single that no longer listens.
                                if (call.isCanceled()) {
                                    return;
                                }
                                emitter.onError(e);
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                // The response is closed here because no other path reads it after
                                // cancellation.
                                if (call.isCanceled()) {
                                    response.close();
                                    return;
                                }
                                ResponseBody responseBody = response.body();
                                // Any non-2xx status is treated as an error, and the body is
                                // closed first so the connection can be released.
                                if (!response.isSuccessful() || response.headers() == null || responseBody == null) {
                                    if (responseBody != null) {
                                        responseBody.close();
                                    }
                                    // For example, a 404 with message Not Found becomes the text
                                    // Status code:404; Message: Not Found.
                                    emitter.onError(HttpFailureException.createHttpFailureException("" + response.code(), response.message()));
                                    return;
                                }
                                String responseAsString;
                                try {
                                    responseAsString = responseBody.string();
                                } catch (IOException e) {
                                    // A read cut off because dispose cancelled the call is not
                                    // emitted.
                                    emitter.tryOnError(e);
                                    return;
                                }

                                if (responseAsString == null) {
                                    emitter.onError(HttpFailureException.createHttpFailureException("" + response.code(), response.message()));
                                    return;
                                }
                                // Runs before onSuccess, so a subscriber that chains another
                                // request already sees the refreshed token. A missing header
                                // yields null and leaves the stored token unchanged.
                                updateUserToken(response.header("Authorization"));
                                emitter.onSuccess(responseAsString);
                            }
                        });
                    }
                });

                // Disposing cancels the in-flight call, which the callbacks above detect through
                // isCanceled.
                return single.doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (call != null) {
                            call.cancel();
                        }
                    }
                });
            }
        }.getSingle();
    }

    /**
     * Copies the current header map into OkHttp Headers on every request, so a token updated by
     * one response is sent on the next request.
     */
    private Headers getOkHeaders() {

        Headers.Builder okRequestHeadersBuilder = new Headers.Builder();
        Map<String, String> requestHeaders = getHeaders();

        for (String key : requestHeaders.keySet()) {
            okRequestHeadersBuilder.add(key, requestHeaders.get(key));
        }
        return okRequestHeadersBuilder.build();
    }

    private interface RequestTask<T> {
        Single<T> getSingle();
    }

    /**
     * Carries the status code and server message of a failed response as its message text.
     */
    static class HttpFailureException extends Exception {

        private HttpFailureException(String message) {
            super(message);
        }

        public static HttpFailureException createHttpFailureException(String responseCode, String responseMessage) {
            String personalizedMessage = "Status code:" + responseCode + "; Message: " + responseMessage;
            return new HttpFailureException(personalizedMessage);
        }
    }
}
