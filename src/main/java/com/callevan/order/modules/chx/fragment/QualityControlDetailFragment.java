/*
 * Builds a data-entry form at run time from a table description fetched from the server, and keeps
 * the user's answers in that table model. onViewCreated reads the record-table argument, works out
 * read-only mode from role and status, registers two activity-result launchers and prepares
 * drawables and sizes. It then calls getQualityControlDetail, whose response drives buildPart once
 * per part, adding each card to llTable in list order. Edits are written straight into the shared
 * Table, Question and Idea objects, so the model and not the views is what later goes out in a
 * ChxCommitEvent. Dates, patrol times, scores, status and file number are sent to other
 * subscribers as ChxOperationEvent posts on the default EventBus.
 */
package com.callevan.order.modules.chx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.callevan.chx.event.ChxOperationEvent;
import com.callevan.order.R;
import com.callevan.order.activity.SignatureActivity;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseFragmentImpl;
import com.callevan.order.modules.chx.ChxCommitEvent;
import com.callevan.order.modules.chx.activity.NursingManagementActivity;
import com.callevan.order.modules.chx.adapter.FuzzyRetrievalAdapter;
import com.callevan.order.modules.chx.bean.NormalRange;
import com.callevan.order.modules.chx.bean.NursingProblem;
import com.callevan.order.modules.chx.bean.QualityControlDetail;
import com.callevan.order.modules.chx.bean.QualityControlRecord;
import com.callevan.order.modules.chx.bean.Table;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.GlideHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One screen for one record table. Create it through getInstance so the arguments bundle exists,
 * because onViewCreated does nothing without arguments.
 */
public class QualityControlDetailFragment extends BaseFragmentImpl {
    /**
     * Table type codes compared with recordTable.getTtype(). TABLE_QUALITY turns on per-part
     * scoring and the total-score event, and TABLE_RECORD gates the patrol time sync and the wider
     * birth-date range.
     */
    public static final int TABLE_RECORD = 1;//病例记录表
    public static final int TABLE_QUALITY = 2;//病例质控评分表
    public static final int TABLE_NULL = 3;
    /**
     * Fixed view id for the red vital-sign warning. It is looked up with llPart.findViewById, so
     * it only has to be unique inside one part card.
     */
    private final int TIP_ID = 84143;
    /**
     * Offset added to a part id to give that part's score TextView its own id. For example, part
     * id 3 gives 24446, and the option listener finds the view again with the same sum.
     */
    private final int BIG_PROBLEM_SCORE_ID = 24443;

    /**
     * Server ids matched in buildPart. PATROL_CONFIRM_ID is compared with a part id, the part that
     * holds the start and end time questions, while most others are compared with question ids,
     * and part numbers 1, 2, 7 and 8 appear as literals.
     */
    public static final int PATROL_CONFIRM_ID = 11;
    public static final int PATROL_DATE_ID = 12;
    public static final int TRAINING_CONTENT_ID = 9;
    public static final int BODY_TEMPERATURE_ID = 14;//体温
    public static final int PULSE_ID = 15;//脉搏
    public static final int BREATH_ID = 16;//呼吸
    public static final int DATE_OF_BIRTH_ID = 48;//出生日期
    public static final int CHECK_DATE_ID = 29;//查房日期
    public static final int START_TIME_ID = 41;//巡视开始时间
    public static final int END_TIME_ID = 42;//结束时间
    public static final int SIGNATURE_ID = 28;
    public static final int NURSING_EVALUATE_ID = 35;
    public static final int NURSING_MANAGEMENT_ID = 37;

