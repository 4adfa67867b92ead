package com.rallevo.coach.http;

import android.text.TextUtils;

import com.rallevo.coach.util.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored session cookies (SharedPreferencesUtil "Cookie", kept by
 * ReceivedCookiesInterceptor) as the Cookie header of every request.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookie = SharedPreferencesUtil.getInstance().getString(ReceivedCookiesInterceptor.KEY, "");
        if (!TextUtils.isEmpty(cookie)) {
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        return chain.proceed(request);
    }
}
