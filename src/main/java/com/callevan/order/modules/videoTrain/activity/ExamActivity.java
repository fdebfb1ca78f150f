/*
 * Runs a quiz for one profession id: it loads an exam from the server, flattens its sections into
 * one ordered question list, and shows one question per pager page, with previous and next
 * buttons, a running right/wrong tally and a pop-up answer card. Each page fragment asks for its
 * question by position through onViewCreated and reports picks through onSelectedOption, which
 * stores the first pick per question id in selectedOptionMap. The same handler bumps the counts
 * kept as Integer tags on mTvRight and mTvError. Submitting on the last page needs an entry in the
 * map for every question; it posts the totals and opens ExamFinishActivity. Posting a zero/zero
 * record instead restarts the exam, and a reply that holds tests replaces the loaded questions.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.videoTrain.adapter.AnswerSheetAdapter;
import com.callevan.order.modules.videoTrain.bean.Examination;
import com.callevan.order.modules.videoTrain.bean.Examination.ExaminationQuestions;
import com.callevan.order.modules.videoTrain.fragment.ExamFragment;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考试
 */
public class ExamActivity extends BaseActivityImpl implements
        ExamFragment.OnOptionClickListener, ExamFragment.OnViewCreatedListener {

    /**
     * Read from the launching intent; -1 when the extra is absent, and sent as-is to the exam
     * request.
     */
    private int professionId;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_error)
    TextView mTvError;
    /**
     * Maps question id to the chosen option title. It is shared with the answer-card adapter, and
     * its size is the completion check before submitting.
     */
    private HashMap<Integer, String> selectedOptionMap = new HashMap<>();
    private PopupWindow popupWindow;
    /**
     * Created on first use of the "answer again" button and reused on later opens of the answer
     * card.
     */
    AlertDialog alertDialog;
    /**
     * Mixed list for the answer card: each section's description String, followed by that
     * section's question objects, in exam order.
     */
    private ArrayList<Object> answerSheetList = new ArrayList<>();
    /**
     * Flat list of every question across all sections; a pager position is an index into it.
     */
    private ArrayList<ExaminationQuestions.ExaminationQuestion> questions = new ArrayList<>();
    @BindView(R.id.tv_all_questions)
    TextView mTvAllQuestions;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private int gray;
    private int white;
    private Examination examination;
    private int currentPosition = 0;
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;


    /**
     * The id travels as the "professionId" extra that onCreate reads back.
     */
    public static void show(Context context, int professionId) {
        Log.e("professionId", "" + professionId);
        Intent intent = new Intent(context, ExamActivity.class);
        intent.putExtra("professionId", professionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide overlay shows until the user taps tv_known, which stores EXAM_GUIDE as true in
        // this same preferences file.
        SharedPreferences isFirstTime = getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE);
        Boolean isFrist = isFirstTime.getBoolean("EXAM_GUIDE", false);
        if (!isFrist) {
            llGuide.setVisibility(View.VISIBLE);
        }
        white = getResources().getColor(R.color.white);
        gray = getResources().getColor(R.color.gray_text);
        professionId = getIntent().getIntExtra("professionId", -1);
        // The right and wrong counts live in these tags as Integers; seeding them with 0 keeps the
        // (int) unboxing casts elsewhere from hitting a null tag before the exam loads.
        mTvRight.setTag(0);
        mTvError.setTag(0);
        // Both buttons start disabled; Next is enabled only once an exam with at least one section
        // arrives.
        setEnable(tvNext, false);
        setEnable(tvPrevious, false);
        getExamination();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    /**
     * Opens the answer card only after an exam has loaded. A new popup and adapter are built on
     * every tap, so the card always reflects the current map and counts.
     */
    @OnClick(R.id.ll_bottom)
    public void onViewClicked() {
        if (examination != null) {
            View inflate = inflater.inflate(R.layout.pop_win_answer_sheet, null);
            RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            TextView tvRight = inflate.findViewById(R.id.tv_right);
            TextView tvError = inflate.findViewById(R.id.tv_error);
            TextView tvAllQuestion = inflate.findViewById(R.id.tv_all_questions);
            inflate.findViewById(R.id.tv_answer_questions_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (alertDialog == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_normal, null);
                        builder.setView(view);
                        alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        TextView tvLefe = view.findViewById(R.id.tv_left);
                        TextView tvRight = view.findViewById(R.id.tv_right);
                        tvTitle.setText("提示");
                        tvContent.setText("是否清除答题记录，重新开始答题");
                        tvLefe.setText("否");
                        tvRight.setText("是");
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // The (0, 0) record reloads the exam through setExamination, which
                                // appends to the lists, so the reply clears them first.
                                addTotalExamRecord(0, 0);
                            }
                        });
                        tvLefe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                    }
                    alertDialog.show();
                }
            });

            int rightCount = (int) mTvRight.getTag();
            int errorCount = (int) mTvError.getTag();
            tvRight.setText(rightCount + "");
            tvError.setText(errorCount + "");
            // Java adds the two ints before appending the slash, so 3 right and 2 wrong out of 10
            // questions shows "5/10".
            tvAllQuestion.setText(rightCount + errorCount + "/" + questions.size());
            // Six columns: a section header String spans all six, and each question cell takes
            // one. A section of 8 questions therefore fills a header row, then a row of 6 and a
            // row of 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (answerSheetList.get(position) instanceof String) ? 6 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            AnswerSheetAdapter answerSheetAdapter = new AnswerSheetAdapter(mContext, selectedOptionMap, answerSheetList);
            answerSheetAdapter.setOnAnswerSheetItemClick(new AnswerSheetAdapter.onAnswerSheetItemClick() {
                @Override
                public void onClick(ExaminationQuestions.ExaminationQuestion question) {
                    popupWindow.dismiss();
                    // Pager positions follow the questions list, so the clicked question's index
                    // there is its page.
                    viewPager.setCurrentItem(questions.indexOf(question));
                }
            });
            recyclerView.setAdapter(answerSheetAdapter);
            // Integer division comes first, so on a 1000-pixel-tall screen the popup is 1000 / 3 *
            // 2 = 666 pixels high, not 667.
            popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getScreenSize(mContext)[1] / 3 * 2);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ScreenUtils.setBackgroundAlpha(mContext, 1.0f);
                }
            });
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.pop_win_anim);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
            // Dims the activity while the card is open; the dismiss listener restores full opacity
            // however the popup is closed.
            ScreenUtils.setBackgroundAlpha(mContext, 0.5f);
        }
    }

    private void getExamination() {
        // Exams with a null or empty tests list are ignored, which leaves the pager empty and Next
        // disabled.
        requestManager.request(requestManager.mVideoRetrofitService.getExamination(professionId), new BaseObserverImpl<Examination>(mContext) {
            @Override
            public void onSuccess(Examination o) {
                super.onSuccess(o);
                ArrayList<ExaminationQuestions> testsList = o.getTests();
                if (testsList != null && testsList.size() > 0) {
                    setExamination(o);
                    setEnable(tvNext, true);
                }
            }
        });
    }

    /**
     * Posts the exam's totals, with total taken as the current question count. A real submission
     * always has right + wrong equal to a non-zero question count, so the (0, 0) pair only comes
     * from the restart dialog and is treated as a reset rather than a result.
     */
    private void addTotalExamRecord(int right, int wrong) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("main_test_id", examination.getId());
        hashMap.put("total", questions.size());
        hashMap.put("correct_total", right);
        hashMap.put("wrong_total", wrong);
        requestManager.request(requestManager.mVideoRetrofitService
                        .addTotalExamRecord(RequestManager.getJsonRequestBody(hashMap)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        if (right == 0 && wrong == 0) {
                            // The reply arrives typed as Object, so it is written back to JSON and
                            // parsed again into an Examination to reach its fields.
                            Gson gson = new Gson();
                            String json = gson.toJson(o);
                            Examination examination = gson.fromJson(json, Examination.class);
                            ArrayList<ExaminationQuestions> testsList = examination.getTests();
                            if (testsList != null && testsList.size() > 0) {
                                // Cleared only now, so the pager keeps its questions while the
                                // request runs and after it fails.
                                questions.clear();
                                selectedOptionMap.clear();
                                answerSheetList.clear();
                                setExamination(examination);
                            }
                        } else {
                            // Any non-reset record ends the exam: the finish screen opens and this
                            // activity closes.
                            BaseActivityImpl.show(mContext, ExamFinishActivity.class);
                            finish();
                        }

                    }
                });
    }


    /**
     * 设置数据
     *
     * @param examination 考试数据
     */
    private void setExamination(Examination examination) {
        // Appends to answerSheetList, questions and selectedOptionMap, so callers that reload must
        // clear them first. Every section must have a non-null test list, and every answered
        // question must have choices.
        this.examination = examination;
        setTitleStr(examination.getTitle());
        ArrayList<ExaminationQuestions> testsList = examination.getTests();
        for (ExaminationQuestions examinationQuestions : testsList) {
            ArrayList<ExaminationQuestions.ExaminationQuestion> questionList = examinationQuestions.getTest();
            answerSheetList.add(examinationQuestions.getDesc());
            answerSheetList.addAll(questionList);
            for (ExaminationQuestions.ExaminationQuestion question : questionList) {
                // A stored answer is restored into the map only when it equals one of the
                // question's choice titles, so an unmatched answer leaves the question counted as
                // unanswered.
                if (!TextUtils.isEmpty(question.getUser_answer())) {
                    List<ExaminationQuestions.ExaminationQuestion.Option> choices = question.getChoices();
                    for (ExaminationQuestions.ExaminationQuestion.Option choice : choices) {
                        if (choice.getTitle().equals(question.getUser_answer())) {
                            int key = question.getId();
                            selectedOptionMap.put(key, choice.getTitle());
                        }

                    }
                }
                // Each question carries its section's description as its type name for the page
                // that shows it.
                question.setType_name(examinationQuestions.getDesc());
                questions.add(question);
            }
        }

        // Resumes at the question whose id matches current_question_id; if none matches, it starts
        // at the first question. If ids repeat, the last match wins.
        int currentItem = 0;
        for (int i = 0; i < questions.size(); i++) {
            ExaminationQuestions.ExaminationQuestion question = questions.get(i);
            if (question.getId() == examination.getCurrent_question_id()) {
                currentItem = i;
            }
        }
        // The tallies start from the server's saved counts, so a resumed exam keeps its earlier
        // right and wrong numbers.
        int wrongCount = examination.getWrong_total();
        int rightCount = examination.getCorrect_total();
        mTvRight.setText(rightCount + "");
        mTvRight.setTag(rightCount);
        mTvError.setText(wrongCount + "");
        mTvError.setTag(wrongCount);
        mTvAllQuestions.setText("1" + "/" + questions.size());
        // Each page fragment gets only the exam id and its position, and fetches its question
        // object through onViewCreated. With this behaviour flag, only the page on screen is
        // resumed.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                ExamFragment examFragment = ExamFragment.newInstance(examination.getId(), position);
                examFragment.setOnOptionClickListener(ExamActivity.this);
                examFragment.setOnViewCreatedListener(ExamActivity.this);

                return examFragment;

            }

            @Override
            public int getCount() {
                return questions.size();
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int questionCount = questions.size();
                if (questionCount > 0) {
                    // Previous is disabled on the first page and enabled on any other. The enabled
                    // check avoids resetting the background when the state already matches.
                    if (position == 0) {
                        setEnable(tvPrevious, false);
                    }
                    boolean enabled = tvPrevious.isEnabled();
                    if (enabled) {
                        if (position == 0) {
                            setEnable(tvPrevious, false);
                        }
                    } else {
                        if (position != 0) {
                            setEnable(tvPrevious, true);
                        }
                    }
                    // On the last page Next turns into the submit label. For 10 questions,
                    // position 9 shows the submit label and "10/10".
                    tvNext.setText(position == questionCount - 1 ? "提交" : "下一题");
                    mTvAllQuestions.setText((position + 1) + "/" + questions.size());
                }
            }
        });
        // Jump to the saved question once the adapter and listener are in place
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * Only the first answer to a question is counted. Later selections for the same id change
     * neither the map nor the counts. In the fragment's order, userAnswer is the correct answer
     * and finalAnswer the selected one.
     */
    @Override
    public void onSelectedOption(int questionId, String userAnswer, String finalAnswer) {
        if (!selectedOptionMap.containsKey(questionId)) {
            for (ExaminationQuestions.ExaminationQuestion question : questions) {
                if (question.getId() == questionId) {
                    // The choice is written onto the shared question object, so a page rebuilt
                    // later through onViewCreated sees the stored answer.
                    question.setUser_answer(finalAnswer);
                }
            }
            selectedOptionMap.put(questionId, finalAnswer);
            // The counts are read from the view tags, incremented, and written back to both the
            // text and the tag so the two stay in step.
            int right = (int) mTvRight.getTag();
            int error = (int) mTvError.getTag();
            if (finalAnswer.equals(userAnswer)) {
                right++;
                mTvRight.setText(right + "");
                mTvRight.setTag(right);
            } else {
                error++;
                mTvError.setText(error + "");
                mTvError.setTag(error);
            }
        }

    }

    @Override
    public ExaminationQuestions.ExaminationQuestion onViewCreated(ExamFragment examFragment, int position) {
        // Position must be within the questions list; the pager only asks for indices below
        // getCount, which is its size.
        return questions.get(position);
    }

    @OnClick({R.id.tv_known, R.id.tv_next, R.id.tv_previous})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_next || id == R.id.tv_previous) {
            // The current page decides whether the button moves the pager or, on the last page,
            // submits.
            int position = viewPager.getCurrentItem();
            setEnable(view, position);
        } else if (id == R.id.tv_known) {
            llGuide.setVisibility(View.GONE);
            SharedPreferences isFirstTime = getSharedPreferences("com.callevan.order", Context.MODE_PRIVATE);
            // Saving the flag keeps onCreate from showing the guide overlay on later launches.
            isFirstTime.edit().putBoolean("EXAM_GUIDE", true).apply();

        }
    }


    /**
     * Handles navigation rather than button state. Previous moves back one page except on the
     * first page; Next moves forward, and on the last page it either submits or shows a tip that
     * some questions are still unanswered.
     */
    private void setEnable(View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_previous) {
            if (questions.size() > 0) {
                if (position != 0) {
                    viewPager.setCurrentItem(position - 1);
                }

            }
        } else if (id == R.id.tv_next) {
            int questionCount = questions.size();
            if (questionCount > 0) {
                if (position == questionCount - 1) {

                    // The totals are recounted from the map against each question's own answer
                    // instead of taking the tag counters. For example, 7 matches out of 10 posts 7
                    // right and 3 wrong.
                    if (selectedOptionMap.size() == questionCount) {
                        int right = 0;
                        int error = 0;
                        for (ExaminationQuestions.ExaminationQuestion examinationQuestions : questions) {
                            int id1 = examinationQuestions.getId();
                            String userAnswere = selectedOptionMap.get(id1);
                            String correctAnswer = examinationQuestions.getAnswer();
                            if (userAnswere.equals(correctAnswer)) {
                                right++;
                            } else {
                                error++;
                            }

                        }
                        addTotalExamRecord(right, error);
                    } else {
                        DialogHelper.showTipsDialog(mContext, "很抱歉，您有未完成测试题，暂无法进行提交。可点击下方答题卡 进行查看");
                    }

                } else {
                    viewPager.setCurrentItem(position + 1);
                }
            }
        }
    }


    /**
     * Sets a button's enabled flag and swaps its background: the pressable green selector when
     * enabled, the plain gray shape when not.
     */
    private void setEnable(TextView textView, boolean enable) {
        if (enable) {
            textView.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
        } else {
            textView.setBackgroundResource(R.drawable.shape_bg_gray_180);
        }
        textView.setEnabled(enable);
    }
}
