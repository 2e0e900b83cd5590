/*
 * Turns HttpRequest descriptions into OkHttp calls, each wrapped in an RxJava Single that emits a
 * NetworkResponse for IO and HTTP failures instead of erroring. Every public fetch method picks a
 * DataTransformer that converts the response body into a String, JSONObject, JSONArray or
 * InputStream, and hands it to makeRequest. makeRequest builds the OkHttp Request when the Single
 * is subscribed, enqueues it, and sorts the outcome into an ErrorType. It logs selected failures
 * and cancels the call once the Single ends or is disposed. Subclasses supply the default headers
 * and a listener that receives the headers of each successful response.
 */
package com.cysatro.common.network;

import com.cysatro.common.baseutils.FileUtil;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.logging.ErrorLoggingUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A HttpClient implementation based off of okhttp3 that wraps network requests into a Single.
 */
public abstract class AbstractHttpClient implements HttpClient {

    /**
     * Content type of JSON object and JSON array bodies built in
     * convertHttpRequestToOkHttpRequest.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every call from this class goes through this client's dispatcher, so cancelAllRequest
     * reaches all of them at once.
     */
    private final OkHttpClient okHttpClient;
    /**
     * Read each time an upload reports progress, not when the request is built, so a listener set
     * during an upload gets the later updates.
     */
    private UploadListener uploadListener;

    /**
     * Package-private, so only subclasses in this package can construct it.
     */
    AbstractHttpClient(OkHttpClient okHttpClient) {

        this.uploadListener = null;
        // The given client brings the user agent, timeouts, SSL setup and server setting. A stalled
        // request fails with an IOException, which getSingle turns into a failed response.
        this.okHttpClient = okHttpClient;
    }

    @Override
    public void cancelAllRequest() {
        // Cancelled calls reach onFailure or onResponse with isCanceled true and return without
        // signalling, so their Singles emit no value and no error.
        okHttpClient.dispatcher().cancelAll();
    }

    @Override
    public Single<NetworkResponse<File>> getFile(HttpRequest httpRequest, File destFile) {
        // Downloads the body as a stream and writes it to destFile. On any failure the
        // destination file is deleted if it exists, so callers never see a partial file next to a
        // failed response.
        UpdateDefaultHeadersListener updateHeaderListener = getUpdateDefaultHeadersListener();
        // For an HTTP error, makeRequest runs the same stream transformer on the error body, so
        // getData in the failure branch below is that body's open stream.
        return makeRequest(httpRequest, DATA_TO_INPUT_STREAM, updateHeaderListener).map(new Function<NetworkResponse<InputStream>, NetworkResponse<File>>() {
            @Override
            public NetworkResponse<File> apply(NetworkResponse<InputStream> inputStreamNetworkResponse) {
                if (inputStreamNetworkResponse.isSuccessful()) {
                    // The file counts as written only if a non-null File comes back and exists on
                    // disk; anything else takes the failure branch.
                    File newFile = FileUtil.writeInputStreamToFile(destFile, inputStreamNetworkResponse.getData());

                    NetworkResponse.Builder<File> networkResponseBuilder = new NetworkResponse.Builder<>();
                    if (newFile != null && newFile.exists()) {
                        // The title and message are copied from the stream response, which are "No
                        // Error" on success.
                        return networkResponseBuilder.success(true).data(newFile).request(httpRequest).errorType(ErrorType.SUCCESS).httpStatusCode(inputStreamNetworkResponse.getHttpStatusCode()).errorTitle(inputStreamNetworkResponse.getErrorTitle()).errorMessage(inputStreamNetworkResponse.getErrorMessage()).build();
                    } else {
                        String errorMessage = "This file failed to be created; DestFilePath: " + (destFile == null ? "dest file is null \n" : destFile.getPath());
                        if (destFile != null && destFile.exists()) {
                            destFile.delete();
                        }
                        // Reported as UNKNOWN, since the request itself succeeded and only the
                        // local copy failed.
                        return networkResponseBuilder.success(false).data(null).request(httpRequest).errorType(ErrorType.UNKNOWN).httpStatusCode(inputStreamNetworkResponse.getHttpStatusCode()).errorTitle("Failed To Copy File").errorMessage(errorMessage).build();
                    }
                } else {
                    // Also reached for connection failures, where getData is null, hence the null
                    // check before closing.
                    if (destFile != null && destFile.exists()) {
                        destFile.delete();
                    }
                    // An HTTP error's body stream is still open and is not read here.
                    if (inputStreamNetworkResponse.getData() != null) {
                        try {
                            // A failure to close is ignored so the original error is still what
                            // the caller receives.
                            inputStreamNetworkResponse.getData().close();
                        } catch (IOException e) {
                        }
                    }
                    NetworkResponse.Builder<File> networkResponseBuilder = new NetworkResponse.Builder<>();
                    // Keeps the network error type, so a timeout stays CONNECTION_ERROR and a 404
                    // stays HTTP_ERROR.
                    return networkResponseBuilder.success(false).data(null).request(httpRequest).errorType(inputStreamNetworkResponse.getErrorType()).httpStatusCode(inputStreamNetworkResponse.getHttpStatusCode()).errorTitle(inputStreamNetworkResponse.getErrorTitle()).errorMessage(inputStreamNetworkResponse.getErrorMessage()).build();
                }
            }
        });
    }

