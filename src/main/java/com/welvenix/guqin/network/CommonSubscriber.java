package com.welvenix.guqin.network;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Function:网络请求的订阅者，可作为 Disposable 加入 CompositeDisposable
 */

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
}
