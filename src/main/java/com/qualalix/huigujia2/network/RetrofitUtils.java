/*
 * Builds and caches the two OkHttpClients the app uses. Both get the same timeouts and
 * server-override interceptor from newBuilder, and the second also attaches the login token. The
 * class also makes JSON request bodies and checks answer envelopes without failing on null.
 */
package com.qualalix.huigujia2.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.util.UserUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The HTTP clients of both hosts. The system property "huigujia.server" (e.g.
 * http://127.0.0.1:8080) sends every request to that server instead, keeping its path.
 */
public class RetrofitUtils {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String SERVER_SETTING = "huigujia.server";
    private static final String HEADER_TOKEN = "access_token";

    private static OkHttpClient sHttpClient;
    private static OkHttpClient sYouJiaHttpClient;

    public static OkHttpClient getHttpClient() {
        // Built on the first call and kept for the life of the process.
        if (sHttpClient == null) {
            sHttpClient = newBuilder().build();
        }
        return sHttpClient;
    }

    /**
     * Also sends the user's token with every request that does not carry one.
     */
    public static OkHttpClient getYouJiaHttpClient() {
        if (sYouJiaHttpClient == null) {
            // This interceptor is added after the override one, so it sees the request with its
            // final host.
            sYouJiaHttpClient = newBuilder().addInterceptor(chain -> {
                Request request = chain.request();
                String token = UserUtils.getUserToken();
                // An access_token header the caller set is kept; with no saved token the request
                // goes out unchanged.
                if (!TextUtils.isEmpty(token) && request.header(HEADER_TOKEN) == null) {
                    request = request.newBuilder().header(HEADER_TOKEN, token).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return sYouJiaHttpClient;
    }

    private static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // When the property is unset, the default "" fails to parse, HttpUrl.parse
                    // returns null, and the request is left as it is.
                    HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_SETTING, ""));
                    if (server != null) {
                        HttpUrl url = request.url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                });
    }

    public static RequestBody getRequestBody(String json) {
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }

    public static RequestBody getRequestBody(Map<String, String> map) {
        // Each entry becomes a JSON string field; for example, key id with value 7 becomes
        // {"id":"7"}.
        return getRequestBody(new Gson().toJson(map));
    }

    public static boolean isSuccess(ApiResult apiResult) {
        return apiResult != null && apiResult.isSuccess();
    }

    public static boolean isSuccessAndBodyNotNull(ApiResult apiResult) {
        // Needs both a success code and a body, so an answer with code 0 but no body fails this
        // check.
        return isSuccess(apiResult) && apiResult.getBody() != null;
    }
}
