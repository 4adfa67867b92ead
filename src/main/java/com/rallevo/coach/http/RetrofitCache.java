/*
 * Puts a locally stored string ahead of a network stream. load reads any ACache entry under
 * cacheKey and, unless forceRefresh is set, emits it before the network results. When saveToCache
 * is set, it also stores each network string whose result code is 0.
 */
package com.rallevo.coach.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.bean.BaseBean;
import com.rallevo.coach.util.ACache;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * class @Desc : 缓存retrofit内容
 */
public class RetrofitCache {
    public static Observable<String> load(final String cacheKey, Observable<String> network, boolean saveToCache, final boolean forceRefresh, final Context context) {

        // Parse failures are swallowed so the string still flows on; only result code 0 is
        // written, so an error response never replaces a stored one.
        if (saveToCache) {
            network = network.map(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    try {
                        BaseBean baseBean = JSONObject.parseObject(s, BaseBean.class);
                        if (baseBean != null) {
                            int resultCode = baseBean.getResultCode();
                            if (resultCode == 0) {
                                ACache.get(context).put(cacheKey, s);
                            }
                        }
                    } catch (Exception e) {
                    }
                    return s;
                }
            });
        }
        Observable<String> cache = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String response = ACache.get(context).getAsString(cacheKey);
                // A missing entry emits nothing and just completes, letting concat move straight
                // on to the network stream.
                if (response != null) {
                    subscriber.onNext(response);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // concat subscribes to the network only after the cache read completes, so a cached string
        // always arrives first; forceRefresh skips the read, but saving still applies.
        return !forceRefresh ? Observable.concat(cache, network) : network;

    }
}