    @Override
    public Single<NetworkResponse<String>> get(HttpRequest httpRequest) {
        UpdateDefaultHeadersListener updateHeaderListener = getUpdateDefaultHeadersListener();
        // The body is read fully into a String by the transformer, which closes the response.
        return makeRequest(httpRequest, DATA_TO_STRING_FUNCTION, updateHeaderListener);
    }

    @Override
    public Single<NetworkResponse<String>> post(HttpRequest httpRequest) {
        UpdateDefaultHeadersListener updateHeaderListener = getUpdateDefaultHeadersListener();
        // The HTTP method is set in convertHttpRequestToOkHttpRequest from the request's params,
        // so this differs from get only by name; without a body param the request goes out as GET.
        return makeRequest(httpRequest, DATA_TO_STRING_FUNCTION, updateHeaderListener);
    }

    @Override
    public Single<NetworkResponse<JSONArray>> getJsonArray(HttpRequest httpRequest) {
        UpdateDefaultHeadersListener updateHeaderListener = getUpdateDefaultHeadersListener();
        return makeRequest(httpRequest, DATA_TO_JSON_ARRAY_FUNCTION, updateHeaderListener);
    }

    @Override
    public Single<NetworkResponse<JSONObject>> getJson(HttpRequest httpRequest) {
        UpdateDefaultHeadersListener updateHeaderListener = getUpdateDefaultHeadersListener();
        // A body that parses as a JSON array instead of an object fails here as
        // PARSING_OR_TRANSFORMATION_ERROR.
        return makeRequest(httpRequest, DATA_TO_JSON_OBJECT_FUNCTION, updateHeaderListener);
    }

    @Override
    public Single<NetworkResponse<JSONObject>> postJsonResponse(HttpRequest httpRequest) {
        UpdateDefaultHeadersListener updateHeaderListener = getUpdateDefaultHeadersListener();
        return makeRequest(httpRequest, DATA_TO_JSON_OBJECT_FUNCTION, updateHeaderListener);
    }