    /**
     * Static and overwritten in buildPart with the title of question 37 in part 8. The same string
     * tags that question's text view and is passed to NursingManagementActivity, and it comes back
     * as the "tag" extra that nursingLauncher searches for. Because it is static, every instance
     * shares the last value written.
     */
    public static String NURSING_MANAGEMENT_TAG = "nursing_management_tag";

    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.ll_table)
    LinearLayout llTable;
    @BindView(R.id.tv_table_title)
    TextView tvTableTitle;
    @BindView(R.id.tv_reject_reason)
    TextView tvRejectReason;

    /**
     * Zero means the record has no table id yet. getQualityControlDetail then leaves out "tid",
     * and getProblem sends the order id as "id" instead.
     */
    private int tableId;
    private int tableType;
    /**
     * Stays null until the detail response arrives. All later reads, from launcher callbacks,
     * scoring and commit events, use this same object.
     */
    private Table table;
    /**
     * Colours and pixel sizes are resolved once in onViewCreated, before the request that leads to
     * buildPart, so every generated view uses the same values.
     */
    private int gray;
    private int grayText;
    private int dp5;
    private int dp12;
    /**
     * The icons are drawn with setCompoundDrawables, which uses each drawable's bounds, so
     * onViewCreated sets their bounds to the intrinsic size before any view is built.
     */
    private Drawable cbDrawableRectNormal;//矩形checkbox 默认状态图标
    private Drawable cbDrawableRectFocus;//矩形checkbox 选中状态图标
    private Drawable cbDrawableCircleNormal;//圆形checkbox 默认状态图标
    private Drawable cbDrawableCircleFocus;//圆形checkbox 选中状态图标
    private Drawable arrowRight;//图标

    /**
     * Both launchers are registered in onViewCreated. The signature launcher fills signature image
     * views, and the nursing launcher fills the nursing-management text view.
     */
    private ActivityResultLauncher<Intent> signatureLauncher;
    private ActivityResultLauncher<Intent> nursingLauncher;
    private QualityControlRecord.RecordTable recordTable;
    /**
     * Patrol start and end times are kept here so every SYNC_TIME post carries all four values,
     * even when only one time changed. They stay 0 until parsed from the server or picked by the
     * user.
     */
    private int startTimeHour;
    private int startTimeMinutes;
    private int endTimeHour;
    private int endTimeMinutes;
    /**
     * Bounds for temperature, pulse and breathing from the detail response. The vital-sign watcher
     * skips its range check when a bound is 0.
     */
    private NormalRange normal_range;
    /**
     * Order number of the chosen option of question 35 in part 7, sent with getProblem to filter
     * the fuzzy-search suggestions.
     */
    private String nursing_effectiveness;
    /**
     * Shared by reference with mSearchAdapter. getProblem refills this same list in place so the
     * adapter sees new rows after a notify.
     */
    private ArrayList<NursingProblem> mSearchCustomEntities;
    private FuzzyRetrievalAdapter mSearchAdapter;
    /**
     * Decides whether buildPart makes EditTexts and click listeners or plain disabled views. It is
     * fixed once in onViewCreated.
     */
    private boolean readOnly = false;
    private int status;

    /**
     * Returns the parcel read from arguments in onViewCreated. It is null before that runs.
     */
    public QualityControlRecord.RecordTable getRecordTable() {
        return recordTable;
    }

    /**
     * Null until getQualityControlDetail succeeds. After that, callers see the live object that
     * the form edits.
     */
    public Table getTable() {
        return table;
    }

    /**
     * The record table is stored under "recordTable", the key onViewCreated reads back, so it is
     * restored when the system recreates the fragment.
     */
    public static QualityControlDetailFragment getInstance(QualityControlRecord.RecordTable recordTable) {
        QualityControlDetailFragment fragment = new QualityControlDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("recordTable", recordTable);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quality_control_detail;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }


    /**
     * Setup order matters here. Launchers are registered first, colours, sizes and bounded
     * drawables are prepared next, and only then is the detail request sent, so buildPart never
     * runs before the fields it reads are set. Nothing happens at all when the fragment has no
     * arguments.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            recordTable = arguments.getParcelable("recordTable");
            // Once arguments exist, recordTable is read as non-null, and its table id, type and
            // status drive everything later.
            tableId = recordTable.getTableId();
            tableType = recordTable.getTtype();
            // Read-only mode comes out like this: role 11 is always read-only, and any other role
            // is read-only for status 1 or 2. For example, role 10 with status 3 stays editable,
            // and role 10 with status 1 is locked.
            readOnly = recordTable.getStatus() == 2;
            status = recordTable.getStatus();
            if (App.getRoleId() == 11) {
                readOnly = true;
            } else {
                if (status == 1 || status == 2) {
                    readOnly = true;
                }
            }

            // Shares the status and read-only flag so other subscribers can set their own controls
            // to the same mode.
            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.UPDATE_STATUS, status, readOnly));

            mSearchCustomEntities = new ArrayList<>();
            // Registered here, before the fragment is started, as the Activity Result API
            // requires. The callback receives the list of signatures edited in SignatureActivity
            // and puts the returned image URLs into the matching questions and image views.
            signatureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent data = result.getData();
                            if (data != null) {
                                ArrayList<SignatureActivity.Signature> signatures = (ArrayList<SignatureActivity.Signature>) data.getSerializableExtra("signatures");
                                // A missing or empty list changes nothing, so an earlier signature
                                // stays as it was.
                                if (signatures == null || signatures.size() <= 0) {
                                    return;
                                }
                                // The first signature's title only picks which part card holds
                                // these signatures. Image views carry the question title as their
                                // tag, set in buildPart's SIGNATURE case.
                                String tag = signatures.get(0).getTitle();
                                ArrayList<Table.Part> parts = table.getParts();
                                // The labelled loop stops after the first part card that contains
                                // a view with that tag, so same-titled signatures in later parts
                                // are left alone.
                                loop:
                                for (int i = 0; i < parts.size(); i++) {
                                    Table.Part part = parts.get(i);
                                    // Child i of llTable is taken to be part i, which holds
                                    // because getQualityControlDetail adds one card per part in
                                    // list order.
                                    LinearLayout llPart = (LinearLayout) llTable.getChildAt(i);
                                    if (llPart.findViewWithTag(tag) != null) {
                                        for (SignatureActivity.Signature signature : signatures) {
                                            // Two tags are used here. The bare title finds the
                                            // image view, and title plus question id finds the "go
                                            // sign" hint TextView.
                                            ImageView iv = llPart.findViewWithTag(signature.getTitle());
                                            View view = llPart.findViewWithTag(signature.getTitle() + signature.getQuestionId());

                                            if (iv != null) {
                                                // The first question in the part with the same title
                                                // takes the returned URL as its answer, and the
                                                // image is then loaded into the view.
                                                for (Table.Question question : part.getQuestions()) {
                                                    if (question.getTitle().equals(signature.getTitle())) {
                                                        question.setAnswer(signature.getSignUrl());
                                                        Glide.with(mContext).load(GlideHelper.getGlideUrl(question.getAnswer())).into(new CustomTarget<Drawable>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                                // Width is a fifth of the screen, and height keeps
                                                                // the drawable's aspect ratio. For example, on a
                                                                // 1080 px wide screen with a 400 x 200 drawable, the
                                                                // width is 216 and the height is 216 * 200 / 400 =
                                                                // 108.
                                                                int realWidth = ScreenUtils.getScreenWidth() / 5;
                                                                int realHeight = realWidth * resource.getMinimumHeight() / resource.getMinimumWidth();

                                                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(realWidth, realHeight);
                                                                params2.setMargins(dp12, 0, dp12, 0);
                                                                iv.setLayoutParams(params2);
                                                                iv.setImageDrawable(resource);
                                                            }

                                                            @Override
                                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                                            }
                                                        });

                                                        // The hint is hidden only when the signature's
                                                        // question id also matches. A title match on a
                                                        // question with a different id updates the image but
                                                        // keeps the hint.
                                                        if (question.getId() == signature.getQuestionId()) {
                                                            if (view != null) view.setVisibility(View.GONE);
                                                        }
                                                        // Only the first question with a matching title is
                                                        // updated for each signature.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        break loop;
                                    }
                                }
                            }
                        }
                    });

            // Receives the text produced in NursingManagementActivity together with the tag it was
            // opened with. It writes that text into the question whose title equals the tag and
            // into the TextView tagged the same way.
            nursingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent data = result.getData();
                            if (data != null) {
                                String nursing_result = data.getStringExtra("nursing_result");
                                String tag = data.getStringExtra("tag");

                                // Uses the same part-index-to-child-index match as the signature
                                // callback, and stops at the first question whose title equals the
                                // tag.
                                ArrayList<Table.Part> parts = table.getParts();
                                loop:
                                for (int i = 0; i < parts.size(); i++) {
                                    Table.Part part = parts.get(i);
                                    LinearLayout llPart = (LinearLayout) llTable.getChildAt(i);
                                    if (llPart.findViewWithTag(tag) != null) {
                                        TextView textView = llPart.findViewWithTag(tag);
                                        if (textView != null) {
                                            for (Table.Question question : part.getQuestions()) {
                                                if (question.getTitle().equals(tag)) {
                                                    question.setAnswer(nursing_result);
                                                    textView.setText(nursing_result);
                                                    break loop;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });

            // Sizes are converted from dp to pixels once and reused as padding and margins
            // throughout buildPart.
            dp12 = SizeUtils.dp2px(12);
            dp5 = SizeUtils.dp2px(5);

            gray = ContextCompat.getColor(mContext, R.color.gray);
            grayText = ContextCompat.getColor(mContext, R.color.gray_text);

            cbDrawableRectNormal = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_rect_normal);
            // setCompoundDrawables draws with the drawable's current bounds, so without these
            // setBounds calls the checkbox and arrow icons would not be drawn at any size.
            cbDrawableRectNormal.setBounds(0, 0, cbDrawableRectNormal.getMinimumWidth(), cbDrawableRectNormal.getMinimumHeight());

            cbDrawableRectFocus = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_rect_checked);
            cbDrawableRectFocus.setBounds(0, 0, cbDrawableRectFocus.getMinimumWidth(), cbDrawableRectFocus.getMinimumHeight());

            cbDrawableCircleNormal = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_circle_normal);
            cbDrawableCircleNormal.setBounds(0, 0, cbDrawableCircleNormal.getMinimumWidth(), cbDrawableCircleNormal.getMinimumHeight());

            cbDrawableCircleFocus = ContextCompat.getDrawable(mContext, R.mipmap.icon_cb_circle_checked);
            cbDrawableCircleFocus.setBounds(0, 0, cbDrawableCircleFocus.getMinimumWidth(), cbDrawableCircleFocus.getMinimumHeight());

            arrowRight = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_right_black);
            arrowRight.setBounds(0, 0, arrowRight.getMinimumWidth(), arrowRight.getMinimumHeight());

            // Sent last so that every field buildPart reads is already set when the response
            // arrives.
            getQualityControlDetail();
        }

    }

    /**
     * Fetches nursing problems for the fuzzy-search box. It sends "tid", or "id" with the order id
     * when there is no table id, plus the current nursing_effectiveness, and then refills the
     * shared suggestion list.
     */
    private void getProblem() {
        HashMap<String, Object> params = new HashMap<>();
        if (tableId == 0) {
            params.put("id", recordTable.getOrderId());
        } else {
            params.put("tid", tableId);
        }
        params.put("nursing_effectiveness", nursing_effectiveness);

        requestManager.request(requestManager.mChxJavaRetrofitService.getNusingProblem(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<ArrayList<NursingProblem>>(mContext) {
                    @Override
                    public void onSuccess(ArrayList<NursingProblem> problems) {
                        // A non-empty result replaces the list contents in place, keeping the
                        // adapter's reference to the list, and notifyDataSetChanged redraws the
                        // dropdown.
                        if (problems != null && problems.size() > 0) {
                            mSearchCustomEntities.clear();
                            mSearchCustomEntities.addAll(problems);
                            mSearchAdapter.notifyDataSetChanged();
                        } else if (mSearchCustomEntities != null & mSearchCustomEntities.size() > 0) {
                            mSearchCustomEntities.clear();
                            mSearchAdapter.notifyDataSetInvalidated();

                        }
                    }
                });
    }

    /**
     * Loads the table description. "tid" is sent only when it is non-zero, together with the table
     * type and the current role id. On success the form is built part by part.
     */
    private void getQualityControlDetail() {
        HashMap<String, Object> params = new HashMap<>();
        if (tableId != 0) params.put("tid", tableId);
        params.put("ttype", tableType);
        params.put("role_id", App.getRoleId());

        requestManager.request(requestManager.mChxJavaRetrofitService.getQualityControlDetail(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<QualityControlDetail>(mContext) {
            @Override
            public void onSuccess(QualityControlDetail bean) {
                super.onSuccess(bean);
                // A non-empty board value is shown as the reject reason. Otherwise the view keeps
                // its layout visibility.
                if (!TextUtils.isEmpty(bean.getBoard())) {
                    tvRejectReason.setVisibility(View.VISIBLE);
                    tvRejectReason.setText("驳回原因：" + bean.getBoard());
                }

                // Table and normal range are stored before any part is built, because buildPart's
                // listeners and the vital-sign watcher read these fields.
                table = bean.getTable();
                normal_range = bean.getNormal_range();
                tvTableTitle.setText(table.getTableName());
                String explain = table.getExplain();
                if (!TextUtils.isEmpty(explain)) {
                    tvExplain.setText(explain);
                    tvExplain.setVisibility(View.VISIBLE);
                }

                // Parts are built in list order, which the launcher callbacks rely on when they
                // map part index to llTable child index.
                table.getParts().forEach(new Consumer<Table.Part>() {
                    @Override
                    public void accept(Table.Part part) {
                        buildPart(part);
                    }
                });

                // For quality tables, the first total is posted from the part scores the server
                // sent, before the user changes any option.
                if (tableType == TABLE_QUALITY) {
                    //计算所有得分点之和的总分
                    calculateScore();
                }
                // Posts the file number together with the table id once the form is built.
                EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.FILE_NUMBER, table.getfNo(), tableId));
            }
        });
    }

    /**
     * Builds one part as a white card. It has a bold title, an optional grey second title, and one
     * row per question with dividers between rows. After the rows come a warning line for
     * vital-sign parts, a score row when the part has a score title, and an opinion box for some
     * role and status pairs. The card's tag is the Part object itself.
     */
    private void buildPart(Table.Part part) {
        LinearLayout llPart = new LinearLayout(mContext);
        llPart.setTag(part);
        llPart.setOrientation(LinearLayout.VERTICAL);
        llPart.setPadding(dp12, dp12, dp12, dp12);
        llPart.setBackgroundResource(R.drawable.shape_bg_corner_white);

        TextView tvPartTitle = new TextView(mContext);
        tvPartTitle.setTextAppearance(R.style.NormalText);
        tvPartTitle.getPaint().setFakeBoldText(true);
        tvPartTitle.setText(part.getTitle());
        tvPartTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvPartTitle.setPadding(0, 0, 0, dp12);
        llPart.addView(tvPartTitle);

        String second_title = part.getSecond_title();
        if (!TextUtils.isEmpty(second_title)) {
            TextView tvPartSecondTitle = new TextView(mContext);
            tvPartSecondTitle.setTextAppearance(R.style.NormalText);
            tvPartSecondTitle.setText(second_title);
            tvPartSecondTitle.setTextColor(Color.parseColor("#FF666666"));
            tvPartSecondTitle.setPadding(0, 0, 0, dp12);
            llPart.addView(tvPartSecondTitle);
        }

        ArrayList<Table.Question> questions = part.getQuestions();
        int len = questions.size();
        for (int i = 0; i < len; i++) {
            Table.Question question = questions.get(i);
            String answer = question.getAnswer();

            LinearLayout llQuestion = new LinearLayout(mContext);
            // Each row's id is its question index. These ids repeat across parts, so lookups are
            // made inside one part card.
            llQuestion.setId(i);

            if (!TextUtils.isEmpty(question.getTitle())) {
                // For role 10, question 28 in part 7 is skipped entirely: no row and no divider
                // are added. The skip applies only when the question has a title.
                if (App.getRoleId() == 10 && part.getId() == 7 && question.getId() == SIGNATURE_ID) {
                    continue;
                } else {
                    TextView tvQuestion = new TextView(mContext);
                    tvQuestion.setTextAppearance(R.style.NormalText);
                    tvQuestion.setText(question.getTitle());
                    llQuestion.addView(tvQuestion);
                }
            }

            // The row is filled according to the question type. A type not handled here leaves a
            // row with only the title.
            Table.Question.QuestionType qusetionType = question.getQusetionType();
            switch (qusetionType) {
                case DATE_YMD:
                case DATE_YM:
                case DATE_TIME:
                    // Date questions use a horizontal row. The title sits on the left, and the
                    // value fills the rest of the width, aligned to the end.
                    llQuestion.setOrientation(LinearLayout.HORIZONTAL);
                    llQuestion.setGravity(Gravity.CENTER_VERTICAL);

                    TextView tvSelectDate = new TextView(mContext);
                    tvSelectDate.setTextAppearance(R.style.NormalText);
                    tvSelectDate.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

                    // A stored answer is shown, and for some questions it is also posted at build
                    // time so other subscribers start with the server values: the patrol date in
                    // part 1, the check date in part 7, and the patrol start and end times.
                    if (!TextUtils.isEmpty(answer)) {
                        tvSelectDate.setText(answer);
                        int id = question.getId();
                        if (part.getId() == 1 && id == PATROL_DATE_ID) {
                            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_DATE, question.getAnswer(), id));
                        }
                        if (part.getId() == 7 && id == CHECK_DATE_ID) {
                            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_DATE, question.getAnswer(), id));
                        }
                        // Each time post carries all four fields. When the start is parsed before
                        // the end, the first post still has end 0:00, and the second post carries
                        // both values.
                        if (part.getId() == PATROL_CONFIRM_ID && id == START_TIME_ID && tableType == TABLE_RECORD) {
                            parseServerTime(START_TIME_ID, answer, question.getFormat());
                            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_TIME, startTimeHour, startTimeMinutes, endTimeHour, endTimeMinutes));

                        } else if (part.getId() == PATROL_CONFIRM_ID && id == END_TIME_ID && tableType == TABLE_RECORD) {
                            parseServerTime(END_TIME_ID, answer, question.getFormat());
                            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_TIME, startTimeHour, startTimeMinutes, endTimeHour, endTimeMinutes));
                        }
                    }
                    // Only editable forms get the hint, the right arrow and the picker on click. A
                    // read-only form just shows the stored text.
                    if (!readOnly) {
                        tvSelectDate.setHint("请选择");
                        tvSelectDate.setCompoundDrawables(null, null, arrowRight, null);
                        tvSelectDate.setCompoundDrawablePadding(dp5);
                        tvSelectDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The picker range runs from 1 January of the current year to 31
                                // December three years later. For birth date in part 1 of a record
                                // table it starts 100 years back instead. Months are 0-based in
                                // Calendar, so 0 is January and 11 is December. For example, in
                                // year Y the usual range is Y-01-01 to (Y+3)-12-31.
                                Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);
                                if (part.getId() == 1 && question.getId() == DATE_OF_BIRTH_ID && tableType == TABLE_RECORD) {
                                    calendar.set((year - 100), 0, 1);
                                } else {
                                    calendar.set(year, 0, 1);
                                }
                                long startDate = calendar.getTimeInMillis();
                                calendar.set((year + 3), 11, 31);
                                long endDate = calendar.getTimeInMillis();

                                PopupWindowHelper.SelectDateTime.OnSelectTimeListener listener = new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                                    @Override
                                    public void onSelected(String selDate, long mSelDate, int selYear, int selMonth, int selDay, int selHour, int selMinutes) {

                                        // With a question format, the picked millis are formatted
                                        // with it in the default time zone. Without one, the
                                        // picker's own string is stored. Either way the same text
                                        // goes to the view and to the answer.
                                        String format = question.getFormat();
                                        if (format != null) {
                                            SimpleDateFormat format1 = new SimpleDateFormat(format);
                                            Date date = new Date(mSelDate);
                                            String finalDate = format1.format(date);
                                            tvSelectDate.setText(finalDate);
                                            question.setAnswer(finalDate);
                                        } else {
                                            tvSelectDate.setText(selDate);
                                            question.setAnswer(selDate);
                                        }

                                        // Picked hours and minutes replace the stored patrol times
                                        // only for the patrol part of a record table, and all four
                                        // values are posted again.
                                        int id = question.getId();
                                        if (part.getId() == PATROL_CONFIRM_ID && id == START_TIME_ID && tableType == TABLE_RECORD) {
                                            startTimeHour = selHour;
                                            startTimeMinutes = selMinutes;
                                            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_TIME, startTimeHour, startTimeMinutes, endTimeHour, endTimeMinutes));
                                        } else if (part.getId() == PATROL_CONFIRM_ID && id == END_TIME_ID && tableType == TABLE_RECORD) {
                                            endTimeHour = selHour;
                                            endTimeMinutes = selMinutes;
                                            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_TIME, startTimeHour, startTimeMinutes, endTimeHour, endTimeMinutes));
                                        }

                                        if (part.getId() == 1 && id == PATROL_DATE_ID) {
                                            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_DATE, question.getAnswer(), id));
                                        } else if (part.getId() == 7 && id == CHECK_DATE_ID) {
                                            EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_DATE, question.getAnswer(), id));
                                        }
                                    }
                                };

                                // The picker mode follows the question type. The same range and
                                // listener are used for each mode.
                                switch (qusetionType) {
                                    case DATE_YMD:
                                        PopupWindowHelper.getInstance(mContext).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YMD, "", startDate, endDate, listener);
                                        break;
                                    case DATE_YM:
                                        PopupWindowHelper.getInstance(mContext).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_YM, "", startDate, endDate, listener);
                                        break;
                                    case DATE_TIME:
                                        PopupWindowHelper.getInstance(mContext).showSelectTimePopupWindow(PopupWindowHelper.SelectDateTime.TYPE_TIME, "", startDate, endDate, listener);
                                        break;
                                }
                            }
                        });
                    }
                    // Zero width with weight 1 makes the value view take all space left after the
                    // title.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.weight = 1;
                    llQuestion.addView(tvSelectDate, params1);
                    break;
                // Choice questions are drawn as a flow of CheckBoxes with the icon on the right.
                // Each box's id is its position and its tag is its Option, so listeners can find
                // the option without an index lookup.
                case SINGLE_SELECT:
                case MULTI_SELECT:
                    llQuestion.setOrientation(LinearLayout.VERTICAL);
                    ArrayList<Table.Option> options = question.getOptions();
                    TagFlowLayout tagFlowLayout = new TagFlowLayout(mContext);
                    llQuestion.addView(tagFlowLayout);
                    tagFlowLayout.setAdapter(new TagAdapter<Table.Option>(options) {
                        @Override
                        public View getView(FlowLayout parent, int position, Table.Option option) {
                            CheckBox cbOption = new CheckBox(mContext);
                            cbOption.setId(position);
                            cbOption.setTextAppearance(R.style.NormalText);
                            cbOption.setText(option.getOption());
                            cbOption.setButtonDrawable(null);
                            cbOption.setCompoundDrawablePadding(dp5);
                            cbOption.setBackgroundColor(Color.parseColor("#00000000"));
                            cbOption.setTag(option);

                            // In read-only mode a box is disabled and shows the checked icon when
                            // its order number is listed in the stored answer. For example, the
                            // answer "1,3" marks the options numbered 1 and 3.
                            if (readOnly) {
                                cbOption.setEnabled(false);
                                if (answerHasOption(answer, option.getOrderNumber())) {
                                    cbOption.setCompoundDrawables(null, null, cbDrawableRectFocus, null);
                                } else cbOption.setCompoundDrawables(null, null, cbDrawableRectNormal, null);
                            } else {
                                // This runs once per option as the views are created, so
                                // nursing_effectiveness ends up holding the last option's order
                                // number and a problem request is sent each time, until a click
                                // sets the chosen option.
                                if (part.getId() == 7 && question.getId() == NURSING_EVALUATE_ID) {
                                    nursing_effectiveness = option.getOrderNumber();
                                    getProblem();
                                }
                                cbOption.setCompoundDrawables(null, null, cbDrawableRectNormal, null);
                                // Every check change updates the icon, adds or removes the
                                // option's order number in the question's selected set, rebuilds
                                // the answer, rescores the part for quality tables, and shows or
                                // hides the free-text box for an input option.
                                cbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        cbOption.setCompoundDrawables(null, null, isChecked ? cbDrawableRectFocus : cbDrawableRectNormal, null);
                                        Table.Option option = (Table.Option) buttonView.getTag();
                                        if (isChecked) {
                                            question.getSelectedOptions().add(option.getOrderNumber());
                                        } else {
                                            question.getSelectedOptions().remove(option.getOrderNumber());
                                        }

                                        // The answer is the selected set joined with commas, or ""
                                        // when nothing is selected. The set is a HashSet, so the
                                        // order can differ from option order: {"2","5"} may give
                                        // "2,5" or "5,2".
                                        HashSet<String> selectedOptions = question.getSelectedOptions();
                                        if (selectedOptions.size() > 0) {
                                            StringBuilder sb = new StringBuilder();
                                            int j = 0;
                                            for (String selectedOption : selectedOptions) {
                                                sb.append(selectedOption);
                                                if (j != selectedOptions.size() - 1) {
                                                    sb.append(",");
                                                }
                                                j++;
                                            }
                                            question.setAnswer(sb.toString());
                                        } else question.setAnswer("");

                                        // The part score is the part's initial score minus the sum
                                        // of the scores of all selected options across every
                                        // question in the part, clamped to the range 0 to initial.
                                        // For example, with initial 10, selected scores of 3 and 4
                                        // give 3, and scores of 8 and 5 give -3, which becomes 0.
                                        if (tableType == TABLE_QUALITY) {
                                            // The score view exists only when the part has a score
                                            // title, so parts without one are never rescored here.
                                            View viewById = llPart.findViewById(part.getId() + BIG_PROBLEM_SCORE_ID);
                                            if (viewById instanceof TextView) {
                                                TextView tvScore = (TextView) viewById;
                                                int totalScore = 0;

                                                for (Table.Question tempQuestion : part.getQuestions()) {
                                                    if (tempQuestion.getSelectedOptions() != null && tempQuestion.getOptions() != null) {
                                                        for (Table.Option tempOption : tempQuestion.getOptions()) {
                                                            if (tempQuestion.getSelectedOptions().contains(tempOption.getOrderNumber()))
                                                                totalScore += tempOption.getScore();    //一个大问题下的所有小部分的扣分之和
                                                        }
                                                    }
                                                }

                                                //初始分数 - 所有需要扣掉的分数之和 = 每一个大问题部分的总分
                                                int initialScore = part.getInitial_score();
                                                // The raw difference is stored first and then
                                                // clamped, so part.getScore() is always between 0
                                                // and the initial score when it is shown and summed.
                                                part.setScore(initialScore - totalScore);
                                                int score = part.getScore();

                                                if (score < 0) part.setScore(0);
                                                else if (score > initialScore) part.setScore(initialScore);

                                                tvScore.setText(String.valueOf(part.getScore()));
                                                // After the part changes, calculateScore sums all
                                                // parts again and posts the new total.
                                                calculateScore();//统计当前所有分数
                                            }
                                        }

                                        // The free-text box is taken to be the row's last child
                                        // with id options.size(), the id given to it below.
                                        // Unchecking clears it, and in editable mode its watcher
                                        // then sets the remark to "".
                                        if (option.isInput()) {
                                            View inputView = llQuestion.getChildAt(llQuestion.getChildCount() - 1);
                                            TextView textView = inputView instanceof TextView && inputView.getId() == options.size() ? (TextView) inputView : null;
                                            if (textView != null) {
                                                if (!isChecked) textView.setText("");
                                                textView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                            }
                                        }
                                    }
                                });
                                // CompoundButton toggles its state before calling this listener,
                                // so checked here is the new state. For single choice, checking
                                // one box unchecks every other box in the flow. Their change
                                // listeners then remove them from the selected set and rescore.
                                cbOption.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CheckBox checkBox = (CheckBox) v;
                                        boolean checked = checkBox.isChecked();
                                        // A second click on the checked single-choice box unchecks
                                        // it, so a single-choice question can end with nothing
                                        // selected.
                                        if (qusetionType == Table.Question.QuestionType.SINGLE_SELECT) {
                                            //如果是单选，将已选择的选项置反
                                            if (checked) {
                                                int childCount = parent.getChildCount();
                                                for (int j = 0; j < childCount; j++) {
                                                    TagView tagView = (TagView) parent.getChildAt(j);
                                                    CheckBox childAt = (CheckBox) tagView.getTagView();
                                                    if (childAt.getId() != checkBox.getId() && childAt.isChecked()) {
                                                        childAt.setChecked(false);
                                                    }

                                                }
                                                // Choosing an option of the nursing evaluation
                                                // question reloads the problem suggestions for that
                                                // choice.
                                                if (part.getId() == 7 && question.getId() == NURSING_EVALUATE_ID) {
                                                    nursing_effectiveness = option.getOrderNumber();
                                                    getProblem();
                                                }
                                            }
                                        }
                                    }
                                });

                                // Stored answers are restored with performClick rather than
                                // setChecked, so the same listeners rebuild the selected set, the
                                // answer, the scores and the input box as a user click would.
                                if (answerHasOption(answer, option.getOrderNumber())) {
                                    cbOption.performClick();
                                }
                            }

                            return cbOption;
                        }
                    });

                    // After setAdapter, the flow's children are TagView wrappers. A tap on a
                    // wrapper is forwarded to its CheckBox with performClick, so the same toggle
                    // and listeners run.
                    int childCount = tagFlowLayout.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View childAt = tagFlowLayout.getChildAt(j);

                        childAt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagView tagView = (TagView) v;
                                CheckBox cb = (CheckBox) tagView.getTagView();
                                cb.performClick();
                            }
                        });
                    }

                    // Only the first input option gets a text box under the options, even if
                    // several options allow input. Read-only forms get a TextView, and editable
                    // forms get a three-line EditText that writes the question's remark.
                    options.stream().filter(new Predicate<Table.Option>() {
                        @Override
                        public boolean test(Table.Option option) {
                            return option.isInput();
                        }
                    }).findFirst().ifPresent(new Consumer<Table.Option>() {
                        @Override
                        public void accept(Table.Option option) {
                            TextView editText;
                            if (readOnly) {
                                editText = new TextView(mContext);
                            } else {
                                editText = new EditText(mContext);
                                editText.setHint(question.getPlaceholder());
                                ((EditText) editText).setLines(3);
                                ((EditText) editText).setMaxLines(3);
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        question.setRemark(TextUtils.isEmpty(s) ? "" : s.toString());
                                    }
                                });
                            }

                            // The box starts hidden when the remark is empty. Its id,
                            // options.size(), is outside the 0 to n-1 range of the checkbox ids,
                            // and the check listener uses it to tell the box apart.
                            if (TextUtils.isEmpty(question.getRemark())) {
                                editText.setVisibility(View.GONE);
                            } else {
                                editText.setText(question.getRemark());
                            }
                            editText.setId(options.size());
                            editText.setTextAppearance(R.style.NormalText);
                            editText.setGravity(Gravity.TOP);
                            editText.setPadding(dp12, dp12, dp12, dp12);
                            editText.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.topMargin = dp12;
                            llQuestion.addView(editText, params);
                        }
                    });
                    break;
                // Signature rows push the image and the hint to the end with a weighted Space. The
                // image is tagged with the question title and the hint with title plus id, the
                // tags signatureLauncher searches for.
                case SIGNATURE:
                    llQuestion.setOrientation(LinearLayout.HORIZONTAL);

                    Space space = new Space(mContext);
                    LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, 0);
                    spaceParams.weight = 1.0f;
                    space.setLayoutParams(spaceParams);
                    llQuestion.addView(space);

                    ImageView iv = new ImageView(mContext);
                    iv.setTag(question.getTitle());
                    // Tapping a loaded signature opens a full-screen viewer of the same URL. With
                    // no answer the tap does nothing.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(question.getAnswer())) {
                                new XPopup.Builder(mContext)
                                        .asImageViewer(iv, GlideHelper.getGlideUrl(question.getAnswer()), false, -1, -1, -1, false, -1, new SmartGlideImageLoader(), null)
                                        .show();
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(question.getAnswer())) {
                        Glide.with(mContext).load(GlideHelper.getGlideUrl(question.getAnswer())).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Uses the same sizing as the signature launcher: a fifth of the
                                // screen wide, with height following the image's aspect ratio.
                                int realWidth = ScreenUtils.getScreenWidth() / 5;
                                int realHeight = realWidth * resource.getMinimumHeight() / resource.getMinimumWidth();

                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(realWidth, realHeight);
                                params2.setMargins(dp12, 0, dp12, 0);
                                iv.setLayoutParams(params2);
                                iv.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }
                    llQuestion.addView(iv);

                    TextView ivSignature = new TextView(mContext);
                    ivSignature.setGravity(Gravity.CENTER_VERTICAL);
                    ivSignature.setTag(question.getTitle() + question.getId());
                    if (!readOnly) {
                        ivSignature.setHint("去签名");
                        ivSignature.setCompoundDrawables(null, null, arrowRight, null);
                        ivSignature.setCompoundDrawablePadding(dp5);
                        // In editable mode, a tap anywhere on the row collects every signature
                        // question in the part, marks the tapped one, and leaves out question 28
                        // for role 10. It then opens SignatureActivity with that list, and the
                        // result comes back to signatureLauncher.
                        llQuestion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<SignatureActivity.Signature> list = new ArrayList<>();
                                part.getQuestions().forEach(new Consumer<Table.Question>() {
                                    @Override
                                    public void accept(Table.Question currentQuestion) {
                                        if (currentQuestion.getQusetionType() == Table.Question.QuestionType.SIGNATURE) {
                                            SignatureActivity.Signature signature = new SignatureActivity.Signature(currentQuestion.getTitle(), currentQuestion.getAnswer(), currentQuestion.getId());
                                            signature.setChecked(currentQuestion.getTitle().equals(question.getTitle()));
                                            if (App.getRoleId() == 10 && currentQuestion.getId() == SIGNATURE_ID) {

                                            } else {
                                                list.add(signature);
                                            }
                                        }
                                    }
                                });
                                SignatureActivity.show(mContext, list, signatureLauncher);
                            }
                        });
                    }

                    // Role 11 is always read-only, so the block above never runs for it. This
                    // gives question 28 in part 7 the same signature click for that role only.
                    if (App.getRoleId() == 11 && part.getId() == 7 && question.getId() == SIGNATURE_ID) {
                        llQuestion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<SignatureActivity.Signature> list = new ArrayList<>();
                                part.getQuestions().forEach(new Consumer<Table.Question>() {
                                    @Override
                                    public void accept(Table.Question currentQuestion) {
                                        if (currentQuestion.getQusetionType() == Table.Question.QuestionType.SIGNATURE) {
                                            SignatureActivity.Signature signature = new SignatureActivity.Signature(currentQuestion.getTitle(), currentQuestion.getAnswer(), currentQuestion.getId());
                                            signature.setChecked(currentQuestion.getTitle().equals(question.getTitle()));
                                            if (App.getRoleId() == 10 && currentQuestion.getId() == SIGNATURE_ID) {

                                            } else {
                                                list.add(signature);
                                            }
                                        }
                                    }
                                });
                                SignatureActivity.show(mContext, list, signatureLauncher);
                            }
                        });
                    }

                    // The "go sign" hint is hidden once an answer exists, and the signature
                    // launcher hides it in the same way after signing.
                    if (!TextUtils.isEmpty(question.getAnswer())) {
                        ivSignature.setVisibility(View.GONE);
                    }
                    llQuestion.addView(ivSignature);

                    break;
                case CLOZE_SINGLE_LINE:
                    llQuestion.setOrientation(LinearLayout.HORIZONTAL);

                    // Copied into locals so the watcher's inner class can read them.
                    int id = question.getId();
                    String finalAnswer = answer;
                    TextView etAnswer;
                    if (readOnly) {
                        etAnswer = new TextView(mContext);
                    } else {
                        etAnswer = new EditText(mContext);
                        ((EditText) etAnswer).setBackground(null);
                        ((EditText) etAnswer).setHint(question.getPlaceholder());

                        // Each edit stores the text as the answer. For temperature, pulse and
                        // breathing in part 2, it also shows or hides the warning line, which
                        // exists only when the part title contains the vital-sign marker.
                        etAnswer.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String answer = TextUtils.isEmpty(s) ? "" : s.toString();
                                question.setAnswer(answer);
                                if (part.getId() == 2 && (id == BODY_TEMPERATURE_ID || id == PULSE_ID || id == BREATH_ID)) {
                                    View viewById = llPart.findViewById(TIP_ID);
                                    if (viewById != null) {
                                        // Only the first dot is removed before the digit test, so
                                        // "36.5" passes. "36.5.1" fails, as do a sign and empty
                                        // text, and these show the warning. A value that passes is
                                        // compared with whole-number bounds: with min 36 and max
                                        // 37, 37.5 shows the warning and 36.5 hides it.
                                        if (isNumeric(answer.replaceFirst("\\.", ""))) {
                                            double value = Double.parseDouble(answer);

                                            int max = 0, min = 0;
                                            if (id == BODY_TEMPERATURE_ID) {
                                                max = normal_range.getTemperature_max();
                                                min = normal_range.getTemperature_min();
                                            }
                                            if (id == PULSE_ID) {
                                                max = normal_range.getPulse_max();
                                                min = normal_range.getPulse_min();
                                            }
                                            if (id == BREATH_ID) {
                                                max = normal_range.getBreathe_max();
                                                min = normal_range.getBreathe_min();
                                            }
                                            // When either bound is 0 no range check is made, and
                                            // the warning keeps whatever visibility it had.
                                            if (max != 0 && min != 0) {
                                                if (value > max || value < min) {
                                                    viewById.setVisibility(View.VISIBLE);
                                                } else {
                                                    viewById.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            viewById.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    etAnswer.setGravity(Gravity.END);
                    etAnswer.setTextAppearance(R.style.NormalText);
                    etAnswer.setPadding(dp12, 0, 0, 0);
                    // Set after the watcher is attached, so in editable mode the initial text also
                    // passes through the watcher. The warning view is added to the card only after
                    // all rows are built, so the check finds no view and stored values never show
                    // the warning on load.
                    etAnswer.setText(finalAnswer);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.weight = 1;
                    llQuestion.addView(etAnswer, params2);

                    // An optional unit label in grey follows the value, at its own width.
                    String unit = question.getUnit();
                    if (!TextUtils.isEmpty(unit)) {
                        TextView tvUnit = new TextView(mContext);
                        tvUnit.setTextAppearance(R.style.NormalText);
                        tvUnit.setTextColor(gray);
                        tvUnit.setText(unit);
                        tvUnit.setPadding(dp5, 0, 0, 0);
                        llQuestion.addView(tvUnit);
                    }

                    break;
                // Multi-line answers get a full-width box under the title. In editable mode it is
                // a three-line EditText that stores each change as the answer.
                case CLOZE_MULTILINE:
                    llQuestion.setOrientation(LinearLayout.VERTICAL);

                    TextView tvRemark;
                    if (readOnly) {
                        tvRemark = new TextView(mContext);
                    } else {
                        tvRemark = new EditText(mContext);
                        tvRemark.setGravity(Gravity.TOP);
                        ((EditText) tvRemark).setHint(question.getPlaceholder());
                        ((EditText) tvRemark).setLines(3);
                        ((EditText) tvRemark).setMaxLines(3);

                        tvRemark.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String answer = TextUtils.isEmpty(s) ? "" : s.toString();
                                question.setAnswer(answer);
                            }
                        });
                    }
                    tvRemark.setTextAppearance(R.style.NormalText);
                    tvRemark.setPadding(dp12, dp12, dp12, dp12);
                    tvRemark.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
                    tvRemark.setText(answer);

                    //护理管理点击事件
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params3.topMargin = dp12;
                    // Question 37 in part 8 publishes its title as the static tag and carries it
                    // as the view tag. That lets the nursing launcher find this view by tag and
                    // fill it. Its line limit is raised so longer returned text can show.
                    if (part.getId() == 8 && question.getId() == NURSING_MANAGEMENT_ID) {
                        NURSING_MANAGEMENT_TAG = question.getTitle();
                        tvRemark.setTag(NURSING_MANAGEMENT_TAG);
                        tvRemark.setMaxLines(100);
                        tvRemark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }

                    llQuestion.addView(tvRemark, params3);

                    break;
                case FUZZY_SEARCH:
                    llQuestion.setOrientation(LinearLayout.VERTICAL);

                    // Fuzzy search shows suggestions from mSearchAdapter, which is backed by the
                    // shared list getProblem refills. Read-only forms disable the field but still
                    // show the stored answer.
                    AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(mContext);
                    autoCompleteTextView.setTextAppearance(R.style.NormalText);
                    autoCompleteTextView.setGravity(Gravity.TOP);
                    autoCompleteTextView.setPadding(dp12, dp12, dp12, dp12);
                    autoCompleteTextView.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
                    if (!TextUtils.isEmpty(question.getAnswer()))
                        autoCompleteTextView.setText(question.getAnswer());

                    if (readOnly) {
                        autoCompleteTextView.setEnabled(false);
                    }

                    // A new adapter is made for each fuzzy-search question, and the field keeps
                    // the last one created. getProblem notifies that last adapter.
                    mSearchAdapter = new FuzzyRetrievalAdapter(mContext, mSearchCustomEntities);
                    autoCompleteTextView.setAdapter(mSearchAdapter);

                    // Gaining focus opens the dropdown at once, without waiting for typed text.
                    autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                autoCompleteTextView.showDropDown();
                            }
                        }
                    });

                    autoCompleteTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            question.setAnswer(TextUtils.isEmpty(s) ? "" : s.toString());
                        }
                    });
                    // Picking a suggestion takes the item from the adapter's show_data at the
                    // clicked position and shows its problem text with the cursor at the end. It
                    // then opens NursingManagementActivity with the nursing tag, and that screen's
                    // result fills the part-8 remark through nursingLauncher.
                    autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Clearing first fires the answer watcher with "", and the selected
                            // problem then overwrites it. If show_data is empty the field stays
                            // cleared.
                            autoCompleteTextView.setText("");

                            List<NursingProblem> data = ((FuzzyRetrievalAdapter) autoCompleteTextView.getAdapter()).show_data;
                            if (data != null && data.size() > 0) {
                                NursingProblem item = data.get(position);
                                String dataString = item.getProblem();
                                autoCompleteTextView.setText(dataString);
                                autoCompleteTextView.setSelection(autoCompleteTextView.getText().length());

                                NursingManagementActivity.show(mContext, NURSING_MANAGEMENT_TAG, item, nursingLauncher);
                            } else autoCompleteTextView.setText("");
                        }
                    });
                    llQuestion.addView(autoCompleteTextView);
                    break;
            }
            llPart.addView(llQuestion);

            // Dividers go between rows, not after the last one. When a question is skipped by
            // continue, its divider is skipped too.
            if (i != len - 1) {
                View inflate = inflater.inflate(R.layout.divider_with_margin, llPart, false);
                llPart.addView(inflate);
            }
        }

        // The warning line is added only to parts whose title contains the vital-sign marker,
        // after every row. This is why the watcher looks it up by TIP_ID and does nothing when it
        // is missing.
        if (part.getTitle().contains("生命体征")) {
            TextView tvError = new TextView(mContext);
            tvError.setId(TIP_ID);
            tvError.setTextAppearance(R.style.NormalText);
            tvError.setText("*数据异常请检查输入");
            tvError.setPadding(0, 0, 0, dp12);
            tvError.setTextColor(Color.RED);
            tvError.setVisibility(View.GONE);
            llPart.addView(tvError);
        }

        // The score row appears only when the part has a score title. Its TextView id, part id
        // plus BIG_PROBLEM_SCORE_ID, is how the option listener finds it to write new scores.
        String score_title = part.getScore_title();
        if (!TextUtils.isEmpty(score_title)) {
            LinearLayout llScore = new LinearLayout(mContext);
            llScore.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvScoreTitle = new TextView(mContext);//标题
            TextView tvScore = new TextView(mContext);//分数

            tvScoreTitle.setTextAppearance(R.style.NormalText);
            tvScore.setTextAppearance(R.style.NormalText);
            tvScore.setId(part.getId() + BIG_PROBLEM_SCORE_ID);

            // The shown score is the part's score at build time, after any preselected options
            // have already rescored it through performClick. Title and score are set inside the
            // per-question loop, so a part with no questions leaves both blank.
            int finalScore = part.getScore();
            questions.forEach(new Consumer<Table.Question>() {
                @Override
                public void accept(Table.Question question) {
                    question.getOptions();
                    question.getSelectedOptions();
                    Log.e("QualityControlDetailFragment", "id: " + question.getId()+"  answer: "+question.getAnswer());
                    tvScoreTitle.setText(score_title);
                    tvScore.setText(String.valueOf(finalScore));
                    Log.e("QualityControlDetailFragment", "finalScore: " + finalScore);
                }
            });

            llScore.addView(tvScoreTitle);
            llScore.addView(tvScore);
            llPart.addView(llScore);
        }

        // The opinion box is built only for role 11 with status 1 or 3, and for role 10 with
        // status 3, and only when the part has an idea. It starts hidden, and its text is written
        // into the idea's answer.
        if ((App.getRoleId() == 11 && status == 1) || (App.getRoleId() == 11 && status == 3) || (App.getRoleId() == 10 && status == 3)) {
            Table.Idea idea = part.getIdea();
            if (idea != null) {
                LinearLayout llIdea = new LinearLayout(mContext);
                llIdea.setId(idea.getId());
                llIdea.setOrientation(LinearLayout.VERTICAL);
                llIdea.setGravity(Gravity.CENTER_VERTICAL);

                TextView tvIdeal = new TextView(mContext);//意见
                tvIdeal.setTextAppearance(R.style.NormalText);
                tvIdeal.setText(idea.getTitle());
                tvIdeal.setTextColor(Color.parseColor("#FF666666"));
                tvIdeal.setPadding(0, dp12, 0, 0);
                llIdea.addView(tvIdeal);

                EditText editText = new EditText(mContext);
                editText.setGravity(Gravity.TOP);
                editText.setLines(3);
                editText.setMaxLines(3);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        idea.setAnswer(TextUtils.isEmpty(s) ? "" : s.toString());
                    }
                });
                editText.setTextAppearance(R.style.NormalText);
                editText.setPadding(dp12, dp12, dp12, dp12);
                editText.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp12;
                llIdea.addView(editText, params);
                llIdea.setVisibility(View.GONE);

                // For these states a saved opinion is shown at once. Because the text is set after
                // the watcher, it is written back into the idea unchanged.
                if (status == 3 || (App.getRoleId() == 11 && status == 1)) {//已驳回状态,点击后,输入框显示,首先展示意见内容
                    if (!TextUtils.isEmpty(idea.getAnswer().trim())) {
                        llIdea.setVisibility(View.VISIBLE);
                        editText.setText(idea.getAnswer());
                    }

                    // At status 3 the box is display only: it takes no touch focus and has no key
                    // listener.
                    if (status == 3) {
                        editText.setFocusableInTouchMode(false);
                        editText.setKeyListener(null);
                    }
                }

                // For role 11 with status 1, tapping the part card toggles the box. Hiding it
                // clears the text, and the watcher then sets the idea answer to "". Showing it
                // makes it focusable and moves focus into it.
                if ((App.getRoleId() == 11 && status == 1)) {//待审核状态,点击后,输入框显示,首先输入意见
                    llPart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View viewById = llIdea;
                            if (viewById != null) {
                                if (viewById.getVisibility() == View.VISIBLE) { //消失时需置空
                                    viewById.setVisibility(View.GONE);
                                    editText.setText("");
                                    return;
                                }
                                viewById.setVisibility(View.VISIBLE);
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                                editText.requestFocus();
                            }
                        }
                    });
                }

                llPart.addView(llIdea);
            }
        }

        // Each card is appended to llTable with a bottom margin, so child index matches part
        // index.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp12;
        llTable.addView(llPart, params);
    }

    /**
     * Sums the current score of every part and posts the total as SYNC_SCORE. For example, parts
     * scored 8, 0 and 10 give 18. Scores are the server values or those set by the option
     * listener.
     */
    public void calculateScore() {
        int score = 0;
        for (int j = 0; j < table.getParts().size(); j++) {
            Table.Part part = table.getParts().get(j);
            int scorei = part.getScore();
            score += scorei;//累加
        }
        EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.SYNC_SCORE, score));
    }

    /**
     * Returns true only for a non-empty string in which every character passes Character.isDigit,
     * scanning from the end. A sign, a dot or a space makes it false.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the answer on commas and looks for an exact match, with no trimming. For example,
     * "1,12" with "2" is false, and "1, 2" with "2" is false because of the space.
     */
    private static boolean answerHasOption(String answer, String orderNumber) {
        return Arrays.asList(answer.split(",")).contains(orderNumber);
    }

    /**
     * Asks for a reason in a dialog and then sends the whole table with status 3 and the reason as
     * "cause". On success it closes the dialog and finishes the host activity. An empty reason
     * shows the field's hint as a toast and sends nothing.
     */
    private void rejectTable() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tid", tableId);
        params.put("ttype", recordTable.getTtype());
        params.put("status", 3);
        params.put("table", table);

        View viewRoot = inflater.inflate(R.layout.diaolog_chx_reject_quality_control, null);
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setView(viewRoot).create();

        EditText etReason = viewRoot.findViewById(R.id.et_reason);
        viewRoot.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        viewRoot.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etReason.getText())) {
                    Toast.makeText(mContext, etReason.getHint().toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The params map is built once per dialog, so a later tap on commit overwrites
                // "cause" with the newest text.
                params.put("cause", etReason.getText().toString());

                requestManager.request(requestManager.mChxJavaRetrofitService.commitQualityControlTable(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);

                        alertDialog.dismiss();
                        mContext.finish();
                    }
                });
            }
        });

        alertDialog.show();
        // The window background is set after show, when the dialog's window has been created, so
        // the layout's own rounded background is what shows.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Answers a verify request with the current table and type, and a reject request with the same
     * data plus a true flag. The table is null if the detail response has not arrived yet. Every
     * other event type, including the ones this fragment posts itself, is ignored here, so its own
     * posts cause no commit.
     */
    @Subscribe
    public void Event(ChxOperationEvent event) {
        switch (event.getType()) {
            case VERIFY_TABLE:
                EventBus.getDefault().post(new ChxCommitEvent(table, tableType));
                break;
            case REJECT:
                EventBus.getDefault().post(new ChxCommitEvent(table, tableType, true));

                break;
        }
    }

    /**
     * Reads the hour and minute from a server time string, using the question's format or
     * "yyyy-MM-dd HH:mm:ss" when the format is null or empty, and stores them as start or end time
     * by type. For example, with format "HH:mm", "14:05" gives hour 14 and minute 5. On a parse
     * failure the stack trace is printed and the old values stay.
     */
    public void parseServerTime(int type, String serverTime, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date date = sdf.parse(serverTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            if (type == START_TIME_ID) {
                // HOUR_OF_DAY gives 0 to 23, matching the 24-hour values the time picker passes to
                // its listener.
                startTimeHour = calendar.get(Calendar.HOUR_OF_DAY);
                startTimeMinutes = calendar.get(Calendar.MINUTE);
            }
            if (type == END_TIME_ID) {
                endTimeHour = calendar.get(Calendar.HOUR_OF_DAY);
                endTimeMinutes = calendar.get(Calendar.MINUTE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
