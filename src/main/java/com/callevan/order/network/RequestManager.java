/*
 * Builds and holds the app's Retrofit proxies and runs their calls on RxJava schedulers. init
 * stores the context once, keeps a persistent device UUID, builds the User-Agent and hands the
 * saved or default base URL to initBaseUrl, which rebuilds all seven proxies on that URL and its
 * sub-paths. Each proxy's OkHttpClient has an interceptor that redirects the fixed test host, adds
 * the User-Agent and token cookie, and logs every exchange. context, mToken and mUserAgent are
 * static, so init must run before initBaseUrl, setToken or testServer; request() then delivers
 * unwrapped data to observers on the main thread.
 */
package com.callevan.order.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.callevan.order.base.App;
import com.callevan.order.network.retrofit.AlarmJavaRetrofitService;
import com.callevan.order.network.retrofit.ChxJavaRetrofitService;
import com.callevan.order.network.retrofit.ChxRetrofitService;
import com.callevan.order.network.retrofit.JavaRetrofitService;
import com.callevan.order.network.retrofit.RetrofitService;
import com.callevan.order.network.retrofit.VideoRetrofitService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestManager {

    /**
     * Root for every proxy; sub-paths such as "serve/" are appended with no separator, so it must
     * end in "/", which Retrofit also requires of a base URL.
     */
    private String baseUrl;
    private static RequestManager instance;
    public RetrofitService mRetrofitService;
    public JavaRetrofitService mJavaRetrofitService;
    public RetrofitService mRetrofitServiceServer;
    public ChxRetrofitService mChxRetrofitService;
    public ChxJavaRetrofitService mChxJavaRetrofitService;
    public VideoRetrofitService mVideoRetrofitService;
    public AlarmJavaRetrofitService mAlarmJavaRetrofitService;
    /**
     * Static and read by every client's interceptor on each request, so setToken takes effect on
     * the next call without rebuilding any proxy.
     */
    private static String mToken;
    /**
     * Set once by init; OkHttp's addHeader rejects a null value, so requests sent before init fail
     * in the interceptor.
     */
    private static String mUserAgent;
    private static Context context;
    private final static String TAG = "RequestManager";
    private String[] VERIFY_HOST_NAME_ARRAY = {
    };


    public void init(Context context) {
        // Runs once per process: later calls return here, so neither a new context nor a new date
        // changes the User-Agent.
        if (this.context != null){
            return;
        }
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString("DEVICE_UUID", "");
        // The UUID is generated on first launch and persisted, so it stays the same across
        // restarts until the app's data is cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("DEVICE_UUID", uuid).apply();
        }
        // Yields
        // com.callevan.order/v<version>_<yyyyMMdd>(<product>;<model><release>;UUID/<uuid>);apptype=2,
        // dated by the first init call, with no separator between model and OS release.
        mUserAgent = "com.callevan.order" + "/" + "v" + "2.1.0" + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "("
                + Build.PRODUCT + ";"
                + Build.MODEL +
                Build.VERSION.RELEASE + ";" + "UUID/" + uuid
                + ")"+";apptype=2";
        // Reuses the base URL saved by the last initBaseUrl, so a server switch survives restarts;
        // a fresh install starts on the URL that isFormal treats as formal.
        initBaseUrl(context.getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE).getString("BASE_URL", "https://www.order-app.example/"));
    }

    public static RequestBody getJsonRequestBody(Object object){
        String str = new Gson().toJson(object);
        Logger.t("RequestManager").json(str);
        Log.e("getJsonRequestBody",str);
        RequestBody.create(MediaType.parse("Content-Type, application/json"), str);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
    }

    private RequestManager() {
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isFormal(){
        // Exact string match, so the same host without the trailing slash or with another scheme
        // counts as not formal; throws if called before a base URL is set.
        boolean isFormal = baseUrl.equals("https://www.order-app.example/");
        Log.e(TAG, "baseUrl = " + baseUrl + " isFormal = " + isFormal);
        return isFormal;
    }

    /**
     * May be called again to switch servers: all seven proxy fields are replaced, while any proxy
     * reference a caller kept still points at the old URL.
     */
    public void initBaseUrl(String baseUrl) {
        Log.e(TAG, "baseUrl = " + baseUrl);

        this.baseUrl = baseUrl;
        App.setGlobalParams(null);
        context.getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE).edit().putString("BASE_URL",baseUrl).apply();
        // Shared root of three proxies: a base ending in "/" becomes base + "order_s2/".
        String baseUrl_JAVA = baseUrl + "order_s2/";
        mRetrofitService = new Retrofit.Builder().baseUrl(baseUrl)
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);

        mRetrofitServiceServer = new Retrofit.Builder().baseUrl(baseUrl+"serve/")
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);

        mVideoRetrofitService = new Retrofit.Builder().baseUrl(baseUrl+"video/")
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(VideoRetrofitService.class);

        mChxRetrofitService = new Retrofit.Builder().baseUrl(baseUrl + "order/")
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ChxRetrofitService.class);

        mJavaRetrofitService = new Retrofit.Builder().baseUrl(baseUrl_JAVA)
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(JavaRetrofitService.class);

        mChxJavaRetrofitService = new Retrofit.Builder().baseUrl(baseUrl_JAVA)
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ChxJavaRetrofitService.class);

        mAlarmJavaRetrofitService = new Retrofit.Builder().baseUrl(baseUrl_JAVA)
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AlarmJavaRetrofitService.class);

    }

    /**
     * Builds a fresh client on each call, so every proxy has its own connection pool; all four
     * timeouts are 30 seconds, callTimeout covering the whole call.
     */
    private OkHttpClient getOkhttpClient() {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // Only requests to the fixed test address are redirected; host and port
                        // come from the TEST_HOST setting while scheme, path and query stay, e.g.
                        // "devbox:8080" sends to port 8080 and "devbox" alone to port 80.
                        if (original.url().host().equals("203.0.113.10")) {
                            HttpUrl server = testServer();
                            original = original.newBuilder().url(original.url().newBuilder().host(server.host()).port(server.port()).build()).build();
                        }
                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder();
                        requestBuilder.addHeader("User-Agent",mUserAgent);
                        // No cookie is sent while the token is null or empty; with token abc the
                        // header is Cookie: token=abc.
                        if (!TextUtils.isEmpty(mToken)) {
                            requestBuilder.addHeader("Cookie", "token" + '=' + mToken);
                        }
                        Request request = requestBuilder.build();
                        // Captured before proceeding, so the log shows the headers added here plus
                        // the caller's own, not those OkHttp adds later.
                        Headers headers = request.headers();
                        Response response = chain.proceed(request);

                        ResponseBody responseBody = response.body();

                        StringBuilder stringBuilder = new StringBuilder();

                        stringBuilder.append("{").append("\n");
                        stringBuilder.append(request.method()).append(" ")
                                .append(request.url().toString()).append("\n");

                        if (request.body() != null){

                            // The request body is written a second time into a buffer just for the
                            // log and decoded as UTF-8 whatever its content type.
                            Buffer buffer = new Buffer();
                            try {
                                request.body().writeTo(buffer);
                                stringBuilder.append("request params : ").append(buffer.readString(Charset.forName("UTF-8"))).append("\n");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        if (headers.size() > 0) {
                            stringBuilder.append("header : {").append("\n");
                            for (Map.Entry<String, List<String>> entry : headers.toMultimap().entrySet()) {
                                // keep the session token out of the log
                                String value = "Cookie".equalsIgnoreCase(entry.getKey())
                                        ? "[hidden]" : entry.getValue().toString();
                                stringBuilder
                                        .append(entry.getKey()).append(" : ").append(value)
                                        .append("\n");
                            }
                            stringBuilder.append("}");
                        }

                        if (responseBody != null) {
                            MediaType type = responseBody.contentType();
                            // string() reads the whole body into memory and closes it, so the
                            // response is rebuilt with the same text and content type; otherwise
                            // Retrofit's converter would get an already consumed body.
                            String responseStr = responseBody.string();
                            stringBuilder.append("\n").append(response.code()).append(" ").append(responseStr);

                            response = response.newBuilder()
                                    .body(ResponseBody.create(type, responseStr))
                                    .build();
                        }

                        stringBuilder.append("\n").append("}");

                        Log.e(TAG, stringBuilder.toString());

                        return response;
                    }
                });

        return okHttpBuilder.build();
    }

    /**
     * Where the fixed test-server address points: the TEST_HOST setting, "host" or "host:port",
     * by default that address itself.
     */
    public static HttpUrl testServer() {
        // Needs init's context; HttpUrl.get throws IllegalArgumentException if the setting does
        // not form a valid URL.
        return HttpUrl.get("http://" + context.getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE).getString("TEST_HOST", "203.0.113.10") + "/");
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public static void setToken(String mToken) {
        // The memory copy is set first and is what the interceptor uses; the stored TOKEN value is
        // not read back anywhere in this class. Needs init's context.
        RequestManager.mToken = mToken;
        SharedPreferences  sharedPreferences = context.getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("TOKEN",mToken);
        edit.apply();
    }

    public static String getmToken() {
        return mToken;
    }

    /**
     * The session cookie the interceptor adds to the API's requests, for requests made outside
     * this client (images, the upload signature, the order socket); null when there is no token.
     */
    public static String tokenCookie() {
        // Same text as the interceptor's Cookie header, e.g. token abc gives token=abc.
        return TextUtils.isEmpty(mToken) ? null : "token=" + mToken;
    }

    public <T> void request(Observable<ResponseData<T>> observable, Observer<T> observer) {
        // Network work runs on the IO scheduler; the map to ResponseDataFunc1 comes after
        // observeOn, so listener callbacks and the observer's onNext run on the main thread with
        // the unwrapped data.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseDataFunc1<T>(observer))
                .subscribe(observer);
    }

    /**
     * 多个observable 合成一个观察者订阅。
     */

    public void request(Observer observer, Observable... observables) {
        // merge subscribes to all sources at once and maps each envelope as it arrives, so results
        // come in completion order, not argument order; the observer completes after every source
        // does, and an error from any ends the stream.
        Observable
                .merge(observables)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseDataFunc1(observer))
                .subscribe(observer);
    }
}
