package com.rallevo.coach.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the community APIs (api/*): RxJava 2 Observables, Gson-parsed replies, the
 * shared OkHttp client of OkhttpUtils (same cookies). The API paths start with "app/lexiang/", so
 * the base URL is the server root.
 */
public class RetrofitFactory {
    public static final String BASE_URL = "http://203.0.113.10:9001/";
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(OkhttpUtils.getClient())
                    .addConverterFactory(new StringPartFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Sends a String @Part as plain text (Gson would send it as a quoted JSON string).
     */
    private static class StringPartFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(TEXT, value);
                }
            };
        }
    }
}
