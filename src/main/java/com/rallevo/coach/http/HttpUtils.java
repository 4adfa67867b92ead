/*
 * Builds Retrofit clients and runs requests through them. getRetrofit configures OkHttp with
 * cookie and logging interceptors. getData turns a response-body observable into strings, retries
 * failures with RetryWithDelay, and binds the stream to an activity or fragment lifecycle when the
 * context provides one. It then routes the stream through RetrofitCache, so a cached copy is
 * emitted before the network result. Results reach the caller only through LoadTaskCallback, and
 * some network errors are also shown as toasts. The class is used through the shared instance from
 * getInstance.
 */
package com.rallevo.coach.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.bean.BaseBean;
import com.rallevo.coach.util.ToastUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.components.ActivityLifecycleProvider;
import com.trello.rxlifecycle.components.FragmentLifecycleProvider;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求管理类
 */
public class HttpUtils {

    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static HttpUtils INSTANCE;

    /**
     * 网络连接异常提示
     */
    private static final String CONNECTEXCEPTION = "网络连接异常，请检查您的网络状态";
    /**
     * 网络连接超时提示
     */
    private static final String SOCKETTIMEOUTEXCEPTION = "网络连接超时，请检查您的网络状态，稍后重试";
    /**
     * 网络异常提示
     */
    private static final String UNKNOWNHOSTEXCEPTION = "网络异常，请检查您的网络状态";

    /**
     * 获取生命周期观察者
     *
     * @param context
     * @return
     */
    protected ActivityLifecycleProvider getActivityLifecycleProvider(Context
                                                                             context) {
        // Yields null for a null context or one that is not an activity lifecycle provider, which
        // leaves getData's request unbound to an activity.
        return context != null && context instanceof ActivityLifecycleProvider ? (ActivityLifecycleProvider) context : null;
    }

    /**
     * 获取生命周期观察者
     *
     * @param context
     * @return
     */
    protected FragmentLifecycleProvider getFragmentLifecycleProvider(Context
                                                                             context) {
        return context != null && context instanceof FragmentLifecycleProvider ? (FragmentLifecycleProvider) context : null;
    }

