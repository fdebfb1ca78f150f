/*
 * Runs phone and SMS-code login. Requesting a code starts a Timer that ticks a main-thread Handler
 * to drive a countdown. A 4-digit code plus the ticked agreement box sends a login request; the
 * returned User is stored and its sid becomes the request token before MainActivity starts. Until
 * the agreement dialog is accepted, which is remembered in SharedPreferences, requestGlobalParams
 * is held back. The agreement links open web pages under the current base URL, which a debuggable
 * build can switch by long-pressing the logo.
 */
package com.callevan.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.gbp.SoftInputUtil;
import com.callevan.gbp.ViewUtils;
import com.callevan.order.R;
import com.callevan.order.activity.regisiter.FaqActivity;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.PushMessage;
import com.callevan.order.bean.User;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin,
        BaseActivityImpl.UnnecessaryRequestGlobalParams {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ib_delete)
    ImageButton ibDelete;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Opened in onCreate before showAgreementDialog can run, because the dialog's accept button
     * writes to it.
     */
    private SharedPreferences sp;
    /**
     * A new Timer is created on each code request and cancelled by the handler when the countdown
     * ends.
     */
    Timer timer;
    private int clickTimes = 0;
    private long lastClickTime = 0;

    /**
     * Seconds left in the code countdown. It is reset to 60 when a run ends, so the next request
     * starts from the top.
     */
    int countDown = 60;

    /**
     * Receives the timer's ticks on the main thread, since a TimerTask runs on a background thread
     * and views may only be changed on the main thread. Built with the no-argument constructor, it
     * uses the looper of the thread that creates the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 291 is the only message id the timer sends. The first tick turns 60 into 59 and
            // shows "59s". The tick that brings it to 1 shows "1s", then restores 60, shows the
            // get-code button again and cancels the timer.
            if (msg.what == 291) {
                countDown--;
                tvCountDown.setText(countDown + "s");
                if (countDown == 1) {
                    countDown = 60;
                    tvGetCode.setVisibility(View.VISIBLE);
                    tvCountDown.setVisibility(View.INVISIBLE);
                    timer.cancel();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An icon-only text view handed to setOptions as the toolbar action that opens
        // FaqActivity.
        TextView btTextView = new TextView(mContext);
        ViewUtils.setTextViewDrawable(btTextView, getDrawable(R.mipmap.icon_faq), 0);
        btTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mContext, FaqActivity.class);
            }
        });
        setOptions(btTextView);
        findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTimes++;
                lastClickTime = System.currentTimeMillis();
            }
        });
        // Toolbar back only finishes, whereas the system back key in onBackPressed also opens
        // MainActivity.
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //监听手机号输入情况
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //添加颜色
        String agreementStr = "《" + getResources().getString(R.string.app_name) + "APP用户协议协议" + "》";
        // The prefix "我已阅读并同意" is 7 characters, so the user agreement spans from 7 to 7+len. One
        // "和" follows, then the 6 characters of "《隐私协议》". With a 4-character app name agreementStr
        // has 15 characters, which gives 7–22 and 23–29. Changing any text piece means recomputing
        // these offsets.
        SpannableStringBuilder agreementSpan = new SpannableStringBuilder();
        agreementSpan.append("我已阅读并同意").append(agreementStr).append("和").append("《隐私协议》");
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_agreement2");
            }
        }, 7, agreementStr.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_privacy2");
            }
        }, agreementStr.length() + 8, agreementStr.length() + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#21AB38")), 7, agreementStr.length() + 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#21AB38")), agreementStr.length() + 8, 8 + agreementStr.length() + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(agreementSpan);
        sp = getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE);
        //未记录同意过当前协议则弹出dialog
        int maxTimes = sp.getInt("SHOW_AGREEMENT_DIALOG", -1);
        if (maxTimes < 1226) {
            showAgreementDialog();
        } else {
            requestGlobalParams();
        }
        //长按logo切换服务器
        findViewById(R.id.iv_logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only a debuggable build lets a long press switch the base URL. The left button
                // selects the test server and the right one the production server.
                if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) return false;
                String msg = "当前服务器：\n" + requestManager.getBaseUrl();
                DialogHelper.showNormalDialog(mContext, "请选择服务器", msg, "测试环境", "正式环境", new DialogHelper.Callback() {
                    @Override
                    public void onLeftClick(AlertDialog dialog) {
                        requestManager.initBaseUrl("http://203.0.113.10/");
                    }

                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        requestManager.initBaseUrl("https://www.service.example/");
                    }
                });
                // Returning true consumes the long press in debuggable builds.
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String getTitleStr() {
        return "医护登录";
    }

    @OnClick({R.id.ib_delete, R.id.tv_get_code, R.id.tv_login, 2131297437})
    public void onViewClicked(View view) {
        // The phone text is read once for every button, and both the get-code and login branches
        // use it.
        String phone = etPhone.getText().toString();
        switch (view.getId()) {
            case R.id.ib_delete:
                etPhone.setText("");
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The toast and countdown start as soon as the request is issued, without waiting
                // for its response. Hiding tvGetCode stops a second timer from starting while one
                // is running, since invisible views take no clicks.
                getCode(phone);
                Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                tvGetCode.setVisibility(View.INVISIBLE);
                tvCountDown.setVisibility(View.VISIBLE);
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(291);
                    }
                }, 0, 1000);
                break;
            case R.id.tv_login:
                String code = etCode.getText().toString();
                // The code must be exactly 4 characters. The checkbox is tested only after the
                // code passes, so an invalid code gets the code message first.
                if (TextUtils.isEmpty(code) || code.length() != 4) {
                    Toast.makeText(mContext, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else if (!cbLogin.isChecked()) {
                    Toast.makeText(mContext, "请先阅读并同意示例医护端APP协议和隐私保护声明", Toast.LENGTH_SHORT).show();
                } else {
                    SoftInputUtil.hideSoftInput(view);
                    login(phone, code);
                }
                break;
        }
    }

    /**
     * Sends phone, code and the fixed role_id "3" as JSON. On success it stores the User, sets the
     * sid as the token, then starts MainActivity and finishes so that back does not return to
     * login.
     */
    private void login(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("role_id", "3");
        requestManager.request(requestManager.mJavaRetrofitService.login(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<User>(mContext) {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                App.setUser(user);
                //登陆成功需要更新下Token
                RequestManager.setToken(user.getSid());
                Intent intent = new Intent(mContext, MainActivity.class);
                // A pushMessage extra that came with this activity's intent is forwarded, so
                // MainActivity receives it after login.
                PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
                if (pushMessage != null) {
                    intent.putExtra("pushMessage", pushMessage);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    private void getCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        requestManager.request(requestManager.mJavaRetrofitService.getCode(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is opened so that leaving login lands
        // there.
        super.onBackPressed();
        show(mContext, MainActivity.class);
        finish();
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Builds a non-cancelable dialog, so the user has to pick a button. The left button dismisses
     * the dialog and finishes the activity; the right one records acceptance and requests global
     * params.
     */
    private void showAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View agreementView = inflater.inflate(R.layout.dialog_agreement, null);
        TextView tvAgreement = agreementView.findViewById(R.id.tv_agreement);
        TextView tvLeft = agreementView.findViewById(R.id.tv_left);
        TextView tvRight = agreementView.findViewById(R.id.tv_right);
        AlertDialog alertDialog = builder.setCancelable(false).setView(agreementView).create();
        // The prefix sentence is 28 characters, so the user agreement spans from 28 to 28+len,
        // then comes "和", then the 6-character privacy title. Here agreementStr is the name length
        // plus 9 characters; with a 4-character name that is 13, which gives 28–41 and 42–48.
        SpannableStringBuilder agreementSpan = new SpannableStringBuilder();
        String agreementStr = "《" + getResources().getString(R.string.app_name) + "APP用户协议》";
        agreementSpan.append("为了更好地保护您的权益，同时遵守相关监管要求，我们更新了").append(agreementStr).append("和").append("《隐私协议》").append("特向您说明如下：");
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_agreement2");
            }
        }, 28, agreementStr.length() + 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_privacy2");
            }
        }, 28 + agreementStr.length() + 1, agreementStr.length() + 28 + 1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#21AB38")), 28, agreementStr.length() + 28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#21AB38")),
                28 + agreementStr.length() + 1, 28 + agreementStr.length() + 1 + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(agreementSpan);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the value onCreate compares against, so later launches skip the dialog
                // and call requestGlobalParams straight away.
                sp.edit().putInt("SHOW_AGREEMENT_DIALOG", 1226).apply();
                requestGlobalParams();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // The window is adjusted after show(). Its width is 4/5 of the screen width in integer
        // math, so 1080 px gives 1080/5*4 = 864.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenSize(mContext)[0] / 5 * 4;
        window.setAttributes(lp);
    }
}
