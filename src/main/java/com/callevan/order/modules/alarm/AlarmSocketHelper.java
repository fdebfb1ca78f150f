/*
 * Keeps one TCP connection to the alarm server. It sends and receives lines of AES/CBC Base64
 * text, with the key and IV taken from the session id. setSocketListener must be called first: it
 * creates the static thread pool shared by every instance and starts ConnectService.
 * ConnectService connects, sends an encrypted "{}" heartbeat every 30 seconds, then reads lines,
 * decrypts each one and passes it to the listener. End of stream, read timeouts and errors all
 * lead to reconnect, which keeps retrying until disconnect shuts the pool down. Outgoing messages
 * run on the same pool through SendMessage.
 */
package com.callevan.order.modules.alarm;

import android.util.Log;

import com.callevan.order.modules.alarm.bean.BaseAlarmInfo;
import com.callevan.order.network.RequestManager;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlarmSocketHelper {
    private static final String TAG = "AlarmSocket Helper";
    private Socket socket;
    private BufferedReader in;
    private PrintWriter printWriter;
    private SocketListener listener;
    private String key;    //AES/CBC 加解密的密钥
    private String iv;     // 向量
    private String sid;    // 和密钥以及向量相关联
    private Timer timer;
    private static ExecutorService mExecutorService; //线程池
    private static final int CONNECTION_RUN_TIME = 60* 1000; //socket读超时

    /**
     * sid must have at least 16 characters or substring throws. For a 32 character sid, the key is
     * characters 16 to 31 and the IV is characters 0 to 15. With exactly 16 characters, the key
     * and IV are the same.
     */
    public AlarmSocketHelper(String sid) {
        this.sid = sid;
        // 密钥取 sid 末尾16位，向量取 sid 开头16位
        this.key = sid.substring(sid.length() - 16);
        this.iv = sid.substring(0,16);
        Log.e(TAG, "key and iv initialized");
    }

    /**
     * Encrypts msg, then strips the line breaks that Base64 adds, so the ciphertext goes out as
     * one line. Any failure is only printed, and the message is dropped.
     */
    public void sendAesCBC(String msg){
        Log.e(TAG,"AesCBCSendMsg:"+msg);
        try {
            String encryptMsg=AesCBC.getInstance().encrypt(msg,"utf-8",key,iv);
            String lastSendMsg=replaceBlank(encryptMsg);
            sendMessage(lastSendMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public interface SocketListener {

        void onConnected();

        void onReceived(String msg);

        void onDisconnected();

    }

    /**
     * The pool exists only after setSocketListener and before disconnect. Outside that window,
     * mExecutorService is null here.
     */
    public void sendMessage(String msg) {
        mExecutorService.execute(new SendMessage(msg));
    }

    /**
     * Sends the object as plain JSON, without the encryption used by sendAesCBC.
     */
    public void sendMessage(BaseAlarmInfo baseAlarmInfo) {
        mExecutorService.execute(new SendMessage(new Gson().toJson(baseAlarmInfo)));
    }

    public void disconnect() {
        // 先停掉线程池，关闭socket后读线程不再重连
        mExecutorService.shutdown();

        // Nulling the shared pool makes reconnect a no-op. Without it, the read loop, which fails
        // once the socket closes below, would start a new connection.
        mExecutorService = null;
        if (printWriter != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    printWriter.close();
                }
            }).start();
        }
        closeSocket();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 判断是否有网络连接
     *
     * @param url 要 ping 的地址
     * @return ping 成功返回 true，否则返回 false
     */
    public static boolean ping(String url) {
        Log.e("Ping", "startPing...");
        boolean connect = false;
        Process process = null;
        try {
            //-c 1 发送的数据包数量  -i 0.2 设置发包间隔  -W 1 设置超时时间为秒
            process = Runtime.getRuntime()
                    .exec("ping -c 1 -i 0.2 -W 1 " + url);
            int status = process.waitFor();
            if (status == 0) {
                connect = true;
            } else {
                connect = false;
            }
        } catch (IOException e) {
            Log.e(TAG, "ping exception = " + e.getMessage());
        } catch (InterruptedException e) {
            Log.e(TAG, "ping exception = " + e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return connect;
    }

    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern removes tabs, carriage returns, line feeds and every other whitespace
            // run. For example, "ab\ncd\n" becomes "abcd", and null gives "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public void setSocketListener(SocketListener listener) {
        this.listener = listener;
        // The pool is static, so every instance shares it, and one instance's disconnect stops it
        // for all.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(new ConnectService());
    }


    /**
     * Runs one full connection: connect, start the heartbeat, report onConnected, then block
     * reading lines until the stream ends or fails.
     */
    private class ConnectService implements Runnable {

        @Override
        public void run() {
            String url;
            if (RequestManager.getInstance()
                    .isFormal()) {
                url = "alarm.example";
            } else {
                url = RequestManager.testServer().host();
            }
            int port = 5990;
            Log.e(TAG, "url = " + url + " port = " + port);
            try {
                socket = new Socket(url, port);
                // With a 60 second read timeout and a 30 second heartbeat, readLine throws
                // SocketTimeoutException if the server sends nothing for 60 seconds. That leads to
                // reconnect.
                socket.setSoTimeout(CONNECTION_RUN_TIME);
                printWriter =
                        new PrintWriter(
                                new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),
                                        StandardCharsets.UTF_8)), true);
                // 每30秒发送一次心跳
                timer = new Timer();
                // The first heartbeat goes out after 30 seconds, then every 30 seconds. The
                // encrypted empty JSON object keeps the line active.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            sendAesCBC("{}");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "socket连接异常，断线重连");
                            reconnect();
                        }
                    }
                }, 30 * 1000, 30 * 1000);
                listener.onConnected();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed connect is retried at once, with no delay between attempts.
                reconnect();
                return;
            }

            try {
                in =
                        new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String msg = null;
                while ((msg = in.readLine()) != null) {
                    final String receivedMsg = msg;
                    // decrypt returns null when a line cannot be decrypted, so onReceived can
                    // receive null.
                    String strReceivedMsg = AesCBC.getInstance().decrypt(receivedMsg, "utf-8", key, iv);
                    listener.onReceived(strReceivedMsg);
                }
                // 服务端关闭了连接
                reconnect();
            } catch (IOException e) {
                Log.e(TAG, "IOException ErrorReceiveMsg: " + e);
                reconnect();
                e.printStackTrace();
            } catch (Exception e) {
                Log.e(TAG, "Exception ErrorReceiveMsg: " + e);
                reconnect();
                e.printStackTrace();
            }
        }
    }

    /**
     * Only acts while the pool is live. It cancels the old heartbeat timer so two timers never
     * run, closes the socket, and queues a fresh ConnectService.
     */
    private void reconnect() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            if (timer != null) {
                timer.cancel();
            }
            closeSocket();
            mExecutorService.execute(new ConnectService());
        }
    }

    /**
     * Closes the socket and its reader; a failure to close is only printed.
     */
    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class SendMessage implements Runnable {
        private String msg;

        SendMessage(String msg) {
            // Round-trips the text through UTF-8 bytes. The PrintWriter was built with autoflush,
            // so each println is sent at once.
            this.msg = new String(msg.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            // A message sent before the first connection sets printWriter is dropped without
            // notice.
            if (printWriter != null) {
                Log.e(TAG, "SendMessage");
                printWriter.println(msg);
            }
        }

    }
}
