/*
 * Turns ApiService.ApiRequest objects into OkHttp requests and runs them as RxJava Singles whose
 * success value is an ApiError describing the outcome. Static ResponseParser instances turn a
 * response body into a ParseResult: whole text, a JSONArray, a JSONObject, or an unread
 * InputStream. The JSON parsers read their text through the string parser. Subclasses supply
 * default params and a headers listener. RequestCall drives each call, reaching the request
 * builder and the HTTP client through the static accessors.
 */
package app.api;

import com.cysatro.common.baseutils.FileUtil;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseApiClient implements ApiService {
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Reads the whole body as text, which consumes it. Any exception yields a null value with
     * FAILED_TO_PARSE_STRING, and success carries an empty error string.
     */
    private static ResponseParser stringParser = new ResponseParser() {
        public ParseResult parse(Object body) {
            return parseBody((ResponseBody) body);
        }

        public ParseResult parseBody(ResponseBody responseBody) {
            try {
                return new ParseResult(responseBody.string(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return new ParseResult(null, "FAILED_TO_PARSE_STRING");
            }
        }
    };
    /**
     * Parses the body text as a JSONArray. Failures are coded JSON_STRING_NULL after a failed
     * read, JSON_STRING_EMPTY, or ILLEGAL_JSON plus at most the first 200 characters, so a
     * 500-character bad body is cut to 200 while a 50-character one is kept whole.
     */
    private static ResponseParser jsonArrayParser = new ResponseParser() {
        public ParseResult parse(Object body) {
            return parseBody((ResponseBody) body);
        }

        public ParseResult parseBody(ResponseBody responseBody) {
            String text = (String) BaseApiClient.getStringParser().parse(responseBody).getValue();
            if (text != null) {
                try {
                    return new ParseResult(new JSONArray(text), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new ParseResult(null, text == null ? "JSON_STRING_NULL" : text.isEmpty() ? "JSON_STRING_EMPTY" : "ILLEGAL_JSON: " + text.substring(0, Math.min(text.length(), 200)));
        }
    };
    /**
     * Same steps and error codes as jsonArrayParser but builds a JSONObject; execute and
     * executeCached use it.
     */
    private static ResponseParser jsonObjectParser = new ResponseParser() {
        public ParseResult parse(Object body) {
            return parseBody((ResponseBody) body);
        }

        public ParseResult parseBody(ResponseBody responseBody) {
            String text = (String) BaseApiClient.getStringParser().parse(responseBody).getValue();
            if (text != null) {
                try {
                    return new ParseResult(new JSONObject(text), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new ParseResult(null, text == null ? "JSON_STRING_NULL" : text.isEmpty() ? "JSON_STRING_EMPTY" : "ILLEGAL_JSON: " + text.substring(0, Math.min(text.length(), 200)));
        }
    };
    /**
     * Returns the body's byte stream without reading it, so the consumer, here upload's mapping
     * step, does the reading.
     */
    private static ResponseParser streamParser = new ResponseParser() {
        public ParseResult parse(Object body) {
            return parseBody((ResponseBody) body);
        }

        public ParseResult parseBody(ResponseBody responseBody) {
            if (responseBody.byteStream() != null) {
                return new ParseResult(responseBody.byteStream(), "");
            }
            return new ParseResult(null, "FAILED_TO_PARSE_INPUT_STREAM");
        }
    };
    private final OkHttpClient httpClient;

    /**
     * A null value marks a failed parse, which ResponseCallback checks. The error then holds the
     * parser's code and is empty on success.
     */
    public static class ParseResult {
        private final String error;
        private final Object value;

        ParseResult(Object value, String error) {
            this.value = value;
            this.error = error;
        }

        String getError() {
            return this.error;
        }

        public Object getValue() {
            return this.value;
        }
    }

    public interface Handle {
    }

    /**
     * Receives the response headers as a name-to-value map. ResponseCallback calls it only for
     * successful, parsed responses with at least one header.
     */
    public interface HeadersListener {
        void onHeaders(Map map);
    }

    public interface ResponseParser {
        ParseResult parse(Object body);
    }

    interface CallFactory {
        Single create();
    }

    BaseApiClient(OkHttpClient httpClient) {
        // The client comes from ApiModule.createHttpClient, with its timeouts, user agent
        // interceptor and SSL setup.
        this.httpClient = httpClient;
    }

    static Handle getHandle(BaseApiClient baseApiClient) {
        return null;
    }

    static OkHttpClient getHttpClient(BaseApiClient baseApiClient) {
        return baseApiClient.httpClient;
    }

    static Request buildRequestFor(BaseApiClient baseApiClient, ApiService.ApiRequest apiRequest) {
        return baseApiClient.buildRequest(apiRequest);
    }

    static ResponseParser getStringParser() {
        return stringParser;
    }

    protected abstract Map getDefaultParams();

    /**
     * Passed into every call; it may return null, since ResponseCallback checks for that.
     */
    protected abstract HeadersListener getHeadersListener();

    static Map toHeaderMap(Headers headers) {
        return headersToMap(headers);
    }

    /**
     * Builds the OkHttp request in fixed steps: headers, then the plain URL, then body and query
     * parts taken from apiRequest.getResponse(). Each builder.post replaces the body set before
     * it, so when several are present the form parts win over the JSON array, which wins over the
     * JSON object. With no body part the request stays a GET.
     */
    private Request buildRequest(ApiService.ApiRequest apiRequest) {
        Request.Builder builder = new Request.Builder();
        Map params = apiRequest.getParams();
        Headers headers = null;
        // Cacheable requests send only getDefaultParams as headers and drop their own params;
        // other requests send only their own params. Header names and values must be Strings.
        if (apiRequest.isCacheable() && getDefaultParams() != null) {
            headers = mapToHeaders(getDefaultParams());
        } else if (!apiRequest.isCacheable() && params != null) {
            headers = mapToHeaders(params);
        }
        if (headers != null) {
            builder.headers(headers);
        }
        builder.url(apiRequest.getUrl());
        ApiService.ApiResponse response = apiRequest.getResponse();
        if (response != null) {
            if (response.getJson() != null) {
                builder.post(RequestBody.create(jsonMediaType, response.getJson().toString()));
            }
            if (response.getJsonArray() != null) {
                builder.post(RequestBody.create(jsonMediaType, response.getJsonArray().toString()));
            }
            Map queryParams = response.getQueryParams();
            if (queryParams != null) {
                // HttpUrl.parse returns null for an unparsable URL, in which case the query params
                // are dropped and the plain URL stays.
                HttpUrl url = HttpUrl.parse(apiRequest.getUrl());
                if (url != null) {
                    HttpUrl.Builder urlBuilder = url.newBuilder();
                    for (String name : (Set<String>) queryParams.keySet()) {
                        // Each value must be a String, otherwise the cast throws;
                        // addQueryParameter percent-encodes names and values.
                        urlBuilder.addQueryParameter(name, (String) queryParams.get(name));
                    }
                    builder.url(urlBuilder.build());
                }
            }
            Map formParts = response.getFormParts();
            if (formParts != null) {
                MultipartBody.Builder formBuilder = new MultipartBody.Builder();
                formBuilder.setType(MultipartBody.FORM);
                for (String key : (Set<String>) formParts.keySet()) {
                    Object value = formParts.get(key);
                    // Strings become plain fields and Files become file parts; values of any other
                    // type besides Map are skipped without error.
                    if (value instanceof String) {
                        formBuilder.addFormDataPart(key, (String) value);
                    } else if (value instanceof File) {
                        File file = (File) value;
                        // Each file part is sent with the image/jpeg media type whatever the file
                        // holds.
                        formBuilder.addFormDataPart(key, file.getName(), new FileUploadBody(file, MediaType.parse("image/jpeg"), new FileUploadBody.ProgressListener() {
                            public void onProgress(int percent) {
                                BaseApiClient.getHandle(BaseApiClient.this);
                            }
                        }));
                    } else if (value instanceof Map) {
                        // Nested maps are sent as "key[subKey]" form fields.
                        for (String subKey : (Set<String>) ((Map) value).keySet()) {
                            // For example, key user with the map {id="7"} adds a field named
                            // user[id] with value 7; nested values must be Strings.
                            formBuilder.addFormDataPart(key + '[' + subKey + ']', (String) ((Map) value).get(subKey));
                        }
                    }
                }
                builder.post(formBuilder.build());
            }
        }
        return builder.build();
    }

    /**
     * Same pipeline as execute. Whether default params become headers depends on
     * apiRequest.isCacheable in buildRequest, not on which of the two methods is called.
     */
    public Single executeCached(ApiService.ApiRequest apiRequest) {
        return createCall(apiRequest, jsonObjectParser, getHeadersListener());
    }

    public Single execute(ApiService.ApiRequest apiRequest) {
        return createCall(apiRequest, jsonObjectParser, getHeadersListener());
    }

    /**
     * Writes the stream from the stream parser into the given file through FileUtil and replaces
     * the data with the written File. A failed response, or a file that was not created, deletes
     * the destination file and yields an unsuccessful ApiError with null data, keeping the status
     * code. Exceptions rethrown by ErrorMapper skip this step.
     */
    public Single upload(final ApiService.ApiRequest apiRequest, final File file) {
        return createCall(apiRequest, streamParser, getHeadersListener()).map(new Function() {
            public ApiError handleResult(ApiError apiError) {
                if (apiError.isSuccessful()) {
                    File copy = FileUtil.writeInputStreamToFile(file, (InputStream) apiError.getData());
                    // A copy failure is reported as UNKNOWN with the title Failed To Copy File and
                    // the destination path in the message.
                    if (copy == null || !copy.exists()) {
                        String message = "This file failed to be created; DestFilePath: " + (file == null ? "dest file is null \n" : file.getPath());
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        return new ApiError.ApiErrorBuilder().setSuccessful(false).setData(null).setRequest(apiRequest).setErrorType(ErrorType.UNKNOWN).setHttpStatusCode(apiError.getHttpStatusCode()).setErrorTitle("Failed To Copy File").setErrorMessage(message).build();
                    }
                    return new ApiError.ApiErrorBuilder().setSuccessful(true).setData(copy).setRequest(apiRequest).setErrorType(ErrorType.SUCCESS).setHttpStatusCode(apiError.getHttpStatusCode()).setErrorTitle(apiError.getErrorTitle()).setErrorMessage(apiError.getErrorMessage()).build();
                }
                if (file != null && file.exists()) {
                    file.delete();
                }
                return new ApiError.ApiErrorBuilder().setSuccessful(false).setData(null).setRequest(apiRequest).setErrorType(apiError.getErrorType()).setHttpStatusCode(apiError.getHttpStatusCode()).setErrorTitle(apiError.getErrorTitle()).setErrorMessage(apiError.getErrorMessage()).build();
            }

            @Override
            public Object apply(Object result) {
                return handleResult((ApiError) result);
            }
        });
    }

    private Single createCall(ApiService.ApiRequest apiRequest, ResponseParser responseParser, HeadersListener headersListener) {
        return new RequestCall(this, apiRequest, responseParser, headersListener).create();
    }

    /**
     * A repeated header name keeps only its last value; for example, two Set-Cookie headers leave
     * only the second in the map.
     */
    private static Map headersToMap(Headers headers) {
        HashMap map = new HashMap();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (!(name == null || value == null)) {
                map.put(name, value);
            }
        }
        return map;
    }

    /**
     * Each map entry becomes one header; Headers.Builder.add validates each name and value and
     * throws when one is null or has illegal characters.
     */
    private static Headers mapToHeaders(Map map) {
        Headers.Builder builder = new Headers.Builder();
        for (Object name : map.keySet()) {
            builder.add((String) name, (String) map.get(name));
        }
        return builder.build();
    }
}
