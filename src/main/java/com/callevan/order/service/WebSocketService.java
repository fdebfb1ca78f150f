package com.callevan.order.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.callevan.order.network.RequestManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Bound service holding the real-time order socket while the user is taking orders. The socket
 * lives on the current API host (ws/wss for http/https) under serve/recv_order/ws and sends the
 * session token as the same cookie as the API. Each text message is a JSON object
 * {"action": ..., "data": ...}; the listener gets action and data on the main thread. A dropped
 * connection is retried every 5 s until stop().
 */
public class WebSocketService extends Service {

    public interface OnWebSocketResponseListener {
        void onResponse(String action, Object data);
    }

    public class WebSocketBinder extends Binder {

        public void setOnWebSocketResponseListener(OnWebSocketResponseListener listener) {
            WebSocketService.this.listener = listener;
        }

        public void connect() {
            WebSocketService.this.connect();
        }

        public void stop() {
            WebSocketService.this.stop();
        }
    }

    private static final String TAG = "WebSocketService";
    private static final long RECONNECT_DELAY = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    private OnWebSocketResponseListener listener;
    private WebSocket webSocket;
    private boolean running;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            if (running && webSocket == null) {
                open();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new WebSocketBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
    }

    private void connect() {
        running = true;
        if (webSocket == null) {
            open();
        }
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(reconnect);
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    private void open() {
        String url = RequestManager.getInstance().getBaseUrl().replaceFirst("^http", "ws") + "serve/recv_order/ws";
        Request.Builder builder = new Request.Builder().url(url);
        String cookie = RequestManager.tokenCookie();
        if (cookie != null) {
            builder.addHeader("Cookie", cookie);
        }
        webSocket = client.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                try {
                    JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                    final String action = json.get("action").getAsString();
                    final JsonElement data = json.get("data");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResponse(action, data);
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e(TAG, "unreadable message: " + text, e);
                }
            }

            @Override
            public void onClosed(final WebSocket socket, int code, String reason) {
                dropped(socket);
            }

            @Override
            public void onFailure(final WebSocket socket, Throwable t, Response response) {
                Log.e(TAG, "connection failed", t);
                dropped(socket);
            }
        });
    }

    /**
     * Called on OkHttp's thread; forgets the socket and schedules a retry if still running.
     */
    private void dropped(final WebSocket socket) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webSocket == socket) {
                    webSocket = null;
                    if (running) {
                        handler.postDelayed(reconnect, RECONNECT_DELAY);
                    }
                }
            }
        });
    }
}