    @Override
    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Returns a Single that sends the request on each subscription and, apart from errors other
     * than IOException, always ends with a NetworkResponse; success, HTTP status and transform
     * failures all arrive through onSuccess.
     */
    private <T> Single<NetworkResponse<T>> makeRequest(final HttpRequest httpRequest, final DataTransformer<ResponseBody, T> dataTransformer, final UpdateDefaultHeadersListener updateDefaultHeadersListener) {
        return new RequestTask<NetworkResponse<T>>() {

            // Written in subscribe and read in doFinally, so the Single can cancel the call it
            // started.
            private Call call = null;

            private Single<NetworkResponse<T>> getNetworkCallSingle(final Request request) {
                return Single.create(new SingleOnSubscribe<NetworkResponse<T>>() {
                    @Override
                    public void subscribe(final SingleEmitter<NetworkResponse<T>> emitter) {
                        // A Single disposed before subscription never creates a call.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        if (request == null) {
                            return;
                        }
                        // enqueue runs the request on OkHttp's dispatcher threads, so the
                        // callbacks below, and everything downstream of the emitter, run there
                        // unless the caller switches threads.
                        call = okHttpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Calls cancelled by doFinally or cancelAllRequest are dropped
                                // here, so a disposed subscriber gets nothing.
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (emitter.isDisposed()) {
                                    return;
                                }

                                // Only IOExceptions reach this path; onErrorReturn in getSingle
                                // turns them into a failed NetworkResponse.
                                emitter.onError(e);
                            }

                            @Override
                            public void onResponse(Call call, Response response) {

                                // Closing releases the connection when no one will read the body.
                                if (call.isCanceled()) {
                                    response.close();
                                    return;
                                }

                                if (emitter.isDisposed()) {
                                    response.close();
                                    return;
                                }

                                final ResponseBody body = response.body();
                                // The success path needs both a 2xx status and a body; a 2xx
                                // without a body is handled as an HTTP error below.
                                if (response.isSuccessful() && (body != null)) {
                                    // String and JSON transformers read and close the body here;
                                    // the stream transformer leaves it open for getFile to read.
                                    TransformedResponse<T> transformedResponse = dataTransformer.transformData(body);
                                    if (transformedResponse.getData() != null) {
                                        Headers headers = response.headers();
                                        // Headers go to the subclass before the result is emitted,
                                        // so its stored defaults are already updated when the
                                        // subscriber reacts; the update happens even if the
                                        // subscriber disposes right after.
                                        if (updateDefaultHeadersListener != null && headers != null) {
                                            Map<String, String> headersMap = mapHeadersToStringMap(headers);
                                            if (!headersMap.isEmpty()) {
                                                updateDefaultHeadersListener.updateHeaders(headersMap);
                                            }
                                        }
                                        if (emitter.isDisposed()) {
                                            response.close();
                                            return;
                                        }
                                        // The status code is kept as text, for example 200 becomes
                                        // "200".
                                        NetworkResponse<T> networkResponse = new NetworkResponse.Builder<T>().success(true).data(transformedResponse.getData()).request(httpRequest).errorType(ErrorType.SUCCESS).httpStatusCode("" + response.code()).errorTitle("No Error").errorMessage("No Error").build();
                                        emitter.onSuccess(networkResponse);
                                    } else {
                                        if (emitter.isDisposed()) {
                                            return;
                                        }
                                        // The message is the transformer's reason, such as
                                        // "JSON_STRING_EMPTY" or "ILLEGAL_JSON: " followed by the
                                        // start of the body.
                                        NetworkResponse<T> networkResponse = new NetworkResponse.Builder<T>().success(false).data(null).request(httpRequest).errorType(ErrorType.PARSING_OR_TRANSFORMATION_ERROR).httpStatusCode("" + response.code()).errorTitle("FAILED_TO_TRANSFORM_DATA").errorMessage(transformedResponse.getErrorMessage()).build();
                                        emitter.onSuccess(networkResponse);
                                    }

                                } else {
                                    if (emitter.isDisposed()) {
                                        response.close();
                                        return;
                                    }

                                    NetworkResponse.Builder<T> builder = new NetworkResponse.Builder<>();
                                    T returnData = null;
                                    // The error body goes through the same transformer, so a JSON
                                    // error payload from, say, a 400 response reaches the caller
                                    // as data alongside the failure.
                                    if (body != null) {
                                        TransformedResponse<T> transformedResponse = dataTransformer.transformData(body);
                                        if (transformedResponse != null) {
                                            returnData = transformedResponse.getData();
                                        }
                                    } else {
                                        builder.errorTitle("Response has no body");
                                    }

                                    // Covers any non-2xx status and a 2xx with no body, both
                                    // reported as HTTP_ERROR with the status code and the status
                                    // message from the response.
                                    NetworkResponse<T> networkResponse = builder.success(false).data(returnData).request(httpRequest).errorType(ErrorType.HTTP_ERROR).httpStatusCode("" + response.code()).errorTitle("Http Error").errorMessage(response.message()).build();


                                    // Emitted as a value, not an error, so HTTP failures never
                                    // reach doOnError.
                                    emitter.onSuccess(networkResponse);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public Single<NetworkResponse<T>> getSingle() {
                // defer builds the Request per subscription, so default headers are read at
                // subscribe time; an exception while building it, such as a bad URL, becomes a
                // non-IO error that is rethrown below.
                return Single.defer(new Callable<SingleSource<? extends NetworkResponse<T>>>() {
                    @Override
                    public SingleSource<? extends NetworkResponse<T>> call() {
                        Request request = convertHttpRequestToOkHttpRequest(httpRequest);
                        return getNetworkCallSingle(request);
                    }
                }).onErrorReturn(new Function<Throwable, NetworkResponse<T>>() {
                    @Override
                    public NetworkResponse<T> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof IOException) {
                            // The title is the exception's simple class name, a newline, then its
                            // toString, which adds its message.
                            String errorTitle = throwable.getClass().getSimpleName() == null ? "Failed to connect to server" : throwable.getClass().getSimpleName() + "\n" + throwable.toString();
                            // The message is the whole stack trace rendered as one array string.
                            String errorMessage = throwable.getStackTrace() == null ? "Threw an IO exception" : Arrays.toString(throwable.getStackTrace());
                            NetworkResponse.Builder<T> networkResponseBuilder = new NetworkResponse.Builder<>();
                            // DNS failures and timeouts count as connection errors; other
                            // IOExceptions, such as a refused connection, are UNKNOWN.
                            if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
                                networkResponseBuilder.errorType(ErrorType.CONNECTION_ERROR);
                            } else {
                                networkResponseBuilder.errorType(ErrorType.UNKNOWN);
                            }
                            // Status "0" marks a failure where no HTTP response was received.
                            networkResponseBuilder.success(false).data(null).request(httpRequest).httpStatusCode("0").errorTitle(errorTitle).errorMessage(errorMessage);
                            return networkResponseBuilder.build();
                        }
                        // Non-IO errors stay errors, wrapped, and reach doOnError and then the
                        // subscriber's onError.
                        throw new Exception(throwable);
                    }
                }).doOnError(FailureConsumer.getDefaultFailureConsumer()).doOnSuccess(new Consumer<NetworkResponse<T>>() {
                    @Override
                    public void accept(NetworkResponse<T> tNetworkResponse) {
                        // Logging only happens when the request has a non-null errorsToLog list; a
                        // null list turns all of it off.
                        if (!tNetworkResponse.isSuccessful()) {
                            if (httpRequest.getErrorsToLog() != null) {
                                // Listed types are logged; a parsing failure is logged even when
                                // not listed, and UNKNOWN is logged by the check below in every
                                // case. With ALL_BUT_CONNECTION, a timeout is not logged.
                                if (httpRequest.getErrorsToLog().contains(tNetworkResponse.getErrorType())) {
                                    if (tNetworkResponse.getErrorType() == ErrorType.CONNECTION_ERROR) {
                                        ErrorLoggingUtil.getErrorLogger().logException(new Exception(tNetworkResponse.toString()));
                                    } else if (tNetworkResponse.getErrorType() == ErrorType.HTTP_ERROR) {
                                        ErrorLoggingUtil.getErrorLogger().logException(new Exception(tNetworkResponse.toString()));
                                    } else if (tNetworkResponse.getErrorType() == ErrorType.PARSING_OR_TRANSFORMATION_ERROR) {
                                        ErrorLoggingUtil.getErrorLogger().logException(new Exception(tNetworkResponse.toString()));
                                    } else {
                                        ErrorLoggingUtil.getErrorLogger().logException(new Exception(tNetworkResponse.toString()));
                                    }
                                } else if (tNetworkResponse.getErrorType() == ErrorType.PARSING_OR_TRANSFORMATION_ERROR) {
                                    ErrorLoggingUtil.getErrorLogger().logException(new Exception(tNetworkResponse.toString()));
                                }
                                if (tNetworkResponse.getErrorType() == ErrorType.UNKNOWN)
                                    ErrorLoggingUtil.getErrorLogger().logException(new Exception(tNetworkResponse.toString()));
                            }
                        }
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after success, error or disposal; on disposal it aborts the request
                        // still in flight, whose callbacks then see isCanceled and stop.
                        if (call != null) {
                            call.cancel();
                        }
                    }
                });
            }
        }.getSingle();

    }

    /**
     * A header name that occurs more than once keeps only its last value, so of two Set-Cookie
     * lines only the second survives.
     */
    private static Map<String, String> mapHeadersToStringMap(Headers headers) {
        Map<String, String> headersMap = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            String headerKey = headers.name(i);
            String headerValue = headers.value(i);
            if (headerKey != null && headerValue != null) {
                headersMap.put(headerKey, headerValue);
            }
        }
        return headersMap;
    }

