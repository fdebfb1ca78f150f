/*
 * Unwraps a ResponseData envelope into its data for RequestManager.request and, when the
 * subscriber is a BaseObserver, reports the outcome to it as an OnRequestFinishListener; other
 * observers get the data only.
 */
package com.callevan.order.network;

import android.util.Log;

import com.google.gson.Gson;

import rx.Observer;
import rx.functions.Func1;

public  class ResponseDataFunc1<T> implements Func1<ResponseData<T>,T> {
    OnRequestFinishListener<T> listener;
    public ResponseDataFunc1(Observer<T> observer){
        if (observer instanceof BaseObserver){
            this.listener = (OnRequestFinishListener) observer;
        }
    }

    @Override
    public T call(ResponseData<T> tResponseData) {
        Log.e("ResponseDataFunc",new Gson().toJson(tResponseData));
        T data = tResponseData.getData();
        int code = tResponseData.getCode();
        if (listener != null) {
            this.listener.showMessage(tResponseData.getMsg());
            // Only code 0 is success: onSuccess() always fires then, onSuccess(data) only for
            // non-null data; onResponse follows either branch.
            if (code == 0) {
                this.listener.onSuccess();
                if (data != null) {
                    this.listener.onSuccess(data);
                }
            } else {
                this.listener.onOtherCode(code);
            }
            this.listener.onResponse(tResponseData);
        }
        // Returned whatever the code, so onNext may get null.
        return data;
    }
}
