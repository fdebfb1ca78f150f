/*
 * Base type that joins an RxJava Observer with the request-finish callbacks.
 */
package com.callevan.order.network;

import rx.Observer;

public abstract class BaseObserver<T> implements Observer<T>, OnRequestFinishListener<T> {

}
