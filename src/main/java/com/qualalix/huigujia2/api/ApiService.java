/*
 * Lazily builds one Retrofit-backed NewsApi against the production base URL, using the shared HTTP
 * client, a custom Gson converter and an RxJava2 call adapter so that each endpoint returns an
 * Observable.
 */
package com.qualalix.huigujia2.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.qualalix.huigujia2.network.MyGsonConverterFactory;
import com.qualalix.huigujia2.network.RetrofitUtils;

import retrofit2.Retrofit;

public class ApiService {

    private static final String BASE_URL_PRODUCTION = "https://app-service.example/";
    private static final String BASE_URL_TEST = "https://test-service.example/";
    /**
     * Requests go to the production host; pointing them at the test host means changing this
     * assignment.
     */
    public static final String BASE_URL = BASE_URL_PRODUCTION;


    private static NewsApi mNewsApi;

    public static NewsApi getNewsApi() {
        // The first call builds and caches the proxy, and later calls return that same instance.
        if (mNewsApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(RetrofitUtils.getHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(MyGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mNewsApi = retrofit.create(NewsApi.class);
        }
        return mNewsApi;
    }

}
