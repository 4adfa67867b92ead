/*
 * Declares the contract for an API call: given a Retrofit instance, return its request observable.
 */
package com.rallevo.coach.http;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 封装Api
 */
public abstract class BaseApi {

    public abstract Observable getObservable(Retrofit retrofit);
}
