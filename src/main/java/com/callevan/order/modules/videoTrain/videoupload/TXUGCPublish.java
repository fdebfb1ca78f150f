/*
 * Uploads one video, with an optional cover, as a multipart form and reports progress and the
 * outcome to a listener. publishVideo checks its input, builds the form, wraps it in
 * ProgressRequestBody and enqueues it on a new OkHttpClient. OkHttp's callbacks and body writes
 * run off the main thread, so every listener call is posted through mainHandler. The listener
 * field is read when each event is posted and is not null-checked, so set it before publishing.
 * Failures of any kind arrive as a TXPublishResult with a nonzero retCode.
 */
package com.callevan.order.modules.videoTrain.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callevan.order.network.RequestManager;
import com.callevan.order.network.ResponseData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a video and its cover to the video cloud at the backend's base URL + "vod/upload", which
 * answers in the backend's envelope.
 * Progress and the result reach the listener on the main thread.
 */
public class TXUGCPublish {

    /**
     * Bound to the main looper, so every post runs the listener on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when the upload has started, 1 without a signature, 2 when the video file does not
     * exist.
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // This is checked before the file, so a missing signature returns 1 even when the video is
        // also missing.
        if (TextUtils.isEmpty(param.signature)) {
            return 1;
        }
        File video = new File(param.videoPath);
        // isFile is false both for a missing path and for a directory, and either returns 2.
        if (!video.isFile()) {
            return 2;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature)
                .addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/*"), video));
        // The cover part is added only when a path is given.
        if (!TextUtils.isEmpty(param.coverPath)) {
            File cover = new File(param.coverPath);
            builder.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/*"), cover));
        }
        Request request = new Request.Builder()
                .url(RequestManager.getInstance().getBaseUrl() + "vod/upload")
                .post(new ProgressRequestBody(builder.build()))
                .build();
        // The call is asynchronous, so the return of 0 below only means the request was queued;
        // the outcome arrives later through onPublishComplete.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network-level failures such as DNS or a timeout become retCode -1 with the
                // exception text.
                complete(failure(-1, e.toString()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                TXUGCPublishTypeDef.TXPublishResult result;
                // try-with-resources closes the response body on every path, including the parse
                // failures caught below.
                try (ResponseBody body = response.body()) {
                    String text = body.string();
                    if (response.isSuccessful()) {
                        ResponseData<TXUGCPublishTypeDef.TXPublishResult> data = new Gson().fromJson(text,
                                new TypeToken<ResponseData<TXUGCPublishTypeDef.TXPublishResult>>() {
                                }.getType());
                        // Envelope code 0 passes the server's payload through, and its int retCode
                        // stays 0 if absent. For example, {"code":3,"msg":"bad"} gives retCode 3
                        // and descMsg "bad".
                        result = data.getCode() == 0 ? data.getData() : failure(data.getCode(), data.getMsg());
                    } else {
                        // A non-2xx HTTP status, such as 500, becomes the retCode, with the raw
                        // body text as descMsg.
                        result = failure(response.code(), text);
                    }
                } catch (IOException | JsonParseException e) {
                    // Both a failed body read and malformed JSON end as retCode -1.
                    result = failure(-1, e.toString());
                }
                complete(result);
            }
        });
        return 0;
    }

    private TXUGCPublishTypeDef.TXPublishResult failure(int retCode, String descMsg) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        return result;
    }

    private void complete(TXUGCPublishTypeDef.TXPublishResult result) {
        // listener is read on the main thread when the runnable runs, not when it is posted.
        mainHandler.post(() -> listener.onPublishComplete(result));
    }

    /**
     * Passes the multipart body through and reports the bytes written so far.
     */
    private class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;

        ProgressRequestBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            // This takes the multipart length; OkHttp reports -1 if any part's length is unknown,
            // and that is what reaches the listener as total.
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(@NonNull Buffer source, long byteCount) throws IOException {
                    // The bytes are counted only after they are forwarded, so a failed write is
                    // not reported as progress.
                    super.write(source, byteCount);
                    written += byteCount;
                    // written keeps changing, so a fixed copy goes to the lambda. For example,
                    // three 8192-byte writes post 8192, 16384 and 24576.
                    long uploaded = written;
                    mainHandler.post(() -> listener.onPublishProgress(uploaded, total));
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer holds bytes back; without this flush the tail would neither reach sink
            // nor be counted.
            counting.flush();
        }
    }
}
