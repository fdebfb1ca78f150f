/*
 * Shows a web page for an order and lets that page share a WeChat mini program card. On creation,
 * the order id from the launching intent is posted to a service. On success, the returned
 * WxMiniProgramInfo gives the page URL and the share details, and the page is loaded into
 * weblayout through AgentWeb. The page can then call the JavaScript bridge, which loads the share
 * image with Glide, shrinks it if it is large, and sends the message to a WeChat chat. The bridge
 * is registered only after a successful response, so a failed request leaves no page and no
 * sharing.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.bean.WxMiniProgramInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.just.agentweb.AgentWeb;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class OrderExitActivity extends BaseActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.layout_web_view;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "自愿放弃服务声明";
    }

    @BindView(R.id.weblayout)
    LinearLayout weblayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is started through show(); if the extra is missing, -1 is sent as the id.
        int id = getIntent().getIntExtra("id", -1);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        // The id is sent as a JSON body such as {"id": 42}. The callbacks below run only after the
        // response arrives.
        requestManager.request(requestManager.mChxJavaRetrofitService.getOrderExitInfo(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<WxMiniProgramInfo>(mContext) {
            @Override
            public void onSuccess(WxMiniProgramInfo data) {
                super.onSuccess(data);
                // Both layout params are -1 (MATCH_PARENT), so the web view fills weblayout. The
                // same response supplies the URL to load and the share data for the bridge.
                AgentWeb
                        .with(getSelfActivity())//传入Activity or Fragment
                        .setAgentWebParent(weblayout, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator()// 使用默认进度条
                        .createAgentWeb()
                        .ready()
                        .go(data.getH5_url())
                        .getJsInterfaceHolder()
                        .addJavaObject("jsCallAndroid", new JsCallAndroid(OrderExitActivity.this.mContext, data));
            }

            // On failure, only the toast appears. No web view is created and the bridge is never
            // registered.
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                Toast.makeText(OrderExitActivity.this.mContext, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }


    /**
     * Static entry point that puts the order id where onCreate reads it.
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, OrderExitActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Registered under the name jsCallAndroid, so the page calls methods of this object by that
     * name. It keeps the context and the share data from the same response that gave the page URL.
     */
    public static class JsCallAndroid {
        Context context;
        WxMiniProgramInfo wxMiniProgramInfo;

        JsCallAndroid(Context context, WxMiniProgramInfo data) {
            this.context = context;
            this.wxMiniProgramInfo = data;
        }

        /**
         * Android only exposes methods with this annotation to JavaScript; without it the page
         * could not call this method.
         */
        @JavascriptInterface  //仍然必不可少
        public void disclaimerOfServiceWebview() {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType  = 0;// 正式版:0，测试版:1，体验版:2
            // The id and page path come from the server response, so the target mini program is
            // decided by the backend for each order.
            miniProgramObj.userName = wxMiniProgramInfo.getMini_program_id();     // 小程序原始id
            miniProgramObj.path = wxMiniProgramInfo.getMini_program_path();            //小程序页面路径；
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = wxMiniProgramInfo.getShare_title();                    // 小程序消息title
            // The image is loaded asynchronously, so the share is sent from the Glide callbacks,
            // not when this method returns.
            Glide.with(context).load(wxMiniProgramInfo.getShare_img()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // A share is sent only when the loaded drawable is a BitmapDrawable; any other
                    // drawable type ends here without a send.
                    if (resource instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        // The size is the raw pixel memory. For example, a 1000x1000 ARGB_8888
                        // bitmap has 4000 row bytes × 1000 rows = 4,000,000, which is above the
                        // threshold, so it goes through zoom().
                        if (getBitmapSize(bitmap) > 983040) {//位图过大时先缩放
                            bitmap = zoom(bitmap);
                        }
                        msg.thumbData = bitmapToByteArray(bitmap);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        // WXSceneSession sends the card to a WeChat chat, not to Moments or
                        // favourites.
                        req.scene  = SendMessageToWX.Req.WXSceneSession;
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                        api.sendReq(req);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // On a failed image load, the user only sees this toast; no message is sent.
                    Toast.makeText(context, "分享图片加载失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    // When Glide clears the load, the message is sent anyway with an empty
                    // thumbnail.
                    msg.thumbData = new byte[0];
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene  = SendMessageToWX.Req.WXSceneSession;
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    api.sendReq(req);
                }
            });

        }

        /**
         * Gives bytes per row × number of rows, the in-memory pixel size, not the compressed size.
         */
        public static int getBitmapSize(Bitmap data) {
            return data.getRowBytes() * data.getHeight();
        }

        /**
         * Encodes the bitmap as JPEG to measure it, and shrinks it only when the encoded size is
         * above 128 KiB.
         */
        private  Bitmap zoom(Bitmap bitmap) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Integer division rounds down to whole KiB, so anything under 129 KiB is left as it
            // is.
            int len = baos.toByteArray().length / 1024;
            if (len > 128) {
                // Both sides are divided by the square root of the ratio so the area shrinks by
                // the full ratio. For example, 512 KiB gives a ratio of 4, and 1200×800 becomes
                // 600×400.
                double sqrt = len / 128.0;
                bitmap = scale(bitmap,  bitmap.getWidth() / Math.sqrt(sqrt), bitmap.getHeight() / Math.sqrt(sqrt));
            }
            return bitmap;
        }


        /**
         * x and y are the target width and height in pixels, not scale factors; they are turned
         * into factors against the current size.
         */
        public static Bitmap scale(Bitmap bitmap, double x, double y) {
            float width = ((float) bitmap.getWidth());
            float height = ((float) bitmap.getHeight());
            Matrix matrix = new Matrix();
            // Example: 1200 wide to a target of 600 gives a factor of 0.5; the same is done for
            // the height.
            matrix.postScale(((float) x) / width, ((float) y) / height);
            // The final true turns on filtering while scaling. The source is the whole bitmap,
            // from the origin to its full width and height.
            return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        }


        /**
         * Encodes as JPEG at quality 100. It returns null for a null bitmap, and also when
         * encoding throws an IOException.
         */
        public static byte[] bitmapToByteArray(Bitmap bitmap) {
            if (bitmap != null) {
                byte[] bytes = null;
                ByteArrayOutputStream baos = null;
                try {
                    try {
                        baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        baos.flush();
                        // Closing a ByteArrayOutputStream has no effect on its buffer, so
                        // toByteArray() still returns the written bytes after close.
                        baos.close();
                        bytes = baos.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        if (baos != null) {
                            baos.close();
                        }
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // bytes is still null here if the inner try failed before toByteArray ran.
                return bytes;
            }
            return null;
        }

    }
}
