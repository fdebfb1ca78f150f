/*
 * Callbacks a request observer receives once a response is interpreted: success with or without
 * data, other status codes, re-login and messages.
 */
package com.callevan.order.network;

public interface OnRequestFinishListener<T> {
    void onSuccess();

    void onOtherCode(int code);

    /**
     * 请求成功后执行
     */
    void onSuccess(T data);

    /**
     * 登录失效
     */
    void relogin();

    /**
     * 显示错误信息
     */
    void showMessage(String message);

    /**
     * 请求成功后执行  取消dialog
     */
    void onResponse(ResponseData<T> responseData);
}
