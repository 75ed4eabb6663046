/*
 * Base for presenters that gathers RxJava subscriptions into one CompositeDisposable so they can
 * be disposed together.
 */
package com.welvenix.guqin.mvp.persenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V> {
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
