/*
 * Startup screen that sizes a shadow view, refreshes the cached area list, and sends the user to
 * the main or login screen. The cached area list is replaced only when the bundled asset carries a
 * new uuid. A saved token leads to a login refresh request, and its reply decides between the main
 * and login screens; with no token the login screen opens at once. Any push message from the
 * launch intent is forwarded to whichever screen opens next.
 */
package com.callevan.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.PushMessage;
import com.callevan.order.bean.User;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.Scanner;

public class SplashActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin, BaseActivityImpl.UnnecessaryRequestGlobalParams {
    @BindView(R.id.view_shadow)
    View viewShadow;

    SharedPreferences sharedPreferences;
    PushMessage pushMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The token lives in the same private preferences file that is read here. An empty string
        // means the user is not logged in.
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("com.callevan.order", MODE_PRIVATE);
        String token = sharedPreferences.getString("TOKEN", "");
        pushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");

        viewShadow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = viewShadow.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Integer division runs first, so a height of 1000 gives 1000 / 3 = 333, then 333
                // * 2 = 666 pixels.
                params.height = ScreenUtils.getScreenSize(mContext)[1] / 3 * 2;
                viewShadow.setLayoutParams(params);
                // Removing the listener makes the resize run only after the first layout pass.
                viewShadow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //读取assets中的区域列表，uuid变化时更新本地缓存
        try {
            InputStream inputStream = getAssets().open("area.txt");
            // The "\A" delimiter makes the whole stream one token, so next() returns the full
            // file; an empty asset gives null and the cache is left untouched.
            Scanner s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            String areaStr = s.hasNext() ? s.next() : null;
            inputStream.close();
            if (!TextUtils.isEmpty(areaStr)) {
                SharedPreferences sp = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE);
                String localUUiD = sp.getString("AREA_SORT_BY_FIRST_LETTER_UUID", "");
                JsonObject jsonObject = new JsonParser().parse(areaStr).getAsJsonObject();
                String uuid = jsonObject.get("uuid").getAsString();
                Log.e("AREA_SORT_BY_FIRST_LETTER_UUID", "localUuid = " + localUUiD + " uuid = " + uuid);
                // Rewrites the cache only when the asset's uuid differs from the stored one, so an
                // unchanged area list is not copied again on every launch.
                if (!TextUtils.isEmpty(uuid) && !localUUiD.equals(uuid)) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("AREA_SORT_BY_FIRST_LETTER_UUID", uuid);
                    editor.putString("AREA_SORT_BY_FIRST_LETTER", areaStr);
                    editor.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(token)) {
            // The token must be set on RequestManager before flushLogin so the refresh request
            // carries it.
            RequestManager.setToken(token);
            flushLogin();
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            if (pushMessage != null) {
                intent.putExtra("pushMessage", pushMessage);
            }
            startActivity(intent);
            finish();
        }
    }

    private void flushLogin() {
        requestManager.request(requestManager.mJavaRetrofitService.flushLogin(), new BaseObserverImpl<User>() {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                App.setUser(user);
                Intent intent = new Intent(mContext, MainActivity.class);
                if (pushMessage != null) {
                    intent.putExtra("pushMessage", pushMessage);
                }
                startActivity(intent);
                finish();
            }

            // Any other response code, such as a rejected token, sends the user to the login
            // screen with the push message.
            @Override
            public void onOtherCode(int code) {
                super.onOtherCode(code);
                Intent intent = new Intent(mContext, LoginActivity.class);
                if (pushMessage != null) {
                    intent.putExtra("pushMessage", pushMessage);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a network failure it shows a toast asking the user to reopen the app and
                // closes the splash screen without opening another.
                Toast.makeText(mContext, "无法连接到服务器，请重新打开app", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
