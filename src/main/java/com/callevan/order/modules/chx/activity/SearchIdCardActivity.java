/*
 * Lets the user look up an insured person by ID card number, either typed into the search box and
 * submitted with the keyboard's search action, or read from a photo of the card's portrait side.
 * The photo path runs from onViewClicked, which opens the picker popup with request code 10039,
 * into onActivityResult. That method uploads the chosen image through compressAndUploadImage,
 * sends the server path to spotIdCard, and shows the recognized number in a dialog. Both paths end
 * in search, which checks the number with isId before calling searchIdCard. The reply then decides
 * which of the no-data text, the upload prompt and the user info panel is visible.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.SoftInputUtil;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.bean.IdCardInfo;
import com.callevan.order.modules.chx.bean.SearchIdCardResult;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchIdCardActivity extends BaseActivityImpl {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_x)
    ImageView ivX;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_select_img)
    TextView tvSelectImg;
    /**
     * Shown only when a valid search finds no record.
     */
    @BindView(R.id.tv_on_data)
    TextView tvOnData;
    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    /**
     * Panel holding the masked names, face image and tips, made visible only when a record exists.
     */
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upload prompt is built from HTML as three coloured spans, with the middle one bold,
        // so it is set in code rather than in the layout.
        tvSelectImg.setText(Html.fromHtml("<font color='#999999'>点击上传</font>" + "<font color='#333333'><b>身份证人像面</b></font>" + "<font color='#999999'>查询参保情况</font>"));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button in step with the text: it is visible while there is at
                // least one character and gone when the box is empty.
                if (s.length() > 0) {
                    ivX.setVisibility(View.VISIBLE);
                } else {
                    ivX.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action triggers a lookup, and an empty box is ignored; returning
                // false leaves the event unconsumed, so the default editor handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String sousuoContent = textView.getText().toString();
                    if (!TextUtils.isEmpty(sousuoContent)) {
                        //隐藏键盘
                        SoftInputUtil.hideSoftInput(textView);
                        //搜索功能
                        search(sousuoContent);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chx_search_id_card;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @OnClick({R.id.iv_x, R.id.tv_cancel, R.id.tv_select_img, R.id.iv_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_x:
                // Emptying the box also fires afterTextChanged, which hides this button again.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_select_img:
            case R.id.iv_camera:
                // Both the prompt and the camera icon open the same picker; 10039 is the request
                // code that onActivityResult checks for.
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, 10039);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10039 && resultCode == Activity.RESULT_OK) {
            String result = null;
            // The picker's result list is read first; only when it is missing or empty is the
            // camera's result taken from the same intent.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null && photos.size() > 0) {
                result = photos.get(0).path;
            } else {
                result = CameraActivity.getResult(data);
            }
            if (!TextUtils.isEmpty(result)) {
                // The inner callbacks cannot capture result because it is reassigned above, so
                // this effectively final copy is used instead.
                String finalResult = result;
                compressAndUploadImage(finalResult, new OnUploadFinishListener() {
                    @Override
                    public void onSuccess(String serverPicPath) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("img_url", serverPicPath);
                        // The uploaded image's server path is sent as img_url, and the observer is
                        // given the context and a "recognizing" label.
                        requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<IdCardInfo>(mContext, "正在识别...") {
                            @Override
                            public void onSuccess(IdCardInfo identity) {
                                super.onSuccess(identity);
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                View linearLayout = inflater.inflate(R.layout.dialog_chx_search_id_card_result, null);
                                TextView tvResult = linearLayout.findViewById(R.id.tv_search_result);
                                ScaleImageView scaleImageView = linearLayout.findViewById(R.id.iv);
                                TextView tvLeft = linearLayout.findViewById(R.id.tv_left);
                                TextView tvRight = linearLayout.findViewById(R.id.tv_right);
                                // The dialog is not cancelable, so back presses and outside
                                // touches do not close it; only the left and right buttons dismiss
                                // it.
                                AlertDialog alertDialog = builder.setCancelable(false).setView(linearLayout).create();
                                // Previews the local photo; tapping it opens the same file in the
                                // full-screen browser.
                                Glide.with(mContext).load(finalResult).into(scaleImageView);
                                scaleImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PhotoBrowse.with(getSelfActivity())
                                                .showType(ShowType.SINGLE_URL)
                                                .url(GlideHelper.getGlideUrl(finalResult).toStringUrl())
                                                .show();
                                    }
                                });
                                // A non-empty identity counts as recognized; a null result or an
                                // empty identity takes the failure branch.
                                if (identity != null && !TextUtils.isEmpty(identity.getIdentity())) {
                                    String identityStr = identity.getIdentity();
                                    etSearch.setText(identityStr);
                                    char[] chars = identityStr.toCharArray();
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Adds a space after every fourth character for readability.
                                    // For example, an 18-character number such as
                                    // 123456789012345678 becomes "1234 5678 9012 3456 78". A
                                    // length that is a multiple of four ends with a trailing
                                    // space.
                                    for (int j = 0; j < chars.length; j++) {
                                        stringBuilder.append(chars[j]);
                                        int temp = j + 1;
                                        if (temp % 4 == 0) {
                                            stringBuilder.append(" ");
                                        }
                                    }
                                    tvResult.setText(stringBuilder.toString());
                                    tvResult.setBackgroundResource(R.drawable.shape_bg_chx_search_id_card_result_success);
                                    tvRight.setText("确认搜索");
                                    // Confirming searches with the unspaced identityStr, not the
                                    // grouped display text.
                                    tvRight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                            search(identityStr);
                                        }
                                    });
                                } else {
                                    tvResult.setText("识别失败");
                                    tvResult.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
                                    tvRight.setText("重新搜索");
                                    // Retrying reopens the picker with the same request code, so
                                    // the next photo comes back through this method.
                                    tvRight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, 10039);
                                        }
                                    });
                                }
                                tvLeft.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                                // Runs after show() so the window exists; the empty ColorDrawable
                                // replaces the default window background, leaving only the
                                // layout's own shapes drawn.
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Recognition errors only show a toast; no dialog is built.
                                Toast.makeText(mContext, "身份证识别失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
            }
        }
    }

    /**
     * 搜索
     */
    private void search(String sousuoContent) {
        // Invalid input never reaches the server and only produces the toast in the else branch.
        if (isId(sousuoContent)) {
            // Keeps the box in sync when the search starts from the dialog rather than from
            // typing.
            etSearch.setText(sousuoContent);
            HashMap<String, String> params = new HashMap<>();
            params.put("insurant_identity", sousuoContent);
            requestManager.request(requestManager.mChxJavaRetrofitService.searchIdCard(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<SearchIdCardResult>() {
                @Override
                public void onSuccess(SearchIdCardResult searchIdCardResult) {
                    super.onSuccess(searchIdCardResult);
                    // isExist selects between showing the user panel and showing the no-data text;
                    // the upload prompt is hidden in both cases.
                    if (searchIdCardResult.isExist()) {
                        tvOnData.setVisibility(View.GONE);
                        tvSelectImg.setVisibility(View.GONE);
                        llUserInfo.setVisibility(View.VISIBLE);
                        // Masks the insured name. A name of one or two characters keeps its first
                        // character followed by one star, so "A" and "AB" both become "A*". A
                        // longer name keeps its first and last characters and stars the rest, so
                        // "ABCD" becomes "A**D". An empty name falls into the loop and yields an
                        // empty string.
                        char[] chars = searchIdCardResult.getInsurant_name().toCharArray();
                        StringBuilder insurantNameBuilder = new StringBuilder();
                        if (chars.length > 0 && chars.length <= 2) {
                            insurantNameBuilder.append(chars[0]);
                            insurantNameBuilder.append("*");
                        } else {
                            for (int i = 0; i < chars.length; i++) {
                                if (i == 0 || i == chars.length - 1) {
                                    insurantNameBuilder.append(chars[i]);
                                } else {
                                    insurantNameBuilder.append("*");
                                }
                            }
                        }
                        // The agent name is masked by the same rule as the insured name.
                        char[] agentNameChars = searchIdCardResult.getAgent_name().toCharArray();
                        StringBuilder agentNameBuilder = new StringBuilder();
                        if (agentNameChars.length > 0 && agentNameChars.length <= 2) {
                            agentNameBuilder.append(agentNameChars[0]);
                            agentNameBuilder.append("*");
                        } else {
                            for (int i = 0; i < agentNameChars.length; i++) {
                                if (i == 0 || i == agentNameChars.length - 1) {
                                    agentNameBuilder.append(agentNameChars[i]);
                                } else {
                                    agentNameBuilder.append("*");
                                }
                            }
                        }
                        // Two HTML lines: the insured name bold and enlarged in dark grey, and the
                        // agent name below it in lighter grey.
                        String info = "<font color='#333333'><b><big>%s</big></b></font><br/>" +
                                "<font color='#666666'>%s</font>";
                        info = String.format(info, "参保人：" + insurantNameBuilder.toString(),
                                "代理人：" + agentNameBuilder.toString());
                        tvUserInfo.setText(Html.fromHtml(info));
                        // The face image is cropped to a circle, with the default header icon
                        // shown until it loads.
                        Glide.with(mContext)
                                .load(GlideHelper.getGlideUrl(searchIdCardResult.getInsurant_face_img()))
                                .apply(new RequestOptions().transform(new CircleTransform()))
                                .placeholder(R.mipmap.icon_default_header)
                                .into(ivHeader);
                        tvTips.setText(searchIdCardResult.getResult());
                        ivHeader.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the header only opens the browser when the server
                                // returned a face image URL.
                                if (!TextUtils.isEmpty(searchIdCardResult.getInsurant_face_img()))
                                    PhotoBrowse.with(getSelfActivity())
                                            .showType(ShowType.SINGLE_URL)
                                            .url(GlideHelper.getGlideUrl(searchIdCardResult.getInsurant_face_img()).toStringUrl())
                                            .show();
                            }
                        });
                    } else {
                        tvOnData.setVisibility(View.VISIBLE);
                        tvSelectImg.setVisibility(View.GONE);
                        llUserInfo.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            Toast.makeText(mContext, "身份证号码有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Spaces are removed first, so a grouped number like the dialog's display text still
     * validates. The whole string must be 17 digits followed by a digit, x or X. Digits 7–10,
     * 11–12 and 13–14 are then read as year, month and day. For example, 20001231 there passes,
     * while 18991231 fails because the year is below 1900, and a month of 13 or a day of 32 also
     * fails.
     */
    private boolean isId(String sousuo) {
        //去掉空格
        sousuo = sousuo.replace(" ", "");
        String regex = "(\\d{17}[0-9xX])";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(sousuo);
        if (matcher.matches()) {
            String ls_3_4 = "\\d{6}(\\d{4})(\\d{2})(\\d{2}).*";
            Pattern p = Pattern.compile(ls_3_4);
            Matcher m = p.matcher(sousuo);
            // After the first pattern has matched, the string is 18 characters with 14 leading
            // digits, so this find succeeds.
            if (m.find()) {
                String year = m.group(1);
                String moth = m.group(2);
                String day = m.group(3);
                if (Integer.parseInt(year) < 1900 || Integer.parseInt(moth) > 12 || Integer.parseInt(day) > 31) {//判断生日
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
