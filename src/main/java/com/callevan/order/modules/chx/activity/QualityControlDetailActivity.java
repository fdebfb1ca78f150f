/*
 * Shows one quality-control form, fetched from the server as a Table of parts and questions, and
 * builds an input or read-only view for each question according to its type. onCreate reads the
 * RecordTable extra and uses the role id and record status to decide whether the form is editable
 * and which action buttons appear. It then prepares the shared sizes and drawables and requests
 * the form; on success, buildPart runs once per part, and the editable views write input straight
 * into the Table's Question objects. The commit, reject, draft and back paths all post that same
 * Table through commitQualityControlTable and close the screen on success. Signature results come
 * back through an activity-result launcher, which finds the target ImageViews by their title tags.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callevan.order.R;
import com.callevan.order.activity.SignatureActivity;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.FormQuestionUtils;
import com.callevan.order.modules.chx.bean.QualityControlDetail;
import com.callevan.order.modules.chx.bean.QualityControlRecord;
import com.callevan.order.modules.chx.bean.Table;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class QualityControlDetailActivity extends BaseActivityImpl {

    @BindView(R.id.tv_table_title)
    TextView tvTableTitle;
    @BindView(R.id.tv_reject_reason)
    TextView tvRejectReason;
    @BindView(R.id.ll_table)
    LinearLayout llTable;
    @BindView(R.id.ll_opearte)
    LinearLayout llOpearte;
    @BindView(R.id.tv_save_draft)
    TextView tvSaveDraft;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Pixel sizes for 12dp and 5dp, filled in onCreate. buildPart only runs after the detail
     * request returns, which is after they are set.
     */
    private int dp12, dp5;
    private int gray, grayText;
    /**
     * Compound drawables for the option checkboxes and the tap-to-open rows. setCompoundDrawables
     * draws a drawable at its current bounds, so onCreate sizes each one to its intrinsic minimum
     * size before use.
     */
    private Drawable cbDrawableRectNormal, cbDrawableRectFocus, cbDrawableCircleNormal, cbDrawableCircleFocus, arrowRight;
    /**
     * Zero means the record has no table id. In that case the detail request omits "tid", and
     * commit sends the order id under "id" instead.
     */
    private int tableId;
    private int tableType;
    /**
     * Null until getQualityControlDetail succeeds. The editable views write answers and remarks
     * into its Question objects, so this object holds the current input and is posted as it
     * stands.
     */
    private Table table;
    /**
     * Parcelable passed in by show; onCreate dereferences it at once, so the extra must be
     * present.
     */
    private QualityControlRecord.RecordTable recordTable;
    private ActivityResultLauncher<Intent> signatureLauncher;
    /**
     * Decided in onCreate before any view is built. buildPart reads it to choose TextView or
     * EditText and to decide whether input listeners are attached.
     */
    private boolean readOnly = false;

    /**
     * Starts this screen with the record passed as the "recordTable" parcelable extra, which is
     * the key onCreate reads back.
     */
    public static void show(Context mContext, QualityControlRecord.RecordTable item) {
        Intent intent = new Intent(mContext, QualityControlDetailActivity.class);
        intent.putExtra("recordTable", item);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordTable = getIntent().getParcelableExtra("recordTable");
        tableId = recordTable.getTableId();
        tableType = recordTable.getTtype();
        // 0是填写中，1是待审核 2是通过审核，3是驳回
        readOnly = recordTable.getStatus() == 2;
        int status = recordTable.getStatus();
        // For role 11 the form is never editable. Only at status 1 does the operate bar appear,
        // with the commit button relabelled and the reject button shown.
        if (App.getRoleId() == 11) {
            setTitleStr("质控详情");
            readOnly = true;
            if (status == 1) {
                llOpearte.setVisibility(View.VISIBLE);
                tvCommit.setText("通过");
                tvReject.setVisibility(View.VISIBLE);
                tvReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reject posts status 3 together with the loaded table and a cause taken
                        // from the dialog. The map is built once per tap on reject and reused by
                        // every commit tap in that dialog.
                        HashMap<String, Object> params = new HashMap();
                        params.put("tid", tableId);
                        params.put("ttype", recordTable.getTtype());
                        params.put("status", 3);
                        params.put("table", table);
                        View dialogView = inflater.inflate(R.layout.diaolog_chx_reject_quality_control, null);
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setView(dialogView).create();
                        EditText etReason = dialogView.findViewById(R.id.et_reason);
                        dialogView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty reason blocks the request, and the field's hint text is
                                // shown as the warning.
                                if (TextUtils.isEmpty(etReason.getText())) {
                                    Toast.makeText(mContext, etReason.getHint().toString(), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Putting "cause" again on each tap overwrites the previous
                                    // value, so repeated attempts send only the latest text.
                                    params.put("cause", etReason.getText().toString());
                                    requestManager.request(requestManager.mChxJavaRetrofitService.commitQualityControlTable(RequestManager.getJsonRequestBody(params)),
                                            new BaseObserverImpl<Object>(mContext) {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    super.onSuccess(o);
                                                    alertDialog.dismiss();
                                                    // The dialog is dismissed and the screen closed only
                                                    // after a successful response.
                                                    QualityControlDetailActivity.this.finish();
                                                }
                                            });
                                }
                            }
                        });
                        alertDialog.show();
                        // Clearing the window background lets the inflated dialog layout draw its
                        // own background.
                        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                });
            }
        } else {
            // For other roles, statuses 1 and 2 are read-only. The operate bar is hidden only at
            // status 1, and the draft button appears only at -1 and 0. For example, status 2 shows
            // the bar with commit but no draft, and status 3 shows an editable form with commit
            // only.
            setTitleStr("巡查详情");
            if (status == 1 || status == 2) {
                readOnly = true;
            }
            if (status != 1) {
                llOpearte.setVisibility(View.VISIBLE);
                if (status == -1 || status == 0) {
                    tvSaveDraft.setVisibility(View.VISIBLE);
                    tvSaveDraft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveDraft();
                        }
                    });
                }
            }
        }
        // Registered in onCreate, because an activity-result launcher must be registered before
        // the activity starts. The callback runs when SignatureActivity returns.
        signatureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        if (data != null) {
                            List<SignatureActivity.Signature> signatures = (ArrayList) data.getSerializableExtra("signatures");
                            if (signatures != null && signatures.size() > 0) {
                                // The first signature's title is used only to find which part card
                                // holds the signature rows; all returned signatures are then
                                // applied within that part.
                                String title = signatures.get(0).getTitle();
                                ArrayList<Table.Part> parts = table.getParts();
                                // Child z of llTable is taken as the card for part z, which holds
                                // because getQualityControlDetail builds the cards in the same
                                // list order.
                                for (int z = 0; z < parts.size(); z++) {
                                    Table.Part part = parts.get(z);
                                    LinearLayout llPart = ((LinearLayout) llTable.getChildAt(z));
                                    View targetPart = llPart.findViewWithTag(title);
                                    if (targetPart != null) {
                                        for (SignatureActivity.Signature signature : signatures) {
                                            // buildPart tags each signature ImageView with its
                                            // question title, so this finds the view for each
                                            // returned signature. Titles without a matching view
                                            // are skipped.
                                            ImageView iv = llPart.findViewWithTag(signature.getTitle());
                                            if (iv != null) {
                                                for (Table.Question question : part.getQuestions()) {
                                                    if (question.getTitle().equals(signature.getTitle())) {
                                                        // The model answer is set before the image loads, so
                                                        // a later commit carries the new URL even if loading
                                                        // fails.
                                                        question.setAnswer(signature.getSignUrl());
                                                        Glide.with(mContext).load(GlideHelper.getGlideUrl(question.getAnswer())).into(new CustomTarget<Drawable>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                                // The image is a fifth of the screen wide, with
                                                                // height kept in proportion using integer division.
                                                                // For example, on a 1080px screen with a 400x200
                                                                // drawable, the width is 216 and the height is
                                                                // 216*200/400 = 108.
                                                                int width = ScreenUtils.getScreenWidth() / 5;
                                                                int height = width * resource.getMinimumHeight() / resource.getMinimumWidth();
                                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                                                params.setMargins(dp12, 0, dp12, 0);
                                                                iv.setLayoutParams(params);
                                                                iv.setImageDrawable(resource);
                                                            }

                                                            @Override
                                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                                            }
                                                        });
                                                        // Only the first question with that title is
                                                        // updated, so duplicate titles within a part share
                                                        // one update.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Stops after the first part card that contains the first
                                        // signature's title.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
        // These values are ready before the detail request below, whose callback builds the views
        // that use them.
        dp12 = SizeUtils.dp2px(12);
        dp5 = SizeUtils.dp2px(5);
        gray = ContextCompat.getColor(mContext, R.color.gray);
        grayText = ContextCompat.getColor(mContext, R.color.gray_text);
        cbDrawableRectNormal = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_rect_normal);
        cbDrawableRectNormal.setBounds(0, 0, cbDrawableRectNormal.getMinimumWidth(), cbDrawableRectNormal.getMinimumHeight());
        cbDrawableRectFocus = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_rect_checked);
        cbDrawableRectFocus.setBounds(0, 0, cbDrawableRectFocus.getMinimumWidth(), cbDrawableRectFocus.getMinimumHeight());
        cbDrawableCircleNormal = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_circle_normal);
        cbDrawableCircleNormal.setBounds(0, 0, cbDrawableCircleNormal.getMinimumWidth(), cbDrawableCircleNormal.getMinimumHeight());
        cbDrawableCircleFocus = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_circle_checked);
        cbDrawableCircleFocus.setBounds(0, 0, cbDrawableCircleFocus.getMinimumWidth(), cbDrawableCircleFocus.getMinimumHeight());
        arrowRight = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_right_black);
        arrowRight.setBounds(0, 0, arrowRight.getMinimumWidth(), arrowRight.getMinimumHeight());
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks every required question. Any empty answer blocks the commit, and labels
                // are recoloured so that missing items turn red and completed ones return to
                // grayText.
                boolean allCommit = true;
                ArrayList<Table.Part> parts = table.getParts();
                for (int z = 0; z < parts.size(); z++) {
                    Table.Part part = parts.get(z);
                    LinearLayout llPart = ((LinearLayout) llTable.getChildAt(z));
                    ArrayList<Table.Question> list = part.getQuestions();
                    boolean partCommit = true;
                    for (int i = 0; i < list.size(); i++) {
                        Table.Question question = list.get(i);
                        if (question.isRequired()) {
                            if (TextUtils.isEmpty(question.getAnswer())) {
                                // Both branches clear partCommit; allCommit flips to false on the
                                // first gap and stays false.
                                if (allCommit) {
                                    allCommit = false;
                                    partCommit = false;
                                } else {
                                    partCommit = false;
                                }
                            }
                            // The label is found by comparing text, not by index. Questions with
                            // an empty title have no label, so they are skipped, and with
                            // duplicate titles only the first matching row is recoloured.
                            if (!TextUtils.isEmpty(question.getTitle())) {
                                int childCount = llPart.getChildCount();
                                for (int c = 0; c < childCount; c++) {
                                    View targetQuestion = llPart.getChildAt(c);
                                    if (targetQuestion instanceof ViewGroup) {
                                        // In buildPart the title TextView is the first child of a
                                        // question row whenever the question has a title.
                                        View target = ((ViewGroup) targetQuestion).getChildAt(0);
                                        if (target instanceof TextView) {
                                            TextView tv = (TextView) target;
                                            if ((tv).getText().toString().equals(question.getTitle())) {
                                                tv.setTextColor(TextUtils.isEmpty(question.getAnswer()) ? Color.RED : grayText);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Child 0 of a part card is its header TextView, which turns red when any
                    // required question in that part is unanswered.
                    View target = llPart.getChildAt(0);
                    if (target instanceof TextView) {
                        TextView tv = (TextView) target;
                        if ((tv).getText().toString().equals(part.getTitle())) {
                            tv.setTextColor(partCommit ? grayText : Color.RED);
                        }
                    }
                }
                if (allCommit) {
                    // Nothing is sent while any required answer is missing. Otherwise role 11
                    // sends status 2 and other roles send status 1.
                    commit(App.getRoleId() == 11 ? 2 : 1);
                }
            }
        });
        getQualityControlDetail();
    }

    @Override
    public void onBackPressed() {
        // Role 11 never edits, so it leaves without a prompt.
        if (App.getRoleId() == 11) {
            super.onBackPressed();
        } else {
            // Before the form has loaded there is nothing to lose, so back behaves normally.
            if (recordTable == null || table == null) {
                super.onBackPressed();
            } else {
                // Only the draft statuses -1 and 0 prompt. Any non-empty answer counts as input;
                // remarks alone do not.
                if (recordTable.getStatus() == 0 || recordTable.getStatus() == -1) {
                    boolean hasInput = false;
                    for (Table.Part part : table.getParts()) {
                        for (Table.Question question : part.getQuestions()) {
                            if (!TextUtils.isEmpty(question.getAnswer())) {
                                hasInput = true;
                                break;
                            }
                        }
                        if (hasInput) {
                            break;
                        }
                    }
                    if (hasInput) {
                        // Cancel and the left button leave without saving; the right button saves
                        // a draft, and commit closes the screen once the save succeeds.
                        DialogHelper.showNormalDialog(mContext, "温馨提示", "确定返回页面吗，可先保存数据", "不保存", "保存", new DialogHelper.Callback() {
                            @Override
                            public void onCancelClick(AlertDialog dialog) {
                                super.onCancelClick(dialog);
                                finish();
                            }

                            @Override
                            public void onLeftClick(AlertDialog dialog) {
                                super.onLeftClick(dialog);
                                finish();
                            }

                            @Override
                            public void onRightClick(AlertDialog dialog) {
                                super.onRightClick(dialog);
                                // Within this branch the status is 0 or -1, so -1 is sent in
                                // either case.
                                if (recordTable.getStatus() == 0) {
                                    commit(-1);
                                } else {
                                    commit(recordTable.getStatus());
                                }
                            }
                        });
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Reached only from the draft button, which onCreate shows only at status -1 or 0, so this
     * also sends -1 whichever of the two the record has.
     */
    private void saveDraft() {
        DialogHelper.showNormalDialog(mContext, "温馨提示", "是否确定保存数据？", "不保存", "保存", new DialogHelper.Callback() {
            @Override
            public void onCancelClick(AlertDialog dialog) {
                super.onCancelClick(dialog);
            }

            @Override
            public void onLeftClick(AlertDialog dialog) {
                super.onLeftClick(dialog);
            }

            @Override
            public void onRightClick(AlertDialog dialog) {
                super.onRightClick(dialog);
                if (recordTable.getStatus() == 0) {
                    commit(-1);
                } else {
                    commit(recordTable.getStatus());
                }
            }
        });
    }

    private void commit(int status) {
        HashMap<String, Object> params = new HashMap();
        // A zero tableId falls back to the record's order id under a different key.
        if (tableId == 0) {//没有tid
            params.put("id", recordTable.getOrderId());
        } else {
            params.put("tid", tableId);
        }
        params.put("ttype", recordTable.getTtype());
        params.put("status", status);
        // Logged before "table" is added, so the log shows only the identifying keys and the
        // status.
        Log.e("commit params", new Gson().toJson(params));
        params.put("table", table);
        // The Table, with every answer written into it by the views, goes out inside the JSON
        // body. Only a successful response closes the screen.
        requestManager.request(requestManager.mChxJavaRetrofitService.commitQualityControlTable(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        QualityControlDetailActivity.this.finish();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_control_detail;
    }

    /**
     * Returns null here; the visible title is set instead through setTitleStr in onCreate,
     * according to role.
     */
    @Override
    public String getTitleStr() {
        return null;
    }

    /**
     * Scans only the direct children and returns the first one with the id, or null if none has
     * it. Option checkboxes live inside the TagFlowLayout, so their position ids cannot collide
     * with the remark id searched for in a question row.
     */
    private static View findChildById(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    private void getQualityControlDetail() {
        HashMap<String, Object> params = new HashMap();
        // A zero tableId sends no "tid", leaving the server to pick the form by type and role.
        if (tableId != 0) {
            params.put("tid", tableId);
        }
        params.put("ttype", tableType);
        params.put("role_id", App.getRoleId());
        requestManager.request(requestManager.mChxJavaRetrofitService.getQualityControlDetail(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<QualityControlDetail>(mContext) {
                    @Override
                    public void onSuccess(QualityControlDetail o) {
                        super.onSuccess(o);
                        // A non-empty board value is shown as the rejection reason; otherwise that
                        // text stays hidden.
                        if (!TextUtils.isEmpty(o.getBoard())) {
                            tvRejectReason.setVisibility(View.VISIBLE);
                            tvRejectReason.setText("驳回原因：" + o.getBoard());
                        }
                        // The table is stored before the parts are built, because the view
                        // listeners and the commit path read it through this field.
                        table = o.getTable();
                        tvTableTitle.setText(table.getTableName());
                        // Parts are built in list order, which keeps llTable child indexes aligned
                        // with part indexes for the commit and signature callbacks.
                        table.getParts().forEach(new Consumer<Table.Part>() {
                            @Override
                            public void accept(Table.Part part) {
                                buildPart(part);
                            }
                        });
                    }
                });
    }

    /**
     * Builds one card per part: a bold header, then a row per question with dividers between rows,
     * and appends the card to llTable. Editable rows write into the captured Question object.
     */
    private void buildPart(Table.Part part) {
        LinearLayout llPart = new LinearLayout(mContext);
        // The tag is the Part object, so string lookups with findViewWithTag in the signature
        // callback do not match the card itself.
        llPart.setTag(part);
        llPart.setOrientation(LinearLayout.VERTICAL);
        llPart.setPadding(dp12, dp12, dp12, dp12);
        llPart.setBackgroundResource(R.drawable.shape_bg_corner_white);
        TextView tvPartName = new TextView(mContext);
        tvPartName.setTextAppearance(R.style.NormalText);
        tvPartName.getPaint().setFakeBoldText(true);//粗体
        tvPartName.setText(part.getTitle());
        tvPartName.setPadding(0, 0, 0, dp12);
        llPart.addView(tvPartName);
        ArrayList<Table.Question> questions = part.getQuestions();
        int size = questions.size();
        for (int k = 0; k < size; k++) {
            Table.Question question = questions.get(k);
            String answer = question.getAnswer();
            LinearLayout llQuestion = new LinearLayout(mContext);
            // The question's index within the part. Row ids only need to be unique among the
            // card's children.
            llQuestion.setId(k);
            // Placing the title first is what the commit check depends on when it reads child 0 of
            // each row.
            if (!TextUtils.isEmpty(question.getTitle())) {
                TextView tvQuestionName = new TextView(mContext);
                tvQuestionName.setTextAppearance(R.style.NormalText);
                tvQuestionName.setText(question.getTitle());
                llQuestion.addView(tvQuestionName);
            }
            Table.Question.QuestionType questionType = question.getQusetionType();
            switch (questionType) {
                case SINGLE_SELECT:
                case MULTI_SELECT:
                    llQuestion.setOrientation(LinearLayout.VERTICAL);
                    ArrayList<Table.Option> options = question.getOptions();
                    TagFlowLayout tagFlow = new TagFlowLayout(mContext);
                    llQuestion.addView(tagFlow);
                    // The adapter builds one CheckBox per option. Single and multi select share
                    // this code, and the click listener enforces the single case.
                    tagFlow.setAdapter(new TagAdapter<Table.Option>(options) {
                        @Override
                        public View getView(FlowLayout parent, int position, Table.Option option) {
                            CheckBox cbOption = new CheckBox(mContext);
                            // The position id lets the single-select handler tell the tapped box
                            // apart from its siblings.
                            cbOption.setId(position);
                            cbOption.setTextAppearance(R.style.NormalText);
                            cbOption.setText(option.getOption());
                            // The default box is removed; the checked state is shown by the
                            // right-hand drawable, which is swapped on each change.
                            cbOption.setButtonDrawable(null);
                            cbOption.setCompoundDrawablePadding(dp5);
                            cbOption.setBackgroundColor(Color.parseColor("#00000000"));
                            cbOption.setTag(option);
                            // Read-only options are disabled and get no listeners; their marks
                            // come from the stored answer alone.
                            if (readOnly) {
                                cbOption.setEnabled(false);
                                if (FormQuestionUtils.answerTitles(answer).contains(option.getOrderNumber())) {
                                    cbOption.setCompoundDrawables(null, null, cbDrawableRectFocus, null);
                                } else {
                                    cbOption.setCompoundDrawables(null, null, cbDrawableRectNormal, null);
                                }
                            } else {
                                cbOption.setCompoundDrawables(null, null, cbDrawableRectNormal, null);
                                cbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        cbOption.setCompoundDrawables(null, null, isChecked ? cbDrawableRectFocus : cbDrawableRectNormal, null);
                                        // The option is read back from the view's tag rather than
                                        // the adapter argument, though both refer to the option
                                        // this box was built for.
                                        Table.Option option = (Table.Option) buttonView.getTag();
                                        if (isChecked) {
                                            // selectedOptions is a set of order numbers, so
                                            // checking the same option twice adds nothing.
                                            question.getSelectedOptions().add(option.getOrderNumber());
                                        } else {
                                            question.getSelectedOptions().remove(option.getOrderNumber());
                                        }
                                        HashSet<String> selectedOptions = question.getSelectedOptions();
                                        if (selectedOptions.size() > 0) {
                                            // The answer is rebuilt from the set on every change,
                                            // joined with commas in the set's iteration order. For
                                            // example, with "1" and "3" selected the answer is
                                            // "1,3" or "3,1"; with nothing selected it becomes "".
                                            StringBuilder sbAnswer = new StringBuilder();
                                            int index = 0;
                                            for (String s : selectedOptions) {
                                                sbAnswer.append(s);
                                                if (index != selectedOptions.size() - 1) {
                                                    sbAnswer.append(",");
                                                }
                                                index++;
                                            }
                                            question.setAnswer(sbAnswer.toString());
                                        } else {
                                            question.setAnswer("");
                                        }
                                        if (option.isInput()) {
                                            // The remark field carries id options.size() in this
                                            // row. During restoration inside setAdapter it has not
                                            // been added yet, so the lookup returns null and
                                            // nothing changes.
                                            EditText etRemark = (EditText) findChildById(llQuestion, options.size());
                                            if (etRemark != null) {
                                                // Unchecking clears the remark text, and the text
                                                // watcher then empties the stored remark.
                                                if (!isChecked) {
                                                    etRemark.setText("");
                                                }
                                                etRemark.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                            }
                                        }
                                    }
                                });
                                cbOption.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CheckBox tv = (CheckBox) view;
                                        // CompoundButton toggles before its click listener runs,
                                        // so this is already the new state.
                                        boolean toggle = tv.isChecked();
                                        if (questionType == Table.Question.QuestionType.SINGLE_SELECT) {
                                            // In single select, checking one box unchecks every
                                            // other checked box. Each uncheck fires that box's
                                            // change listener, so the set and the answer stay in
                                            // step. Tapping the checked box leaves nothing
                                            // selected.
                                            if (toggle) {
                                                for (int i = 0; i < parent.getChildCount(); i++) {
                                                    // Every child of the flow layout is a TagView
                                                    // wrapping a CheckBox built by this adapter.
                                                    CheckBox _tv = (CheckBox) ((TagView) parent.getChildAt(i)).getTagView();
                                                    if (_tv.getId() != tv.getId()) {
                                                        if (_tv.isChecked()) {
                                                            _tv.setChecked(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                                // In editable mode, a stored answer is restored by simulating a
                                // click. This toggles the box and fires both listeners, so the
                                // answer string is rebuilt and, for single select, other boxes are
                                // unchecked. The match compares each comma-separated entry of the
                                // stored answer.
                                if (FormQuestionUtils.answerTitles(answer).contains(option.getOrderNumber())) {
                                    cbOption.performClick();
                                }
                            }
                            return cbOption;
                        }
                    });
                    // Each TagView wrapper forwards its click to the inner CheckBox, so a tap
                    // anywhere on the tag runs the same toggle, click and change logic.
                    int childCount = tagFlow.getChildCount();
                    for (int k1 = 0; k1 < childCount; k1++) {
                        View c = tagFlow.getChildAt(k1);
                        c.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TagView tv = (TagView) view;
                                tv.getTagView().performClick();
                            }
                        });
                    }
                    // Only the first option flagged as input gets a remark field, and it is shared
                    // by the whole question.
                    options.stream().filter(new Predicate<Table.Option>() {
                        @Override
                        public boolean test(Table.Option option) {
                            return option.isInput();
                        }
                    }).findFirst().ifPresent(new Consumer<Table.Option>() {
                        @Override
                        public void accept(Table.Option option) {
                            // Read-only mode shows the remark as plain text; editable mode uses an
                            // EditText whose watcher writes back into the question's remark.
                            TextView tvRemark = readOnly ? new TextView(mContext) : new EditText(mContext);
                            if (!readOnly) {
                                ((EditText) tvRemark).setHint(question.getPlaceholder());
                                tvRemark.setLines(3);
                                ((EditText) tvRemark).setMaxLines(3);
                                ((EditText) tvRemark).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        // An empty field stores "" rather than null.
                                        question.setRemark(TextUtils.isEmpty(editable) ? "" : editable.toString());
                                    }
                                });
                            }
                            // At build time visibility depends only on whether a remark is stored.
                            // After that, checking or unchecking the input option shows or hides
                            // it.
                            if (TextUtils.isEmpty(question.getRemark())) {
                                tvRemark.setVisibility(View.GONE);
                            } else {
                                tvRemark.setText(question.getRemark());
                            }
                            // This id is what the option change listener looks up through
                            // findChildById.
                            tvRemark.setId(options.size());
                            tvRemark.setTextAppearance(R.style.NormalText);
                            tvRemark.setGravity(Gravity.TOP);
                            tvRemark.setPadding(dp12, dp12, dp12, dp12);
                            tvRemark.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = dp12;
                            llQuestion.addView(tvRemark, layoutParams);
                        }
                    });
                    break;
                case CLOZE_SINGLE_LINE:
                    llQuestion.setOrientation(LinearLayout.HORIZONTAL);
                    // A one-line answer sits to the right of the title and fills the remaining
                    // width. It is an EditText only when editable.
                    TextView tvAnswer = readOnly ? new TextView(mContext) : new EditText(mContext);
                    if (!readOnly) {
                        tvAnswer.setBackground(null);
                        ((EditText) tvAnswer).setHint(question.getPlaceholder());
                        ((EditText) tvAnswer).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Each edit replaces the answer; clearing the field stores "".
                                question.setAnswer(TextUtils.isEmpty(editable) ? "" : editable.toString());
                            }
                        });
                    }
                    tvAnswer.setGravity(Gravity.END);
                    tvAnswer.setTextAppearance(R.style.NormalText);
                    tvAnswer.setPadding(dp12, 0, 0, 0);
                    // In editable mode this setText runs after the watcher is attached, so the
                    // watcher rewrites the stored answer, turning a null answer into "".
                    tvAnswer.setText(answer);
                    LinearLayout.LayoutParams paramsAnswer = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsAnswer.weight = 1;
                    tvAnswer.setLayoutParams(paramsAnswer);
                    llQuestion.addView(tvAnswer);
                    String unit = question.getUnit();
                    // The optional unit is shown in gray after the answer.
                    if (!TextUtils.isEmpty(unit)) {
                        TextView tvUnit = new TextView(mContext);
                        tvUnit.setTextAppearance(R.style.NormalText);
                        tvUnit.setTextColor(gray);
                        tvUnit.setText(unit);
                        tvUnit.setPadding(dp5, 0, 0, 0);
                        llQuestion.addView(tvUnit);
                    }
                    break;
                case DATE_YMD:
                case DATE_YM:
                case DATE_TIME:
                    llQuestion.setOrientation(LinearLayout.HORIZONTAL);
                    llQuestion.setGravity(Gravity.CENTER_VERTICAL);
                    // The selected date is shown at the end of the row. In editable mode a tap
                    // opens a picker and the result is written back to the question.
                    TextView tvSelectDate = new TextView(mContext);
                    tvSelectDate.setTextAppearance(R.style.NormalText);
                    tvSelectDate.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    if (!TextUtils.isEmpty(answer)) {
                        tvSelectDate.setText(answer);
                    }
                    if (!readOnly) {
                        tvSelectDate.setHint("请选择");
                        tvSelectDate.setCompoundDrawables(null, null, arrowRight, null);
                        tvSelectDate.setCompoundDrawablePadding(dp5);
                        tvSelectDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker range runs from the first day of the year fixed in
                                // the code to 31 December three years after the current year.
                                // Calendar months are zero-based, so 0 is January and 11 is
                                // December; the time of day is left at the current time.
                                Calendar c = Calendar.getInstance();
                                int currentYear = c.get(Calendar.YEAR);
                                c.set(2020, 0, 1);
                                long beginTimestamp = c.getTimeInMillis();
                                c.set(currentYear + 3, 11, 31);
                                long endTimestamp = c.getTimeInMillis();
                                PopupWindowHelper.SelectDateTime.OnSelectTimeListener onSelectTimeListener = new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                                    @Override
                                    public void onSelected(String timeStr, long timestamp, int year, int month, int day, int hour, int minute) {
                                        // The shown and stored text uses the question's own format
                                        // pattern on the picked timestamp, replacing the string
                                        // the picker supplied.
                                        SimpleDateFormat sdf = new SimpleDateFormat(question.getFormat());
                                        timeStr = sdf.format(new Date(timestamp));
                                        tvSelectDate.setText(timeStr);
                                        question.setAnswer(timeStr);
                                    }
                                };
                                // The question type picks the matching picker mode; the same range
                                // and listener are used for all three.
                                switch (questionType) {
                                    case DATE_YMD:
                                        PopupWindowHelper.getInstance(mContext).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YMD,
                                                "", beginTimestamp, endTimestamp, onSelectTimeListener);
                                        break;
                                    case DATE_YM:
                                        PopupWindowHelper.getInstance(mContext).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YM,
                                                "", beginTimestamp, endTimestamp, onSelectTimeListener);
                                        break;
                                    case DATE_TIME:
                                        PopupWindowHelper.getInstance(mContext).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_TIME,
                                                "", beginTimestamp, endTimestamp, onSelectTimeListener);
                                        break;
                                }
                            }
                        });
                    }
                    LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsDate.weight = 1;
                    tvSelectDate.setLayoutParams(paramsDate);
                    llQuestion.addView(tvSelectDate);
                    break;
                case CLOZE_MULTILINE:
                    llQuestion.setOrientation(LinearLayout.VERTICAL);
                    TextView tvCloze = readOnly ? new TextView(mContext) : new EditText(mContext);
                    if (!readOnly) {
                        ((EditText) tvCloze).setGravity(Gravity.TOP);
                        ((EditText) tvCloze).setHint(question.getPlaceholder());
                        ((EditText) tvCloze).setLines(3);
                        ((EditText) tvCloze).setMaxLines(3);
                        ((EditText) tvCloze).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                question.setAnswer(TextUtils.isEmpty(editable) ? "" : editable.toString());
                            }
                        });
                    }
                    tvCloze.setTextAppearance(R.style.NormalText);
                    tvCloze.setPadding(dp12, dp12, dp12, dp12);
                    tvCloze.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
                    tvCloze.setText(answer);
                    LinearLayout.LayoutParams paramsCloze = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsCloze.topMargin = dp12;
                    llQuestion.addView(tvCloze, paramsCloze);
                    break;
                case SIGNATURE:
                    llQuestion.setOrientation(LinearLayout.HORIZONTAL);
                    // A weighted zero-size space pushes the signature image and the label to the
                    // end of the row.
                    Space space = new Space(mContext);
                    LinearLayout.LayoutParams paramsSpace = new LinearLayout.LayoutParams(0, 0);
                    paramsSpace.weight = 1;
                    space.setLayoutParams(paramsSpace);
                    llQuestion.addView(space);
                    ImageView iv = new ImageView(mContext);
                    // The title tag is how the signature result callback finds this ImageView.
                    iv.setTag(question.getTitle());
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the image opens a full-size viewer, but only when a
                            // signature URL is stored.
                            if (!TextUtils.isEmpty(question.getAnswer())) {
                                new XPopup.Builder(mContext)
                                        .asImageViewer(iv, GlideHelper.getGlideUrl(question.getAnswer()), new SmartGlideImageLoader())
                                        .show();
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(question.getAnswer())) {
                        // Loads an existing signature into the image with the same fifth-of-screen
                        // sizing used in the result callback.
                        Glide.with(mContext).load(GlideHelper.getGlideUrl(question.getAnswer())).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                int width = ScreenUtils.getScreenWidth() / 5;
                                int height = width * resource.getMinimumHeight() / resource.getMinimumWidth();
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                params.setMargins(dp12, 0, dp12, 0);
                                iv.setLayoutParams(params);
                                iv.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }
                    llQuestion.addView(iv);
                    TextView tvSignature = new TextView(mContext);
                    tvSignature.setGravity(Gravity.CENTER_VERTICAL);
                    if (!readOnly) {
                        tvSignature.setHint("去签名");
                        tvSignature.setCompoundDrawables(null, null, arrowRight, null);
                        tvSignature.setCompoundDrawablePadding(dp5);
                        tvSignature.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes every signature question in this part to
                                // SignatureActivity, marking the tapped one as checked by title.
                                // The result comes back through signatureLauncher.
                                ArrayList<SignatureActivity.Signature> signatures = new ArrayList<>();
                                part.getQuestions().forEach(new Consumer<Table.Question>() {
                                    @Override
                                    public void accept(Table.Question partQuestion) {
                                        if (partQuestion.getQusetionType() == Table.Question.QuestionType.SIGNATURE) {
                                            SignatureActivity.Signature signature = new SignatureActivity.Signature(partQuestion.getTitle(), partQuestion.getAnswer(), partQuestion.getId());
                                            signature.setChecked(partQuestion.getTitle().equals(question.getTitle()));
                                            signatures.add(signature);
                                        }
                                    }
                                });
                                SignatureActivity.show(mContext, signatures, signatureLauncher);
                            }
                        });
                    }
                    llQuestion.addView(tvSignature);
                    break;
            }
            llPart.addView(llQuestion);
            // A divider goes between rows but not after the last; for three questions that gives
            // two dividers.
            if (k != size - 1) {
                llPart.addView(inflater.inflate(R.layout.divider_with_margin, llPart, false));
            }
        }
        // Each card fills the width with a 12dp gap below, and cards are appended in call order.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = dp12;
        llTable.addView(llPart, layoutParams);
    }

}
