/*
 * Shows one or more signature pads, one per page of a ViewPager2 with a matching tab row, and
 * returns the signature list to the launcher once every new signature has been uploaded. Callers
 * start it through show, which puts the list under the "signatures" extra; onCreate reads it back,
 * and the same key carries the result. The signatures list and the fragments map share the same
 * page indexes. Pressing sign copies each fragment's drawing into the list, then uploadSign
 * compresses and uploads the images one at a time before finishing with RESULT_OK.
 */
package com.callevan.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.fragment.SignatureFragment;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SignatureActivity extends BaseChxActivityImpl {
    @BindView(R.id.tv_next_and_previous)
    TextView tvNextAndPrevious;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    /**
     * Indexed by page position; filled from the launching intent in onCreate and returned as the
     * result extra, so entries carry their uploaded URLs back to the caller.
     */
    private ArrayList<Signature> signatures;
    /**
     * Page position to fragment. Holds only fragments the adapter has created or the fragment
     * manager has restored, so sign() reads drawings only from those pages.
     */
    private HashMap<Integer, SignatureFragment> fragments = new HashMap<>();
    /**
     * One loading dialog shared by every step of the upload chain, so chained uploads reuse it
     * rather than stacking new dialogs.
     */
    private BasePopupView popupView;

    /**
     * Wraps a single signature in a one-element list so both overloads go through the same intent
     * and result path.
     */
    public static void show(Context context, Signature signature, ActivityResultLauncher<Intent> launcher) {
        ArrayList<Signature> signatures = new ArrayList<>();
        signatures.add(signature);
        show(context, signatures, launcher);
    }

    /**
     * The ArrayList is Serializable, which is why it can go straight into the intent under the key
     * that onCreate and the result both use.
     */
    public static void show(Context context, ArrayList<Signature> signatures, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, SignatureActivity.class);
        intent.putExtra("signatures", signatures);
        launcher.launch(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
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
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        signatures = (ArrayList<Signature>) getIntent().getSerializableExtra("signatures");
        Log.e("signatures", new Gson().toJson(signatures));
        // Sets the nav button label for each page: on the last page it reads "previous" and on
        // every other page "next", which matches how onViewClicked moves.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == signatures.size() - 1) {
                    tvNextAndPrevious.setText("上一个");
                } else {
                    tvNextAndPrevious.setText("下一个");
                }
            }
        });
        // Swiping is turned off, so a swipe gesture cannot turn the page while the user is
        // drawing; the page changes only through the nav button, the tabs or setCurrentItem.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Reuses a fragment already cached for this position so the map and the pager keep
                // pointing at the same instance.
                SignatureFragment fragment = fragments.get(position);
                if (fragment == null) {
                    fragment = SignatureFragment.getInstance(signatures.get(position));
                    fragments.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                return signatures.size();
            }
        });
        // After recreation the pager restores its fragments without createFragment, so pick them
        // up from the fragment manager by the tag the adapter gives them.
        for (int i = 0; i < signatures.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
            if (restored instanceof SignatureFragment) {
                fragments.put(i, (SignatureFragment) restored);
            }
        }
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(signatures.get(position).getTitle());
            }
        }).attach();
        // With several signatures the pager opens on the first one marked checked, and stays on
        // page 0 if none is. A single signature always shows page 0.
        if (signatures.size() > 1) {
            for (int i = 0;i<signatures.size();i++) {
                if (signatures.get(i).isChecked()) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @OnClick({R.id.tv_next_and_previous, R.id.tv_sign, R.id.tv_back, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // On the last page it steps back, otherwise forward. With 3 signatures, page 2 goes to
            // 1 and page 0 goes to 1.
            case R.id.tv_next_and_previous:
                int n;
                if ((n = viewPager.getCurrentItem()) == signatures.size() - 1) {
                    viewPager.setCurrentItem(n - 1);
                } else {
                    viewPager.setCurrentItem(n + 1);
                }
                break;
            case R.id.tv_sign:
                sign();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_clear:
                fragments.get(viewPager.getCurrentItem()).clear();
                break;
        }
    }

    private void sign() {
        // Only non-empty drawings overwrite the list entry at the same index, so a page left blank
        // keeps whatever sign value the caller passed in.
        for (Map.Entry<Integer, SignatureFragment> entry : fragments.entrySet()) {
            Signature signature = entry.getValue().getSignature();
            Log.e("aaaaaaaaaa", new Gson().toJson(signature));
            if (signature != null) {
                String sign;
                if (!TextUtils.isEmpty(sign = signature.getSign())) {
                    signatures.get(entry.getKey()).setSign(sign);
                }
            }
        }
        // Starts the upload chain once every available drawing has been copied into the list.
        uploadSign();
    }

    /**
     * Uploads one signature for each call: it finds the first entry whose sign is still a
     * non-empty local path, uploads it, and on success clears sign, stores the URL and calls
     * itself again. When no entry has a pending path, it closes the dialog and finishes with the
     * list as the result.
     */
    private void uploadSign() {
        for (Signature signature : signatures) {
            Log.e("uploadSign", new Gson().toJson(signature));
            if (!TextUtils.isEmpty(signature.getSign())) {
                // Builds a new loading dialog only when no dialog is showing, so repeated calls in
                // the chain keep the one already on screen.
                if (popupView == null || !popupView.isShow()) {
                    popupView = new XPopup.Builder(mContext)
                            .asLoading("正在上传签名，请稍后");
                }
                if (!popupView.isShow()) {
                    popupView.show();
                }
                Luban.with(this)
                        .load(signature.getSign())                                   // 传入要压缩的图片
                        .ignoreBy(100)                                  // 忽略不压缩图片的大小
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })                                                                  // 不压缩gif图片
                        .setCompressListener(new OnCompressListener() { //设置回调

                            @Override
                            public void onStart() {
                                Log.e("Luban", "onStart");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                                upload(file, new BaseActivityImpl.OnUploadFinishListener() {
                                    @Override
                                    public void onSuccess(String url) {
                                        // Clearing sign is what marks this entry as done, so the
                                        // next uploadSign call moves on to the following entry and
                                        // the chain ends.
                                        signature.setSign("");
                                        signature.setSignUrl(url);
                                        uploadSign();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed upload closes the dialog and stops the chain.
                                        // The activity stays open, and entries uploaded so far
                                        // keep their URLs in the list.
                                        super.onError(e);
                                        if (popupView != null && popupView.isShow()) {
                                            popupView.delayDismiss(300);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("Luban", "onError e = " + e.toString());
                                if (popupView != null && popupView.isShow()) {
                                    popupView.delayDismiss(300);
                                }
                            }
                        }).launch();
                // Returns after starting one upload; the rest of the work continues from the
                // callbacks.
                return;
            }
        }
        if (popupView != null && popupView.isShow()) {
            popupView.delayDismiss(300);
        }
        Intent intent = new Intent();
        intent.putExtra("signatures", signatures);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Serializable so the list can travel through intents both ways. Checkable so the caller can
     * mark which page to open first.
     */
    public static class Signature implements Serializable, Checkable {
        String title;
        /**
         * Local image path of a new drawing, passed to Luban as a file path. It becomes empty once
         * uploaded.
         */
        String sign;
        /**
         * URL returned by the upload; it can also come from the caller through the three-argument
         * constructor.
         */
        String signUrl;
        int questionId;
        boolean checked;

        public Signature(String title) {
            this.title = title;
        }

        public Signature(String title, String signUrl, int questionId) {
            this.title = title;
            this.signUrl = signUrl;
            this.questionId = questionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSignUrl() {
            return signUrl;
        }

        public void setSignUrl(String signUrl) {
            this.signUrl = signUrl;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public boolean isChecked() {
            return this.checked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }
    }
}
