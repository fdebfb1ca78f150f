/*
 * Builds the page at runtime. An ordered map from SDK name to {provider, purpose} becomes one
 * styled TextView per entry, each added to ll_root.
 */
package com.callevan.order.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists the third-party SDKs the app ships with, their provider and what each is used for.
 */
public class ThirdPartyCooperationListActivity extends BaseActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_party_cooperation_list;
    }

    @Override
    public String getTitleStr() {
        return "第三方合作清单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout llRoot = findViewById(R.id.ll_root);

        // Key: SDK name, value: {provider, purpose}.
        LinkedHashMap<String, String[]> sdks = new LinkedHashMap<>();
        sdks.put("高德地图SDK（定位、地图、导航、搜索）", new String[]{"高德软件有限公司", "1.发生救援时定位自己和救援目标的位置\n2.规划前往救援目标的路线并导航\n3.选择工作地址"});
        sdks.put("极光推送SDK", new String[]{"深圳市和讯华谷信息技术有限公司", "1.推送订单与系统消息"});
        sdks.put("腾讯Bugly SDK", new String[]{"深圳市腾讯计算机系统有限公司", "1.收集应用崩溃信息，用于修复问题"});
        sdks.put("微信开放平台SDK", new String[]{"深圳市腾讯计算机系统有限公司", "1.分享到微信小程序"});
        sdks.put("腾讯云视频SDK", new String[]{"腾讯云计算（北京）有限责任公司", "1.播放培训视频\n2.上传拍摄的视频"});

        for (Map.Entry<String, String[]> entry : sdks.entrySet()) {
            // Each view starts gray at 14sp. SpanUtils then raises only the SDK name to 18sp and
            // makes it bold.
            TextView textView = new TextView(mContext);
            textView.setTextColor(getResources().getColor(R.color.gray_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            llRoot.addView(textView);
            // Lays out each entry: the bold name and two line breaks, a provider line, a purpose
            // heading, then the bold purpose text. The "\n" inside the purpose puts each numbered
            // purpose on its own line. The final two breaks add space before the next entry, and
            // create() writes the result into textView.
            SpanUtils.with(textView)
                    .append(entry.getKey()).setBold().setFontSize(18, true)
                    .appendLine()
                    .appendLine()
                    .append("第三方公司：").append(entry.getValue()[0]).appendLine()
                    .append("使用目的：").appendLine()
                    .append(entry.getValue()[1]).setBold()
                    .appendLine()
                    .appendLine()
                    .create();
        }
    }
}
