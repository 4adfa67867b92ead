/*
 * Checks two behaviours of the app's HTTP layer against the server that StubServerTest runs. The
 * first test drives OkhttpUtils.post through a login, an authenticated query and a logout. After
 * each step it compares the Cookie header the request really carried with the cookie stored under
 * "Cookie" in SharedPreferencesUtil. The second test feeds HttpUtils.getData a chain of three
 * replies and records what reaches its callback. Both tests block until the asynchronous callbacks
 * have run.
 */
package com.rallevo.coach.http;

import com.alibaba.fastjson.JSON;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.LoginActivity;
import com.rallevo.coach.http.api.LoginApi;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The HTTP rules the jobs rest on: the session cookie of OkhttpUtils, HttpUtils.getData's filter. */
public class HttpStackTest extends StubServerTest {
    private static final String API = "http://203.0.113.10:9001/app/lexiang/";

    /** Posts through OkhttpUtils; returns the reply, its request as sent and its body. */
    private static Object[] post(String path, Map<String, String> form) throws Exception {
        // The callback runs on an OkHttp thread, so its result comes back through this future. A
        // transport failure completes the future exceptionally, and then done.get throws
        // ExecutionException.
        CompletableFuture<Object[]> done = new CompletableFuture<>();
        OkhttpUtils.post(API + path, form, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Element 0 is the Cookie header of the request as sent, or null when none was
                // attached. Element 1 is the body text.
                done.complete(new Object[]{response.request().header("Cookie"), response.body().string()});
            }
        });
        // A callback that never fires ends the test with a TimeoutException after ten seconds.
        return done.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void formPostReachesTheServerAndTheSessionCookieGoesBack() throws Exception {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // Clearing the stored cookie makes the login go out without one, which
        // assertNull(login[0]) then checks.
        sp.putString("Cookie", "");
        Map<String, String> form = new HashMap<>();
        form.put("certNo", CERT_NO);
        form.put("password", PASSWORD);
        Object[] login = post("login/appCoachLogin", form);
        assertNull(login[0]);
        assertEquals(CERT_NO, JSON.parseObject((String) login[1]).getJSONObject("data").getString("certNo"));
        String cookie = sp.getString("Cookie", "");
        // Only name=value is kept from the login's Set-Cookie. Attributes such as Path must not be
        // stored.
        assertTrue(cookie, cookie.matches("JSESSIONID=\\w+"));

        form.remove("password");
        Object[] dates = post("course/findMyCouseDateList", form);
        // The follow-up request must send exactly the stored cookie.
        assertEquals(cookie, dates[0]);
        assertEquals(1, JSON.parseObject((String) dates[1]).getIntValue("flg"));

        // logging out expires the cookie: it is dropped and no longer sent
        post("login/appCoachLogout", null);
        assertEquals("", sp.getString("Cookie", ""));
        assertNull(post("course/findMyCouseDateList", form)[0]);
    }

    @Test
    public void getDataDropsAnExpiredReplyAndHandsOnTheOthers() {
        // getData takes a live Activity, so Robolectric builds a LoginActivity and runs its setup
        // lifecycle.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Retrofit retrofit = HttpUtils.getInstance().getRetrofit(API);
        MediaType json = MediaType.parse("application/json");
        // The replies arrive in order. First comes a hand-made resultCode -1 reply, then a real
        // login with a wrong password, then an empty body.
        Observable<ResponseBody> replies = Observable.concat(
                Observable.just(ResponseBody.create(json, "{\"resultCode\":-1,\"msg\":\"登录已失效\"}")),
                new LoginApi(CERT_NO, "wrong1").getObservable(retrofit),
                Observable.just(ResponseBody.create(json, "")));
        final List<String> handedOn = new ArrayList<>();
        HttpUtils.getInstance().getData(false, a, API, "", replies, new HttpUtils.LoadTaskCallback() {
            @Override
            public void onSuccess(String response) {
                handedOn.add(response);
            }

            @Override
            public void onFailed(Throwable e) {
                handedOn.add("failed: " + e);
            }
        });
        // Two entries are expected, not three, because the resultCode -1 reply must reach neither
        // callback method.
        waitUntil(() -> handedOn.size() == 2);
        // A login refused by the server still reaches onSuccess, with its error message in the
        // body.
        assertEquals("账号或密码错误", JSON.parseObject(handedOn.get(0)).getString("msg"));
        assertEquals("", handedOn.get(1));
    }
}
