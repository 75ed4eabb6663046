/*
 * Supplies a transformer for Flowable.compose(): the upstream subscribes on the io scheduler while
 * every item, error and completion reaches the subscriber on the Android main thread. Values pass
 * through unchanged.
 */
package com.welvenix.guqin.network;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Function:线程切换，io 线程请求，主线程回调
 */

public class RxUtils {

    public static <T> FlowableTransformer<T, T> applyFSchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
