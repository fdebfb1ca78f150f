/*
 * Builds a list of permission explanations at runtime. Each entry of an ordered map from
 * permission name to usage purpose becomes a styled TextView appended to llRoot, which is bound
 * from the layout named by getLayoutId.
 */
package com.callevan.order.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

public class PermissionExplainActivity extends BaseActivityImpl {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_explain;
    }

    @Override
    public String getTitleStr() {
        return "系统隐私权限使用清单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LinkedHashMap keeps insertion order, so the permissions appear on screen in the order
        // they are put here; a plain HashMap would not guarantee that order.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("摄像头权限", "1.拍摄图片并上传");
        hashMap.put("读写外部存储权限", "1.提供应用内更新服务\n" +
                "2.拍摄或选择图片并上传");
        hashMap.put("麦克风权限", "1.录制视频");
        hashMap.put("定位权限", "1.发生救援时定位与救援目标的距离");
        hashMap.put("拨打电话权限", "1.拨打手表电话及紧急联系人");


        hashMap.forEach(new BiConsumer<String, String>() {
            @Override
            public void accept(String k, String v) {
                // The color and 14sp size set here act as defaults for the spans that don't
                // override them, such as the label line and the purpose text.
                TextView textView = new TextView(mContext);
                textView.setTextColor(getColor(R.color.gray_text));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The view is added before its text is built, and SpanUtils.create() writes the
                // styled text into the view passed to with().
                llRoot.addView(textView);
                SpanUtils.with(textView)
                        // 添加第一个文本 加粗 18sp
                        .append(k).setBold().setFontSize(18, true)
                        // 换行
                        .appendLine()
                        // 换行
                        .appendLine()
                        // 添加第二个文本
                        .append("使用目的：").appendLine()
                        // 加粗
                        .append(v).setBold()
                        // 换行
                        .appendLine()
                        // 换行
                        .appendLine()
                        .create();
            }
        });

    }
}
