/*
 * Plugs Gson into Retrofit for answers only. responseBodyConverter builds a converter from the
 * declared return type. No request converter is given, so request bodies must already be
 * RequestBody.
 */
package com.qualalix.huigujia2.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads answers with Gson; request bodies are built as RequestBody by the callers.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per declared type, not once per answer.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            try {
                return adapter.fromJson(value.charStream());
            } finally {
                // Closing the body in finally releases the connection even when parsing throws.
                value.close();
            }
        };
    }
}
