package com.rallevo.coach.util;

import com.rallevo.coach.http.AddCookiesInterceptor;
import com.rallevo.coach.http.ReceivedCookiesInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Form POSTs through one shared OkHttpClient that keeps the session cookie.
 */
public class OkhttpUtils {
    private static OkHttpClient client;

    /**
     * The shared client (cookie interceptors, 30 s timeouts); RetrofitFactory uses it too.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new ReceivedCookiesInterceptor())
                    .addInterceptor(new AddCookiesInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Posts params (may be null: an empty form) form-encoded to url. The callback runs on an
     * OkHttp thread, not the UI thread.
     */
    public static void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        getClient().newCall(request).enqueue(callback);
    }
}
