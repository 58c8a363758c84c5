/*
 * Holds lazily created singleton Retrofit proxies for the version-1.0 app API on the data host.
 * Every getter goes through createApi2, which builds a Retrofit with the YouJia HTTP client, the
 * custom Gson converter and the RxJava2 adapter. Each getter then caches its proxy in its own
 * static field, so later calls reuse it.
 */
package com.qualalix.huigujia2.api2;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.qualalix.huigujia2.api.NewsApi;
import com.qualalix.huigujia2.network.MyGsonConverterFactory;
import com.qualalix.huigujia2.network.RetrofitUtils;

import retrofit2.Retrofit;

public class ApiService2 {

    public static final String API_VERSION = "v2";

    public static final String HOST_PRODUCTION = "https://data-service.example";//正式地址
    public static final String HOST_YOUGU = "https://data-service.example";
    private static final String BASE_TEST = "https://test-service.example";    // 测试地址
    /**
     * Ends in a slash so Retrofit appends relative endpoint paths, for example "region/cities"
     * resolves to HOST_YOUGU + "/app-api/api/v1.0/region/cities".
     */
    private static final String BASE_URL_YOUGU = HOST_YOUGU + "/app-api/api/v1.0/";

    private static CommunityApi sCommunityApi;
    private static CommunityPriceApi2 sCommunityPriceApi2;
    private static CommunityRentApi2 sCommunityRentApi2;
    private static UserApi2 sUserApi2;
    private static DictApi2 sDictApi2;
    private static MapApi2 sMapApi2;
    private static NewsApi sNewsApi;

    /**
     * Builds a new Retrofit on every call; the getters call it only while their cached field is
     * null, so in single-threaded use each interface is created once.
     */
    private static <T> T createApi2(Class<T> apiClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RetrofitUtils.getYouJiaHttpClient())
                .baseUrl(BASE_URL_YOUGU)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(apiClass);
    }

    public static DictApi2 getDictApi2() {
        if (sDictApi2 == null) {
            sDictApi2 = createApi2(DictApi2.class);
        }
        return sDictApi2;
    }

    public static MapApi2 getMapApi2() {
        if (sMapApi2 == null) {
            sMapApi2 = createApi2(MapApi2.class);
        }
        return sMapApi2;
    }

    public static CommunityApi getCommunityApi() {
        if (sCommunityApi == null) {
            sCommunityApi = createApi2(CommunityApi.class);
        }
        return sCommunityApi;
    }

    public static CommunityPriceApi2 getCommunityPriceApi2() {
        if (sCommunityPriceApi2 == null) {
            sCommunityPriceApi2 = createApi2(CommunityPriceApi2.class);
        }
        return sCommunityPriceApi2;
    }

    public static CommunityRentApi2 getCommunityRentApi2() {
        if (sCommunityRentApi2 == null) {
            sCommunityRentApi2 = createApi2(CommunityRentApi2.class);
        }
        return sCommunityRentApi2;
    }

    public static UserApi2 getUserApi2() {
        if (sUserApi2 == null) {
            sUserApi2 = createApi2(UserApi2.class);
        }
        return sUserApi2;
    }

    /**
     * Shares the NewsApi interface with ApiService but returns a separate proxy whose paths
     * resolve under the v1.0 base here, not under ApiService.BASE_URL, and which uses the YouJia
     * client instead of the plain one.
     */
    public static NewsApi getNewsApi() {
        if (sNewsApi == null) {
            sNewsApi = createApi2(NewsApi.class);
        }
        return sNewsApi;
    }

}
