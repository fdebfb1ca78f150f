/*
 * Wraps a signature pad for one signature record passed in the arguments. On creation it marks the
 * pad as signed when the record has a URL, and loads that image. clear wipes the pad, the record's
 * sign value and the image. getSignature writes the pad to a PNG file when the pad's status check
 * passes, and stores that file's path in the record.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.callevan.gbp.customsView.SignatureView;
import com.callevan.order.R;
import com.callevan.order.activity.SignatureActivity;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.utils.GlideHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

public class SignatureFragment extends BaseFragmentImpl {


    @BindView(R.id.signature)
    SignatureView signatureView;
    @BindView(R.id.iv_signature)
    ImageView ivSignature;

    private SignatureActivity.Signature signature;

    public static SignatureFragment getInstance(SignatureActivity.Signature signature) {
        SignatureFragment signatureFragment = new SignatureFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("signature", signature);
        signatureFragment.setArguments(bundle);
        return signatureFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signature;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        signature = (SignatureActivity.Signature) getArguments().getSerializable("signature");
        String signUrl = signature.getSignUrl();
        Log.e("signature", new Gson().toJson(signature));
        signatureView.setSigned(!TextUtils.isEmpty(signUrl));
        if (!TextUtils.isEmpty(signUrl))
            Glide.with(mContext).load(GlideHelper.getGlideUrl(signUrl)).into(ivSignature);
    }

    public void clear() {
        signatureView.clear();
        // Empties the record's sign value, so a later getSignature whose status check fails
        // returns the record with an empty sign value.
        signature.setSign("");
        ivSignature.setVisibility(View.GONE);
    }

    public SignatureActivity.Signature getSignature() {
        if (signatureView != null && signatureView.getSigstatus()) {
            try {
                // Each save gets a timestamped name under the app's external cache, so earlier
                // signature files are not overwritten.
                File file = new File(mContext.getExternalCacheDir(), "/DCIM/Camera/" + "bnyy/image/Signature/" + System.currentTimeMillis() + ".png");
                // Missing parent folders are created first so the save can write the file.
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                if (signatureView.save(file.getAbsolutePath())) {
                    signature.setSign(file.getAbsolutePath());
                    return signature;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // When the pad's status check is false, or saving fails or throws, the record comes back
        // with its earlier sign value.
        return signature;
    }
}
