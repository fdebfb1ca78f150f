/*
 * Hosts one or more quality-control record tables, each in a QualityControlDetailFragment. A
 * single table is added straight into the root layout; otherwise two fixed tabs drive a
 * ViewPager2. The fragments talk to the activity through EventBus. ChxOperationEvent sets up the
 * action buttons and caches the scores, file numbers, dates and patrol times. ChxCommitEvent runs
 * one verification per table. When both tables pass, or when drafts are saved, the detail
 * fragments are put in a queue and sent one request at a time. Each successful response polls the
 * next fragment, and the activity finishes once the queue is empty.
 */
package com.callevan.order.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.callevan.chx.event.ChxOperationEvent;
import com.callevan.order.R;
import com.callevan.order.base.App;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.ChxCommitEvent;
import com.callevan.order.modules.chx.bean.QualityControlRecord;
import com.callevan.order.modules.chx.bean.Table;
import com.callevan.order.modules.chx.fragment.QualityControlDetailFragment;
import com.callevan.order.network.BaseObserver;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.callevan.order.utils.OnlyTipDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewQualityControlDetailActivity extends BaseActivityImpl {

    /**
     * Reject button; it is only shown and wired in the UPDATE_STATUS branch for role 11 when the
     * status is 1.
     */
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    /**
     * Container for the action buttons, made visible by UPDATE_STATUS only for the role and status
     * combinations that allow an action.
     */
    @BindView(R.id.ll_opearte)
    LinearLayout llOpearte;
    /**
     * Set from each UPDATE_STATUS event; when true, a back press for roles other than 11 leaves
     * without the save prompt.
     */
    private boolean readOnly;
    @BindView(R.id.tv_save_draft)
    TextView tvSaveDraft;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Fragments still waiting for a save or commit request. saveDraft() and commitTable() rebuild
     * it, and each successful request removes one entry. Both flows share it, so starting one flow
     * while the other is still running replaces the remaining work.
     */
    private LinkedList<Fragment> queue;
    /**
     * Tables passed in by show(). A null list leaves the screen without fragments; exactly one
     * shows a single fragment; any other size uses the pager.
     */
    private ArrayList<QualityControlRecord.RecordTable> recordTables;
    /**
     * Set when the record table passes verification; tableVerify2 is the same flag for the quality
     * table. A commit starts only when both are true. Verifying a record table clears both flags,
     * so the record table must be verified before the quality table in the same round.
     */
    private boolean tableVerify1 = false;
    private boolean tableVerify2 = false;
    /**
     * Tab titles. The pager's page count comes from this list rather than from recordTables, so
     * the pager always has exactly two pages.
     */
    ArrayList<String> titles = new ArrayList<>();
    /**
     * File numbers indexed like recordTables; slots whose table has not reported yet hold null.
     */
    public ArrayList<String> fileNumberList = new ArrayList<>();
    /**
     * Shared view handed to setOptions; its text is replaced whenever a file number arrives or the
     * selected page changes.
     */
    private TextView textView;
    /**
     * Becomes true once any part has a non-blank idea answer; it is only reset when a record table
     * verification starts.
     */
    boolean enableReject = false;
    /**
     * Titles of parts that carry ideas, one per line, shown when role 11 tries to approve while
     * ideas exist.
     */
    StringBuilder sbTitle = new StringBuilder();

    /**
     * Starts the screen through the caller's launcher, so the caller sees the RESULT_OK that
     * commit() sets when a request changes a table's status.
     */
    public static void show(Context mContext, ArrayList<QualityControlRecord.RecordTable> recordTables, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(mContext, NewQualityControlDetailActivity.class);
        intent.putParcelableArrayListExtra("recordTables", recordTables);
        launcher.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordTables = getIntent().getParcelableArrayListExtra("recordTables");
        // Created in code rather than from the layout because setOptions takes a view; it is
        // styled once here and reused afterwards.
        textView = new TextView(mContext);
        textView.setTextAppearance(R.style.NormalText);
        textView.setTextColor(Color.parseColor("#666666"));
        if (recordTables != null) {
            if (recordTables.size() == 1) {
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.ll_root, QualityControlDetailFragment.getInstance(recordTables.get(0)));
                // Commits even if the activity state was already saved, rather than throwing.
                transaction.commitAllowingStateLoss();
            } else {
                titles.add("巡查记录表");
                titles.add("质量检查表");
                viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
                    @Override
                    public Fragment createFragment(int position) {
                        // Page position indexes recordTables directly: page 0 is the first table
                        // and page 1 the second.
                        return QualityControlDetailFragment.getInstance(recordTables.get(position));
                    }

                    @Override
                    public int getItemCount() {
                        return titles.size();
                    }
                });
                TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        tab.setText(titles.get(position));
                    }
                });
                mediator.attach();
                // A limit of two keeps both pages created, so both detail fragments are present
                // when saveDraft() or commitTable() collect fragments from the fragment manager.
                viewPager.setOffscreenPageLimit(2);
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // A file number for this page may not have arrived yet; in that case the
                        // previous text stays. A padded null slot clears the text.
                        if (fileNumberList.size() > position) {
                            String fileNumber = fileNumberList.get(position);
                            textView.setText(fileNumber);
                            setOptions(textView);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Role 11 never edits drafts, so it leaves without being asked to save.
        if (App.getRoleId() == 11) {
            super.onBackPressed();
        } else {
            if (readOnly) {
                super.onBackPressed();
            } else {
                // Both dismiss paths finish without saving; the right button saves every draft and
                // finishes when the chain ends.
                DialogHelper.showNormalDialog(mContext, "温馨提示", "确定返回页面吗，可先保存数据"
                        , "不保存", "保存", new DialogHelper.Callback() {
                    @Override
                    public void onCancelClick(AlertDialog dialog) {
                        super.onCancelClick(dialog);
                        mContext.finish();
                    }

                    @Override
                    public void onLeftClick(AlertDialog dialog) {
                        super.onLeftClick(dialog);
                        mContext.finish();
                    }

                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        super.onRightClick(dialog);
                        saveDraft();
                    }
                });
            }
        }
    }

    private void saveDraft() {
        // Gathers every detail fragment currently attached, in fragment-manager order; this order
        // sets the order of the requests.
        queue = new LinkedList(getSupportFragmentManager().getFragments().stream()
                .filter(new Predicate<Fragment>() {
                    @Override
                    public boolean test(Fragment fragment) {
                        return fragment instanceof QualityControlDetailFragment;
                    }
                }).collect(Collectors.toList()));
        // poll() returns null for an empty queue, which makes the next call finish the activity at
        // once.
        saveDraft((QualityControlDetailFragment) queue.poll());
    }

    /**
     * Runs once per fragment. The observer below calls it again with the next queued fragment, so
     * requests go out strictly one after another.
     */
    private void saveDraft(QualityControlDetailFragment detailFragment) {
        if (detailFragment == null) {
            mContext.finish();
        } else {
            QualityControlRecord.RecordTable recordTable = detailFragment.getRecordTable();
            Table table = detailFragment.getTable();
            // Only statuses 0 and -1 are saved as drafts. Reaching a table with any other status
            // finishes the activity, and fragments still in the queue are not sent.
            if (recordTable.getStatus() == 0 || recordTable.getStatus() == -1) {
                // The total is recomputed from the part scores before sending, for example parts
                // scoring 10, 20 and 5 give 35.
                int total_score = 0;
                for (int i = 0; i < table.getParts().size(); i++) {
                    total_score += table.getParts().get(i).getScore();
                }
                table.setTotal_score(total_score);
                BaseObserverImpl observer = new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        saveDraft((QualityControlDetailFragment) queue.poll());
                    }
                };
                // A stored status of 0 is sent as -1 and -1 is sent unchanged, so every draft save
                // sends -1.
                if (recordTable.getStatus() == 0) {
                    commit(-1, table, recordTable, observer);
                } else {
                    commit(recordTable.getStatus(), table, recordTable, observer);
                }
            } else {
                mContext.finish();
            }
        }
    }

    @Subscribe
    public void Event(ChxOperationEvent event) {
        switch (event.getType()) {
            case UPDATE_STATUS:
                // Status of the table that sent the event; later events overwrite the button setup
                // and readOnly.
                int status = event.getValue();
                readOnly = event.isReadOnly();
                if (App.getRoleId() == 11) {//护理部
                    setTitleStr("质控详情");
                    if (status == 1) {
                        llOpearte.setVisibility(View.VISIBLE);
                        tvCommit.setText("确认通过");
                        tvCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.VERIFY_TABLE));
                            }
                        });
                        tvReject.setVisibility(View.VISIBLE);
                        tvReject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.REJECT));
                            }
                        });
                    }
                } else {//护士长
                    setTitleStr("巡查详情");
                    // Roles other than 11 can act on any status except 1; status 1 is only
                    // actionable for role 11 above.
                    if (status != 1) {
                        llOpearte.setVisibility(View.VISIBLE);
                        tvCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new ChxOperationEvent(ChxOperationEvent.Type.VERIFY_TABLE));
                            }
                        });
                        // Draft saving is offered only while the status is -1 or 0, the same
                        // statuses saveDraft() accepts.
                        if (status == -1 || status == 0) {
                            tvSaveDraft.setVisibility(View.VISIBLE);
                            tvSaveDraft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogHelper.showNormalDialog(mContext, "温馨提示", "是否确定保存数据？"
                                            , "不保存", "保存", new DialogHelper.Callback() {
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
                                            saveDraft();
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
                break;
            case  SYNC_SCORE:
                int score = event.getValue();
                // Tabs exist only in pager mode, because the mediator is attached only there. For
                // example, a score of 85 renames the second tab to include "(85)".
                if (tabLayout.getTabCount()>1){
                    tabLayout.getTabAt(1).setText("质量检查表(" + score + ")");
                }
                break;
            case FILE_NUMBER:
                String number = event.getFileNumber();
                // With one table there is no pager, so the number goes straight to the shared
                // view.
                if (recordTables.size() == 1) {
                    textView.setText(number);
                    setOptions(textView);
                } else {
                    // Matches the event's table id against each table to find the index whose slot
                    // gets the number.
                    int type = event.getTableId();
                    for (int i = 0; i < recordTables.size(); i++) {
                        if (recordTables.get(i).getTableId() == type) {//档案号
                            // Stores at the table's index, padding the list with empty slots up
                            // to it, and replaces any entry already there.
                            while (fileNumberList.size() <= i) {
                                fileNumberList.add(null);
                            }
                            fileNumberList.set(i, number);
                        }
                    }
                }
                break;
            case SYNC_DATE:
                int questionId = event.getQuestionId();
                // Dates arrive tagged with a question id; only ids 12 and 29 are kept.
                // VerifyTable() later requires both and compares them.
                if (questionId == 12) {
                    patrolDate = event.getDate();
                } else if (questionId == 29) {
                    checkDate = event.getDate();
                }
                break;
            case SYNC_TIME:
                // Overwritten as a whole on every event; the last reported times are the ones
                // checked in VerifyTable().
                startTimeHour = event.getStartTimeHour();
                startTimeMinutes = event.getStartTimeMinutes();
                endTimeHour = event.getEndTimeHour();
                endTimeMinutes = event.getEndTimeMinutes();
                break;
        }
    }

    /**
     * Patrol start and end times, filled by SYNC_TIME; until an event arrives all four stay 0.
     */
    private int startTimeHour, startTimeMinutes, endTimeHour, endTimeMinutes;
    public String patrolDate, checkDate;

    @Subscribe
    public void CommitEvent(ChxCommitEvent event) {
        if (App.getRoleId() == 11) {
            NurseDirectorVerifyTable(event.getTable(), event.getTableType(), event.isReject());
        } else {
            VerifyTable(event.getTable(), event.getTableType(), event.isReject());
        }
    }

    /**
     * 护士长校验table
     *
     * @param table
     * @param tableType
     */
    public void VerifyTable(Table table, int tableType, final boolean isReject) {
        if (tableType == QualityControlDetailFragment.TABLE_RECORD) {
            tableVerify2 = false;
            tableVerify1 = false;
            enableReject = false;
        }
        if (tableType == QualityControlDetailFragment.TABLE_QUALITY) {
            tableVerify2 = false;
            //计算总分
            int total_score = 0;
            for (int i = 0; i < table.getParts().size(); i++) {
                total_score += table.getParts().get(i).getScore();
            }
            table.setTotal_score(total_score);
        }
        ArrayList<Table.Part> parts = table.getParts();
        boolean verify = true;
        String title = "";
        for (int i = 0; i < parts.size(); i++) {
            Table.Part part = parts.get(i);
            ArrayList<Table.Question> questions = part.getQuestions();
            boolean hasQuestion = true;
            for (int j = 0; j < questions.size(); j++) {
                Table.Question question = questions.get(j);
                // An empty required answer fails the part unless it is the signature question,
                // which is skipped here. The part's loop stops at the first empty required
                // question that has a title, and that title goes into the tip.
                if (question.isRequired()) {
                    if (TextUtils.isEmpty(question.getAnswer())) {
                        if (question.getId() == QualityControlDetailFragment.SIGNATURE_ID) continue;
                        if (verify) verify = false;
                        hasQuestion = false;
                    }
                    if (!TextUtils.isEmpty(question.getTitle())) {
                        if (TextUtils.isEmpty(question.getAnswer())) {
                            title = question.getTitle();
                            break;
                        }
                    }
                }
            }
            // Only the first failing part is reported; later parts are not examined.
            if (!hasQuestion) {
                OnlyTipDialog.showTipsDialog(mContext, part.getTitle() + "-" + title + "未填写");
                break;
            } else {
                // For part 9 of the record table, any empty answer fails verification silently. A
                // non-empty answer shorter than five characters shows a tip and stops checking
                // this part.
                if (part.getId() == 9 && tableType == QualityControlDetailFragment.TABLE_RECORD) {
                    for (int j = 0; j < questions.size(); j++) {
                        Table.Question question = questions.get(j);
                        if (TextUtils.isEmpty(question.getAnswer())) {
                            if (verify) {
                                verify = false;
                            }
                        } else if (question.getAnswer().length() < 5) {
                            OnlyTipDialog.showTipsDialog(mContext, part.getTitle() + "-至少选择3项培训内容");
                            verify = false;
                            break;
                        }
                    }
                }
                if (part.getId() == QualityControlDetailFragment.PATROL_CONFIRM_ID) {
                    if (tableType == QualityControlDetailFragment.TABLE_RECORD) {
                        // Only the minutes are compared, and only when both times fall in the same
                        // hour. For example, 9:10 to 9:35 gives 25 and fails, while 9:50 to 10:05
                        // has different hours and passes.
                        int interval = Math.abs(startTimeMinutes - endTimeMinutes);
                        if (startTimeHour==endTimeHour&&interval < 30) {
                            OnlyTipDialog.showTipsDialog(mContext, part.getTitle() + "-巡查时间间隔不足30分钟");
                            verify = false;
                            break;
                        }
                    }
                }
                // For role 11 rejecting, any part with a non-blank idea allows the rejection.
                // trim() needs the idea's answer to be non-null.
                if (App.getRoleId() == 11) {
                    if (isReject) {//退回的情况
                        Table.Idea idea = part.getIdea();
                        if (idea != null) {
                            String getAnswer = idea.getAnswer();
                            if (!TextUtils.isEmpty(getAnswer.trim())) {
                                enableReject = true;
                            }
                        }
                    }
                }
            }
        }
        // This check runs for either table type, so both dates must already be cached before
        // either table can pass.
        if (TextUtils.isEmpty(checkDate) || TextUtils.isEmpty(patrolDate)) {
            if (TextUtils.isEmpty(checkDate)) {
                OnlyTipDialog.showTipsDialog(mContext, "质量检查表的检查日期-未填写");
                verify = false;
            }
            if (TextUtils.isEmpty(patrolDate)) {
                OnlyTipDialog.showTipsDialog(mContext, "巡查记录表的巡查日期-未填写");
                verify = false;
            }
        } else {
            // The dates are compared as exact strings, so the same day written in different
            // formats does not match.
            if (TextUtils.isEmpty(checkDate) || !checkDate.equals(patrolDate)) {
                OnlyTipDialog.showTipsDialog(mContext, "巡查记录表的巡查日期和质量检查表的检查时间不一致");
                verify = false;
            }
        }
        // A quality-table rejection by role 11 needs at least one idea from this round.
        if (App.getRoleId() == 11 && isReject) {//护理部的退回
            if (tableType == QualityControlDetailFragment.TABLE_QUALITY) {
                if (!enableReject) {
                    OnlyTipDialog.showTipsDialog(mContext, "驳回请添加相关修改意见");
                    verify = false;
                }
            }
        }
        // A failed check leaves the flag false, and the same table must be verified again after it
        // is corrected.
        if (verify) {
            if (tableType == QualityControlDetailFragment.TABLE_RECORD) {
                tableVerify1 = true;
            } else if (tableType == QualityControlDetailFragment.TABLE_QUALITY) {
                tableVerify2 = true;
            }
            if (tableVerify1 && tableVerify2) {
                commitTable(isReject);
            }
        }
    }

    private void commitTable(final boolean isReject) {
        // Same queue-building as saveDraft(), but the queue then drives the final status requests.
        queue = new LinkedList(getSupportFragmentManager().getFragments().stream()
                .filter(new Predicate<Fragment>() {
                    @Override
                    public boolean test(Fragment fragment) {
                        return fragment instanceof QualityControlDetailFragment;
                    }
                }).collect(Collectors.toList()));
        commitTable((QualityControlDetailFragment) queue.poll(), isReject);
    }

    /**
     * Sends one fragment's table with the status for the current role and action, then chains to
     * the next. When no fragment is left, the activity finishes.
     */
    private void commitTable(QualityControlDetailFragment detailFragment, boolean isReject) {
        if (detailFragment == null) {
            mContext.finish();
        } else {
            QualityControlRecord.RecordTable recordTable = detailFragment.getRecordTable();
            Table table = detailFragment.getTable();
            BaseObserverImpl observer = new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    commitTable((QualityControlDetailFragment) queue.poll(), isReject);
                }
            };
            // Role 11 sends 3 for a rejection and 2 for an approval; every other role sends 1.
            if (App.getRoleId() == 11) {
                int status;
                if (isReject) {
                    status = 3;
                } else {
                    status = 2;
                }
                commit(status, table, recordTable, observer);
            } else {
                commit(1, table, recordTable, observer);
            }
        }
    }

    /**
     * 护理部校验table
     */
    public void NurseDirectorVerifyTable(Table table, int tableType, final boolean isReject) {
        if (tableType == QualityControlDetailFragment.TABLE_RECORD) {
            tableVerify2 = false;
            tableVerify1 = false;
            enableReject = false;
            // Only a record table starts a new round. The quality table's ideas are then added to
            // those found in the record table, for example parts A and B give "A\nB\n".
            sbTitle = new StringBuilder();
        }
        if (tableType == QualityControlDetailFragment.TABLE_QUALITY) {
            tableVerify2 = false;
        }
        ArrayList<Table.Part> parts = table.getParts();
        boolean verify = true;
        String title = "";
        for (int i = 0; i < parts.size(); i++) {
            Table.Part part = parts.get(i);
            Table.Idea idea = part.getIdea();
            // trim() needs a non-null idea answer whenever an idea is present.
            if (idea != null) {
                String getAnswer = idea.getAnswer();
                if (!TextUtils.isEmpty(getAnswer.trim())) {
                    enableReject = true;
                    sbTitle.append(part.getTitle() + "\n");
                }
            }
        }
        if (tableType == QualityControlDetailFragment.TABLE_QUALITY) {
            if (!enableReject && isReject) {
                OnlyTipDialog.showTipsDialog(mContext, "驳回请添加相关修改意见");
                verify = false;
            }
            // Approving while ideas exist is refused, and the tip lists the titles of the parts
            // holding those ideas.
            if (enableReject && !isReject) {
                String message = sbTitle.toString();
                OnlyTipDialog.showTipsDialog(mContext, "确认通过请相关以下修改意见：\n" + message);
                verify = false;
            }
            // Only an approval checks signatures; a rejection skips them.
            if (!isReject) {
                for (int i = 0; i < parts.size(); i++) {
                    Table.Part part = parts.get(i);
                    ArrayList<Table.Question> questions = part.getQuestions();
                    boolean hasQuestion = true;
                    for (int j = 0; j < questions.size(); j++) {
                        Table.Question question = questions.get(j);
                        // Only signature questions are checked here; VerifyTable() skips them.
                        if (question.getId() == QualityControlDetailFragment.SIGNATURE_ID) {
                            Log.e("commitTable", "parts: " + part.getTitle() + "getAnswer: " + question.getAnswer() + "- title: " + question.getTitle() + "- id: " + question.getId());
                            if (question.isRequired()) {
                                if (TextUtils.isEmpty(question.getAnswer())) {
                                    if (verify) {
                                        verify = false;
                                    }
                                    hasQuestion = false;
                                }
                                if (!TextUtils.isEmpty(question.getTitle())) {
                                    if (TextUtils.isEmpty(question.getAnswer())) {
                                        title = question.getTitle();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Like VerifyTable(), only the first part with a missing signature is
                    // reported.
                    if (!hasQuestion) {
                        OnlyTipDialog.showTipsDialog(mContext, part.getTitle() + "-" + title + "未填写");
                        break;
                    }
                }
            }
        }
        if (verify) {
            if (tableType == QualityControlDetailFragment.TABLE_RECORD) {
                tableVerify1 = true;
            } else if (tableType == QualityControlDetailFragment.TABLE_QUALITY) {
                tableVerify2 = true;
            }
            if (tableVerify1 && tableVerify2) {
                commitTable(isReject);
            }
        }
    }

    /**
     * Posts one table as a JSON body. The body is identified by "tid" when a table id exists,
     * otherwise by "id" taken from the order id, and it carries the type and the new status. On
     * success it marks the result OK if the status changed, then passes control to the chain's
     * observer.
     */
    private void commit(int status, Table table, QualityControlRecord.RecordTable recordTable, BaseObserver<Object> observer) {
        HashMap<String, Object> map = new HashMap<>();
        // A table id of 0 means the table is not identified by its own id, so the order id is sent
        // under "id" instead.
        if (recordTable.getTableId() == 0) {
            map.put("id", recordTable.getOrderId());
        } else {
            map.put("tid", recordTable.getTableId());
        }
        map.put("ttype", recordTable.getTtype());
        map.put("status", status);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The JSON is logged before the table is added, so the log shows only the identifiers,
        // type and status.
        Log.e("commit params", json);
        map.put("table", table);
        requestManager.request(requestManager.mChxJavaRetrofitService.commitQualityControlTable(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        // For example, a stored status of 0 saved as -1 sets RESULT_OK, while a
                        // stored -1 saved as -1 does not.
                        if (status != recordTable.getStatus()) {
                            setResult(Activity.RESULT_OK);
                        }
                        // Continues the save or commit chain only after the server accepts this
                        // table, so a failed request stops the chain and the activity stays open.
                        observer.onSuccess();
                    }
                });
    }

    @Override
    public String getTitleStr() {
        // Default title; UPDATE_STATUS replaces it through setTitleStr according to the role.
        return "巡查详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_quality_control_detail;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }
}