    /**
     * Builds the OkHttp request fresh for each subscription from the HttpRequest fields and the
     * subclass's current default headers.
     */
    private Request convertHttpRequestToOkHttpRequest(HttpRequest httpRequest) {
        Request.Builder requestBuilder = new Request.Builder();
        Headers headers = null;
        Map<String, String> customHeaders = httpRequest.getHeadersMap();
        // Default and custom headers are never merged: with defaults requested the custom map is
        // ignored, and if the defaults are null no headers are sent at all.
        if (httpRequest.isUseDefaultHeaders() && getDefaultHeaderMap() != null) {
            headers = mapToOkHeaders(getDefaultHeaderMap());
        } else if (!httpRequest.isUseDefaultHeaders() && customHeaders != null) {
            headers = mapToOkHeaders(customHeaders);
        }
        if (headers != null) {
            requestBuilder.headers(headers);
        }
        // Replaced further down when query params are present, so this is the URL without them.
        requestBuilder.url(httpRequest.getUrl());
        Params params = httpRequest.getParams();
        if (params != null) {
            if (params.getJsonPostBody() != null) {
                RequestBody body = RequestBody.create(JSON, params.getJsonPostBody().toString());
                requestBuilder.post(body);
            }
            // A later post replaces an earlier body, so an array body wins over an object body,
            // and a multipart body below wins over both.
            if (params.getJsonArrayPostBody() != null) {
                RequestBody body = RequestBody.create(JSON, params.getJsonArrayPostBody().toString());
                requestBuilder.post(body);
            }

            Map<String, String> queryParams = params.getQueryParams();
            if (queryParams != null) {
                // New params are appended after any query already in the URL, encoded by HttpUrl;
                // a URL ending in ?a=1 with params {b=2} ends in ?a=1&b=2.
                HttpUrl httpUrl = HttpUrl.parse(httpRequest.getUrl());
                if (httpUrl != null) {
                    HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
                    for (String key : queryParams.keySet()) {
                        httpUrlBuilder.addQueryParameter(key, queryParams.get(key));
                    }
                    requestBuilder.url(httpUrlBuilder.build());
                }
            }

            // Values may be a String, a File or a Map of String to String; values of any other
            // type add no part.
            Map<String, Object> multipartFormData = params.getMultipartFormData();
            if (multipartFormData != null) {
                MultipartBody.Builder multipartFormBody = new MultipartBody.Builder();
                multipartFormBody.setType(MultipartBody.FORM);
                for (String key : multipartFormData.keySet()) {
                    Object value = multipartFormData.get(key);
                    if (value instanceof String) {
                        multipartFormBody.addFormDataPart(key, (String) value);
                    } else if (value instanceof File) {
                        File file = (File) value;
                        // Every file part is sent as image/jpeg whatever its real content.
                        MediaType mediaType = MediaType.parse("image/jpeg");
                        // The progress callback forwards each percentage to the upload listener
                        // current at that moment.
                        UploadRequestBody uploadRequestBody = new UploadRequestBody(file, mediaType, new UploadRequestBody.UploadProgressListener() {
                            @Override
                            public void onProgressUpdate(int percentage) {
                                if (uploadListener != null) {
                                    uploadListener.onPercentageChange(percentage);
                                }
                            }
                        });
                        multipartFormBody.addFormDataPart(key, file.getName(), uploadRequestBody);
                    } else if (value instanceof Map) {
                        Map<String, String> mapValues = (Map<String, String>) value;
                        for (String keyMap : mapValues.keySet()) {
                            // Nested entries become bracketed names, so key "user" with {"name":
                            // "x"} becomes a part named user[name].
                            String multipartKey = key + "[" + keyMap + "]";
                            multipartFormBody.addFormDataPart(multipartKey, mapValues.get(keyMap));
                        }
                    }
                }
                requestBuilder.post(multipartFormBody.build());
            }
        }
        return requestBuilder.build();

    }

