/*
 * Runs the request first, then folds any cookies the response sets into the one stored string on
 * the way back.
 */
package com.rallevo.coach.http;

import com.rallevo.coach.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sets. Every Set-Cookie of a response is merged by name into the
 * "Cookie" value of SharedPreferencesUtil ("a=1; b=2"), which AddCookiesInterceptor sends back;
 * an expired cookie is removed. The splash screen treats an empty value as "no session".
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    /**
     * Package-private so AddCookiesInterceptor reads the same preference key this class writes.
     */
    static final String KEY = "Cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        if (!headers.isEmpty()) {
            // Read, merge and write must not interleave: two responses on different threads would
            // each start from the same old value, and the later write would drop the other's
            // cookies.
            synchronized (ReceivedCookiesInterceptor.class) {
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
                Map<String, String> cookies = parse(sp.getString(KEY, ""));
                for (String header : headers) {
                    // Cookie.parse yields null for a header it cannot read, which is skipped.
                    Cookie cookie = Cookie.parse(response.request().url(), header);
                    if (cookie == null) {
                        continue;
                    }
                    // A past expiry, as servers send to delete a cookie, removes the name. A
                    // cookie without expiry gets a far-future time from OkHttp and is kept.
                    if (cookie.expiresAt() < System.currentTimeMillis()) {
                        cookies.remove(cookie.name());
                    } else {
                        cookies.put(cookie.name(), cookie.value());
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : cookies.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(entry.getKey()).append('=').append(entry.getValue());
                }
                sp.putString(KEY, sb.toString());
            }
        }
        return response;
    }

    /**
     * Splits "a=1; b=2" into a=1 and b=2 after trimming. Only the first '=' divides name from
     * value, pieces without a name are dropped, and an empty string gives an empty map. Insertion
     * order keeps old cookies first.
     */
    private static Map<String, String> parse(String stored) {
        Map<String, String> cookies = new LinkedHashMap<>();
        for (String pair : stored.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return cookies;
    }
}
