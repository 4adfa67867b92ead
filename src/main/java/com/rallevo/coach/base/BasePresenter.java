package com.rallevo.coach.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the community presenters: holds the view they report to and the requests they have
 * started, so that detachView can cancel them when the screen goes away.
 */
public class BasePresenter<V> {
    protected V baseview;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.baseview = view;
    }

    /**
     * Cancels the running requests; no result reaches the view afterwards.
     */
    public void detachView() {
        disposables.clear();
        baseview = null;
    }

    protected void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }
}
