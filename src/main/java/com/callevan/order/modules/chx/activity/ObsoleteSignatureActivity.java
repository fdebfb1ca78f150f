/*
 * Collects one handwritten signature per requested role, each drawn on its own pad fragment, and
 * returns them to the caller as a list of Signature objects. The static show overloads put role
 * ids, and optionally a remark and preset signatures, into the intent. onCreate builds one radio
 * button and one pad per role id, and the radio group's listener swaps which pad is visible and
 * whether the sign button shows. sign checks every pad and uploads any signature that is not
 * already an http address. It finishes with RESULT_OK once the count of finished signatures
 * reaches the count of pads.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.activity.base.BaseChxActivityImpl;
import com.callevan.order.modules.chx.fragment.ObsoleteSignaturFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObsoleteSignatureActivity extends BaseChxActivityImpl {
    private static final int REPAIR_SIGNATURE_ID = 0;
    /**
     * The pad now shown; it is hidden when another role is picked, and it is the one the clear
     * button acts on.
     */
    private ObsoleteSignaturFragment currentFragment;
    /**
     * Pads keyed by role id, the same value used as the radio button id, so the checked id finds
     * its pad directly; a repeated role id replaces the earlier entry.
     */
    private HashMap<Integer, ObsoleteSignaturFragment> fragments = new HashMap<>();
    ProgressDialog progressDialog;
    @BindView(R.id.rg_role)
    RadioGroup rgRole;
    @BindView(R.id.tv_next_and_previous)
    TextView tvNextAndPrevious;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    /**
     * Signatures that already hold an http address, either preset or returned by an upload; this
     * list becomes the result extra.
     */
    ArrayList<Signature> signatures = new ArrayList<>();
    /**
     * Every signature seen in the current sign pass; its size is the count the finished list must
     * reach before the activity returns.
     */
    ArrayList<Signature> localSignatures = new ArrayList<>();

    /**
     * Serializable so an ArrayList of these can travel in the result intent; signature holds
     * either a local file path or an http address, and sign tells them apart by that substring.
     */
    public static class Signature implements Serializable {
        String role;
        int roleId;
        String signature;

        public String getRole() {
            return this.role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getSignature() {
            return this.signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getRoleId() {
            return this.roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }
    }

    /**
     * Starts with no extras, so onCreate takes the roleIds == null path and shows a single pad
     * with id 0; no result is requested.
     */
    public static void repairSignature(Context context) {
        context.startActivity(new Intent(context, ObsoleteSignatureActivity.class));
    }

    /**
     * Delegates with an empty remark, which onCreate leaves unshown because TextUtils.isEmpty is
     * true for it.
     */
    public static void show(Activity activity, int... roleId) {
        show(activity, "", roleId);
    }

    /**
     * Sends role ids only; the result comes back through the given launcher rather than
     * onActivityResult.
     */
    public static void show(Context context, ActivityResultLauncher<Intent> launcher, int... roleId) {
        Intent intent = new Intent(context, ObsoleteSignatureActivity.class);
        intent.putExtra("roleIds", roleId);
        launcher.launch(intent);
    }

    /**
     * The result arrives in the caller's onActivityResult under request code 10021.
     */
    public static void show(Activity activity, String remark, int... roleId) {
        Intent intent = new Intent(activity, ObsoleteSignatureActivity.class);
        intent.putExtra("roleIds", roleId);
        intent.putExtra("remark", remark);
        activity.startActivityForResult(intent, 10021);
    }

    public static void show(Activity activity, String signatureAgent, String signatureSubordinate, int... roleId) {
        show(activity, signatureAgent, signatureSubordinate, "", roleId);
    }

    /**
     * signatureAgent presets the pad for role 0 and signatureSubordinate presets the pads for
     * roles 4 and 8; a preset that contains http skips upload in sign.
     */
    public static void show(Activity activity, String signatureAgent, String signatureSubordinate, String remark, int... roleId) {
        Intent intent = new Intent(activity, ObsoleteSignatureActivity.class);
        intent.putExtra("roleIds", roleId);
        intent.putExtra("remark", remark);
        intent.putExtra("signatureAgent", signatureAgent);
        intent.putExtra("signatureSubordinateToSalesMan", signatureSubordinate);
        activity.startActivityForResult(intent, 10021);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String role;
        super.onCreate(savedInstanceState);
        // Pads restored after a recreation are dropped: the code below adds a fresh pad per role.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof ObsoleteSignaturFragment)
                getSupportFragmentManager().beginTransaction().remove(restored).commitNowAllowingStateLoss();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        String remark = intent.getStringExtra("remark");
        int[] roleIds = intent.getIntArrayExtra("roleIds");
        String signatureAgent = intent.getStringExtra("signatureAgent");
        String signatureSubordinateToSaleMan = intent.getStringExtra("signatureSubordinateToSalesMan");
        if (!TextUtils.isEmpty(remark)) {
            this.tvRemark.setText(remark);
        }
        // Without role ids a single supplemental pad with role id 0 is built; its tag 0 is both
        // the first and the last position.
        if (roleIds == null) {
            Signature signature = new Signature();
            signature.setRoleId(0);
            signature.setRole("补签");
            RadioButton radioButton = (RadioButton) this.inflater.inflate(R.layout.rb_signature_role, rgRole, false);
            radioButton.setId(0);
            radioButton.setText("补签");
            radioButton.setTag(0);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            ObsoleteSignaturFragment fragment = new ObsoleteSignaturFragment(signature);
            this.fragments.put(0, fragment);
            this.rgRole.addView(radioButton);
            this.tvNextAndPrevious.setVisibility(View.GONE);
            // This GONE lasts only until the first selection below: the listener sees tag 0 equal
            // to childCount - 1 and shows the sign button.
            this.tvSign.setVisibility(View.GONE);
        } else {
            // With one role the sign button is visible from the start; with several it appears
            // only once the last one is selected.
            if (roleIds.length == 1) {
                this.tvSign.setVisibility(View.VISIBLE);
            } else {
                this.tvSign.setVisibility(View.GONE);
            }
            // i counts positions and is stored as the tag, while the id is the role id; navigation
            // compares tags with child indexes.
            int i = 0;
            for (int roleid : roleIds) {
                Signature signature2 = new Signature();
                switch (roleid) {
                    // Only roles 0, 4 and 8 can start with a preset signature; the other roles
                    // begin empty and must be drawn.
                    case 0:
                        role = "代理人";
                        signature2.setRoleId(roleid);
                        if (!TextUtils.isEmpty(signatureAgent)) {
                            signature2.setSignature(signatureAgent);
                            break;
                        }
                        break;
                    case 1:
                        role = "医护站站长";
                        signature2.setRoleId(roleid);
                        break;
                    case 2:
                        role = "医护站普通会员";
                        signature2.setRoleId(roleid);
                        break;
                    case 3:
                        role = "销售主管";
                        signature2.setRoleId(roleid);
                        break;
                    case 4:
                    // Roles 4 and 8 share one label and both receive the subordinate preset.
                    case 8:
                        role = "初评业务员";
                        signature2.setRoleId(roleid);
                        if (!TextUtils.isEmpty(signatureSubordinateToSaleMan)) {
                            signature2.setSignature(signatureSubordinateToSaleMan);
                            break;
                        }
                        break;
                    case 5:
                        role = "复评业务员";
                        signature2.setRoleId(roleid);
                        break;
                    case 6:
                        role = "上门护理员";
                        signature2.setRoleId(roleid);
                        break;
                    case 7:
                        role = "质量控制员";
                        signature2.setRoleId(roleid);
                        break;
                    case 1000:
                        role = "用户签名";
                        signature2.setRoleId(roleid);
                        break;
                    // An unrecognised role id still gets a pad and a button, with an empty label.
                    default:
                        role = "";
                        signature2.setRoleId(roleid);
                        break;
                }
                signature2.setRole(role);
                ObsoleteSignaturFragment fragment2 = new ObsoleteSignaturFragment(signature2);
                this.fragments.put(Integer.valueOf(roleid), fragment2);
                RadioButton radioButton2 = (RadioButton) this.inflater.inflate(R.layout.rb_signature_role, this.rgRole, false);
                radioButton2.setId(roleid);
                radioButton2.setText(role);
                radioButton2.setTag(Integer.valueOf(i));
                radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                this.rgRole.addView(radioButton2);
                i++;
            }
            // Next/previous is shown only when there is more than one pad to move between.
            if (roleIds.length > 0) {
                this.tvNextAndPrevious.setVisibility(roleIds.length > 1 ? View.VISIBLE : View.GONE);
            }
        }
        this.rgRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // id is the checked button's id, which was set to the role id, so this lookup
                // returns that role's pad.
                ObsoleteSignaturFragment fragment3 = ObsoleteSignatureActivity.this.fragments.get(id);
                FragmentTransaction transaction = ObsoleteSignatureActivity.this.getSupportFragmentManager().beginTransaction();
                if (ObsoleteSignatureActivity.this.currentFragment != null) {
                    transaction.hide(ObsoleteSignatureActivity.this.currentFragment);
                }
                // A pad is added to the container on its first selection and afterwards only
                // hidden and shown, so its drawn strokes survive switching roles.
                if (fragment3.isAdded()) {
                    transaction.show(fragment3);
                } else {
                    transaction.add(R.id.fl_container, fragment3);
                }
                ObsoleteSignatureActivity.this.currentFragment = fragment3;
                // commitAllowingStateLoss lets the switch go through even if the activity's state
                // has already been saved.
                transaction.commitAllowingStateLoss();
                RadioButton selectRb = (RadioButton) ObsoleteSignatureActivity.this.rgRole.findViewById(id);
                // The last position turns the navigation button into previous and reveals sign,
                // and any earlier position turns it back to next and hides sign; with three roles
                // the tags are 0, 1 and 2 and childCount is 3, so only tag 2 shows sign.
                if (((Integer) selectRb.getTag()).intValue() == ObsoleteSignatureActivity.this.rgRole.getChildCount() - 1) {
                    ObsoleteSignatureActivity.this.tvNextAndPrevious.setText("上一个");
                    ObsoleteSignatureActivity.this.tvSign.setVisibility(View.VISIBLE);
                    return;
                }
                ObsoleteSignatureActivity.this.tvNextAndPrevious.setText("下一个");
                ObsoleteSignatureActivity.this.tvSign.setVisibility(View.GONE);
            }
        });
        // Clicking the first button checks it, which fires the listener above and shows the first
        // pad; this needs at least one child in the group.
        this.rgRole.getChildAt(0).performClick();
    }

    @OnClick({R.id.tv_next_and_previous, R.id.tv_sign, R.id.tv_back, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                return;
            case R.id.tv_clear:
                // Clears only the pad now shown.
                this.currentFragment.clear();
                return;
            case R.id.tv_next_and_previous:
                // The tag is the checked button's position: from the last position this steps back
                // one, and from any other it steps forward, so with three roles repeated taps go
                // 0, 1, 2, 1, 2.
                int tag = ((Integer) this.rgRole.findViewById(this.rgRole.getCheckedRadioButtonId()).getTag()).intValue();
                if (tag == this.rgRole.getChildCount() - 1) {
                    this.rgRole.getChildAt(tag - 1).performClick();
                    return;
                } else {
                    this.rgRole.getChildAt(tag + 1).performClick();
                    return;
                }
            case R.id.tv_sign:
                sign();
                return;
            default:
                return;
        }
    }

    /**
     * Walks every pad through the map, so the order of signatures in the result follows HashMap
     * iteration rather than the order of the buttons.
     */
    private void sign() {
        // Both lists are reset so a retry, after an upload error or a missing-signature toast,
        // starts counting from zero.
        this.localSignatures.clear();
        this.signatures.clear();
        // The upload queue for this pass, separate from the field of the same name, which counts
        // every signature.
        final ArrayList<Signature> localSignatures = new ArrayList<>();
        for (Map.Entry<Integer, ObsoleteSignaturFragment> entry : this.fragments.entrySet()) {
            ObsoleteSignaturFragment fragment = entry.getValue();
            Signature signature = fragment.getRole();
            // An empty signature field on a pad with nothing drawn stops the pass with a toast
            // naming that role, before any upload starts.
            if (TextUtils.isEmpty(signature.getSignature())) {
                if (fragment.getSignature() == null) {
                    Toast.makeText(this.mContext, "请" + entry.getValue().getRole().getRole() + "签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                localSignatures.add(signature);
            } else if (signature.getSignature().contains("http")) {
                this.signatures.add(signature);
            } else {
                localSignatures.add(signature);
            }
            this.localSignatures.add(signature);
        }
        // True when nothing needs uploading: for a single role whose preset is an http address,
        // both sizes are 1 and the activity finishes at once.
        if (this.signatures.size() == this.localSignatures.size()) {
            Intent intent = new Intent();
            intent.putExtra("signatures", this.signatures);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Uploads run asynchronously, so completion is detected by counting successes in
        // onSuccess, not by the end of this loop.
        this.progressDialog = ProgressDialog.show(this.mContext, "", "正在上传签名...");
        Iterator<Signature> it = localSignatures.iterator();
        while (it.hasNext()) {
            final Signature signature2 = it.next();
            compressAndUploadImage(signature2.getSignature(), new BaseActivityImpl.OnUploadFinishListener() {
                @Override
                public void onError(Throwable e) {
                    // On error only the dialog is dismissed; the activity stays open, and tapping
                    // sign again rebuilds both lists.
                    if (ObsoleteSignatureActivity.this.progressDialog != null && ObsoleteSignatureActivity.this.progressDialog.isShowing()) {
                        ObsoleteSignatureActivity.this.progressDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(String data) {
                    // The local file is deleted once its upload succeeds, and the signature's
                    // value is replaced by the returned string.
                    new File(signature2.getSignature()).delete();
                    signature2.setSignature(data);
                    ObsoleteSignatureActivity.this.signatures.add(signature2);
                    // With three pads and one http preset, the first success makes 2 of 3 and the
                    // second makes 3 of 3, which returns the result.
                    if (ObsoleteSignatureActivity.this.signatures.size() == ObsoleteSignatureActivity.this.localSignatures.size()) {
                        if (ObsoleteSignatureActivity.this.progressDialog != null && ObsoleteSignatureActivity.this.progressDialog.isShowing()) {
                            ObsoleteSignatureActivity.this.progressDialog.dismiss();
                        }
                        Intent intent2 = new Intent();
                        intent2.putExtra("signatures", ObsoleteSignatureActivity.this.signatures);
                        ObsoleteSignatureActivity.this.setResult(RESULT_OK, intent2);
                        ObsoleteSignatureActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * These overrides give the base class the layout id, a null title and true for
     * unuseRefreshLayout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_obsolete_signature;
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
}