    public static HttpUtils getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (HttpUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpUtils();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 配置retrofit
     *
     * @param baseUrl 请求接口的域名
     * @return retrofit 对象
     */
    public Retrofit getRetrofit(String baseUrl) {
        // BODY level logs full request and response bodies, headers included.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new ReceivedCookiesInterceptor())
                .addInterceptor(new AddCookiesInterceptor())
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true);
        // Added after the two cookie interceptors, so among the application interceptors it runs
        // last and logs the request as they leave it.
        builder.interceptors().add(interceptor);
        // A null or empty baseUrl falls back to the configured API base; any other value gets a
        // slash appended, so a base ending in .../api becomes .../api/, because Retrofit needs the
        // base to end in a slash for relative endpoint paths to resolve under it.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = URLConfig.BASE_API_URL;
        } else {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    /**
     * onSuccess can be called twice for one request, first with a cached string and then with the
     * network response; onFailed gets the error once retries run out.
     */
    public interface LoadTaskCallback {
        void onSuccess(String response);

        void onFailed(Throwable e);
    }

    /**
     * 请求数据并响应
     *
     * @param saveToCache 是否运行缓存
     * @param context     context
     * @param baseUrl     请求基本域名
     * @param actionName  请求接口名
     * @param observable  请求实体类
     * @param callback    请求结果回调
     */

    public Observable getData(boolean saveToCache, final Context context, String baseUrl, final String actionName, Observable observable, final LoadTaskCallback callback) {

        // The map sits before retryWhen, so each retry resubscribes to the request observable and
        // sends the request again; subscribeOn runs that work on the IO scheduler.
        Observable cacheObservable = observable
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        // An unreadable body becomes an empty string rather than an error, so it
                        // reaches onNext instead of causing a retry.
                        String response = "";
                        try {
                            response = responseBody.string();
                        } catch (IOException e) {
                            return response;
                        }
                        return response;
                    }
                })
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io());
        //对ACyivity和fragment的处理
        ActivityLifecycleProvider activityLifecycleProvider = null;
        FragmentLifecycleProvider fragmentLifecycleProvider = null;
        Observable boundObservable = cacheObservable;
        // An activity provider takes precedence; otherwise the fragment cast is tried, and a null
        // or plain context leaves both providers null and the stream unbound.
        if (context != null && context instanceof ActivityLifecycleProvider) {
            activityLifecycleProvider = getActivityLifecycleProvider(context);
        } else {
            fragmentLifecycleProvider = getFragmentLifecycleProvider(context);
        }
        // Binding ends the stream with the activity's or fragment's lifecycle, so no callback
        // fires for a screen that has gone.
        if (activityLifecycleProvider != null) {
            boundObservable = cacheObservable
                    .compose(activityLifecycleProvider.<String>bindToLifecycle());
        } else if (fragmentLifecycleProvider != null) {
            boundObservable = cacheObservable
                    .compose(fragmentLifecycleProvider.<String>bindToLifecycle());
        }
        // observeOn delivers network results on the main thread. With forceRefresh false,
        // RetrofitCache emits any string cached under actionName before the network one, and
        // saveToCache decides whether a successful response is stored.
        Observable cache = RetrofitCache.load(actionName,
                boundObservable.observeOn(AndroidSchedulers
                        .mainThread()), saveToCache, false, context);
        // Subscribing here starts the request, so the caller gets results through the callback
        // without subscribing itself.
        cache.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only timeouts, failed connections and unknown hosts get a toast; every error,
                // these included, still reaches onFailed.
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showToast(context, SOCKETTIMEOUTEXCEPTION);
                } else if (e instanceof ConnectException) {
                    ToastUtils.showToast(context, CONNECTEXCEPTION);
                } else if (e instanceof UnknownHostException) {
                    ToastUtils.showToast(context, UNKNOWNHOSTEXCEPTION);
                }
                callback.onFailed(e);
                KLog.e("rx错误日志>>>" + e.toString());
            }

            @Override
            public void onNext(String rspone) {
                KLog.e("获取响应" + actionName, rspone);
                // 将返回数据转换为实体类
                BaseBean bean = JSONObject.parseObject(rspone, BaseBean.class);
                // A null bean passes the raw string to onSuccess. A result code of -1 drops the
                // response with no callback at all, so the caller sees neither success nor
                // failure.
                if (bean != null) {
                    // token失效(-1)时不回调
                    if (bean.getResultCode() == -1) {
                    } else {
                        //正确返回回调
                        callback.onSuccess(rspone);
                    }
                } else {
                    //正确返回回调
                    callback.onSuccess(rspone);
                }
            }
        });
        // The returned observable is the one passed in, not the cached and bound chain subscribed
        // above.
        return observable;
    }


    /**
     * 封装重试机制
     */
    public class RetryWithDelay implements
            Func1<Observable<? extends Throwable>, Observable<?>> {

        private final int maxRetries;
        private final int retryDelayMillis;
        /**
         * Lives on the instance and is never reset, so one RetryWithDelay allows maxRetries
         * retries in total over its stream.
         */
        private int retryCount;

        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            return attempts
                    .flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {
                            // With maxRetries 3 and 3000 ms, errors one to three each wait 3
                            // seconds and resubscribe, for four attempts in all; the fourth error
                            // makes retryCount 4 and is passed on as the stream's error.
                            if (++retryCount <= maxRetries) {
                                // When this Observable calls onNext, the
                                // original
                                // Observable will be retried (i.e. re-
                                // subscribed).
                                System.out.println(
                                        "get error, it will try after " + retryDelayMillis
                                                + " millisecond, retry count " + retryCount);
                                // The timer's single emission is what triggers the resubscription.
                                return Observable.timer(retryDelayMillis,
                                        TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(throwable);
                        }
                    });
        }

    }
}
