/*
 * One signature page for a role object. If the role already holds a signature, onViewCreated loads
 * that image through Glide; otherwise the user draws in the SignatureView. getSignature returns
 * the held value, or saves the drawing as a PNG under the external cache and stores its path on
 * the role. clear empties the drawing, the image and the role's value.
 */
package com.callevan.order.modules.chx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.callevan.gbp.customsView.SignatureView;
import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.modules.chx.activity.ObsoleteSignatureActivity;
import com.callevan.order.utils.GlideHelper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

public class ObsoleteSignaturFragment extends BaseFragmentImpl {

    @BindView(R.id.signature)
    SignatureView signatureView;

    @BindView(R.id.iv_signature)
    ImageView ivSignature;

    private ObsoleteSignatureActivity.Signature role;

    public ObsoleteSignaturFragment() {
    }

    /**
     * onViewCreated reads role directly, so only a fragment built with this constructor has the
     * role it needs.
     */
    public ObsoleteSignaturFragment(ObsoleteSignatureActivity.Signature signature) {
        role = signature;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String signatureUrl = role.getSignature();
        signatureView.setSigned(!TextUtils.isEmpty(role.getSignature()));
        // The image is loaded only when a value exists; an empty value leaves the image view as it
        // is.
        if (!TextUtils.isEmpty(signatureUrl)) {
            Glide.with(mContext)
                    .load(GlideHelper.getGlideUrl(signatureUrl)).into(ivSignature);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signature;
    }

    public void clear() {
        signatureView.clear();
        ivSignature.setVisibility(View.GONE);
        // With the value emptied, the next getSignature saves the drawing instead.
        role.setSignature("");
    }

    public String getSignature() {
        // A held value is returned as is. Otherwise a drawing is saved only when getSigstatus
        // reports one, to a file named by the current time. null comes back when nothing is drawn,
        // the save fails or an IOException occurs. After a save the path is stored, so later calls
        // return it without saving again.
        if (TextUtils.isEmpty(role.getSignature())) {
            if (signatureView != null && signatureView.getSigstatus()) {
                try {
                    File devicePoto = new File(mContext.getExternalCacheDir(), "/DCIM/Camera" + "/bnyy/image/Signature/" + System.currentTimeMillis() + ".png");
                    // Creates the whole folder chain under the external cache on first use.
                    if (!devicePoto.getParentFile().exists()) {
                        devicePoto.getParentFile().mkdirs();
                    }
                    if (signatureView.save(devicePoto.getAbsolutePath())) {
                        role.setSignature(devicePoto.getAbsolutePath());
                        return role.getSignature();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return role.getSignature();
        }
        return null;
    }

    public ObsoleteSignatureActivity.Signature getRole() {
        return role;
    }

}
