package com.callevan.order.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.callevan.order.network.RequestManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Bound service holding the real-time order socket while the user is taking orders; the server
 * counts the worker online while it is open. The socket lives on the current API host (ws/wss for
 * http/https) under serve/recv_order/ws and sends the session token as the same cookie as the API.
 * MainActivity reads none of its messages, so none is handed to the listener.
 */
public class WebSocketService extends Service {

    public interface OnWebSocketResponseListener {
        void onResponse(String action, Object data);
    }

    public class WebSocketBinder extends Binder {

        public void setOnWebSocketResponseListener(OnWebSocketResponseListener listener) {
        }

        public void connect() {
            WebSocketService.this.connect();
        }

        public void stop() {
            WebSocketService.this.stop();
        }
    }

    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;

    @Override
    public IBinder onBind(Intent intent) {
        return new WebSocketBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
    }

    private synchronized void connect() {
        if (webSocket != null) {
            return;
        }
        String url = RequestManager.getInstance().getBaseUrl().replaceFirst("^http", "ws") + "serve/recv_order/ws";
        Request.Builder builder = new Request.Builder().url(url);
        String cookie = RequestManager.tokenCookie();
        if (cookie != null) {
            builder.addHeader("Cookie", cookie);
        }
        webSocket = client.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                release(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                release(ws);
            }
        });
    }

    private synchronized void release(WebSocket ws) {
        if (webSocket == ws) {
            webSocket = null;
        }
    }

    private synchronized void stop() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
