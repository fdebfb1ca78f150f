package com.callevan.order.utils;

import com.callevan.order.network.RequestManager;
import com.callevan.order.network.ResponseData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoPublishHelper {

    /**
     * Asks the backend (base URL + "vod/signature") for an upload signature for TXUGCPublish.
     * Callers are on the main thread and need the value at once, so the request runs on its own
     * thread and is waited for. Returns null when the request fails.
     */
    public static String getSignature() {
        FutureTask<String> task = new FutureTask<>(() -> {
            Request.Builder builder = new Request.Builder().url(RequestManager.getInstance().getBaseUrl() + "vod/signature");
            String cookie = RequestManager.tokenCookie();
            if (cookie != null) {
                builder.header("Cookie", cookie);
            }
            try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
                ResponseData<String> responseData = new Gson().fromJson(response.body().string(), new TypeToken<ResponseData<String>>() {
                }.getType());
                return responseData.getCode() == 0 ? responseData.getData() : null;
            }
        });
        new Thread(task).start();
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }
}