    /**
     * Headers.Builder.add rejects a null or invalid name or value by throwing, which surfaces as a
     * non-IO error of the Single.
     */
    private static Headers mapToOkHeaders(Map<String, String> headerMap) {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (String key : headerMap.keySet()) {
            headerBuilder.add(key, headerMap.get(key));
        }
        return headerBuilder.build();
    }

    /**
     * Called once per request when its Single is created; a null return skips the header update on
     * success.
     */
    protected abstract UpdateDefaultHeadersListener getUpdateDefaultHeadersListener();

    /**
     * Read when the request is built at subscribe time; null means no headers for requests that
     * use defaults.
     */
    protected abstract Map<String, String> getDefaultHeaderMap();

    /**
     * ResponseBody.string reads the whole body and closes it; any read failure gives null data
     * with "FAILED_TO_PARSE_STRING".
     */
    private static DataTransformer<ResponseBody, String> DATA_TO_STRING_FUNCTION = new DataTransformer<ResponseBody, String>() {
        @Override
        public AbstractHttpClient.TransformedResponse<String> transformData(ResponseBody data) {
            try {
                String textResponse = data.string();
                return new AbstractHttpClient.TransformedResponse<>(textResponse, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new AbstractHttpClient.TransformedResponse<>(null, "FAILED_TO_PARSE_STRING");
        }
    };
    /**
     * Reuses the string transformer, so a null string means the body could not be read at all.
     */
    private static DataTransformer<ResponseBody, JSONArray> DATA_TO_JSON_ARRAY_FUNCTION = new DataTransformer<ResponseBody, JSONArray>() {
        @Override
        public AbstractHttpClient.TransformedResponse<JSONArray> transformData(ResponseBody data) {
            String rawJsonString = DATA_TO_STRING_FUNCTION.transformData(data).getData();

            if (rawJsonString != null) {
                try {
                    JSONArray jsonArray = new JSONArray(rawJsonString);
                    return new AbstractHttpClient.TransformedResponse<>(jsonArray, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String errorMessage;

            if (rawJsonString == null) {
                errorMessage = "JSON_STRING_NULL";
            } else if (rawJsonString.isEmpty()) {
                errorMessage = "JSON_STRING_EMPTY";
            } else {
                // Only the first 200 characters are kept, so a long HTML error page yields
                // "ILLEGAL_JSON: " and its first 200 characters.
                errorMessage = "ILLEGAL_JSON: " + rawJsonString.substring(0, Math.min(rawJsonString.length(), 200));
            }

            return new AbstractHttpClient.TransformedResponse<>(null, errorMessage);
        }
    };
    /**
     * Same steps as the array transformer; a body such as [1,2] fails here with "ILLEGAL_JSON:
     * [1,2]".
     */
    private static DataTransformer<ResponseBody, JSONObject> DATA_TO_JSON_OBJECT_FUNCTION = new DataTransformer<ResponseBody, JSONObject>() {
        @Override
        public AbstractHttpClient.TransformedResponse<JSONObject> transformData(ResponseBody data) {
            String rawJsonString = DATA_TO_STRING_FUNCTION.transformData(data).getData();
            if (rawJsonString != null) {
                try {
                    JSONObject jsonObject = new JSONObject(rawJsonString);
                    return new AbstractHttpClient.TransformedResponse<>(jsonObject, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String errorMessage;

            if (rawJsonString == null) {
                errorMessage = "JSON_STRING_NULL";
            } else if (rawJsonString.isEmpty()) {
                errorMessage = "JSON_STRING_EMPTY";
            } else {
                errorMessage = "ILLEGAL_JSON: " + rawJsonString.substring(0, Math.min(rawJsonString.length(), 200));
            }

            return new AbstractHttpClient.TransformedResponse<>(null, errorMessage);
        }
    };

    /**
     * Does not read the body; the stream stays open until whoever receives it reads and closes it.
     */
    private static DataTransformer<ResponseBody, InputStream> DATA_TO_INPUT_STREAM = new DataTransformer<ResponseBody, InputStream>() {
        @Override
        public AbstractHttpClient.TransformedResponse<InputStream> transformData(ResponseBody data) {
            if (data.byteStream() != null) {
                return new AbstractHttpClient.TransformedResponse<>(data.byteStream(), "");
            }
            return new AbstractHttpClient.TransformedResponse<>(null, "FAILED_TO_PARSE_INPUT_STREAM");
        }
    };

    /**
     * Receives every header of each successful, transformed response, names as received and one
     * value per name.
     */
    public interface UpdateDefaultHeadersListener {
        void updateHeaders(Map<String, String> headers);
    }

    /**
     * Null data marks a failed transformation, and makeRequest checks only getData, so
     * errorMessage explains the failure and is "" on success.
     */
    public static class TransformedResponse<R> {
        private final R data;
        private final String errorMessage;

        TransformedResponse(R data, String errorMessage) {
            this.data = data;
            this.errorMessage = errorMessage;
        }

        public R getData() {
            return data;
        }

        String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Implementations return a failed TransformedResponse instead of throwing, which is how
     * makeRequest tells parse failures from HTTP ones.
     */
    public interface DataTransformer<T, R> {
        AbstractHttpClient.TransformedResponse<R> transformData(T data);
    }

    /**
     * Called from the thread that writes the request body, with the percentage reported by
     * UploadRequestBody.
     */
    public interface UploadListener {
        void onPercentageChange(int percentage);
    }

    /**
     * Lets the anonymous request object keep the call field shared between subscribe and
     * doFinally.
     */
    private interface RequestTask<T> {
        Single<T> getSingle();
    }

}
