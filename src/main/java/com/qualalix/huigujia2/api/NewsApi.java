/*
 * Declares the news endpoints as Retrofit methods: a streamed download from any URL, the section
 * list, a paged news list filtered by section code, and click reporting, each wrapped in an RxJava
 * Observable.
 */
package com.qualalix.huigujia2.api;

import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.model.NameCodePair;
import com.qualalix.huigujia2.model.NewsItem;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NewsApi {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET("open-api/youjia/information/category")
    Observable<ApiResult<List<NameCodePair>>> getNewsSections();

    @GET("open-api/youjia/information/news")
    Observable<ApiResult<List<NewsItem>>> getNewsList(
            @Query("page") int page,
            @Query("size") int size,
            @Query("code") String code);

    @GET("open-api/youjia/information/click")
    Observable<ApiResult<Object>> newsClick(@Query("id") String id);

}
