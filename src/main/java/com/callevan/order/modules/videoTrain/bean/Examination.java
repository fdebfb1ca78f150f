/*
 * Nested holders for an exam as read from JSON. An Examination holds ExaminationQuestions groups,
 * each group holds ExaminationQuestion items, and each question holds its Option choices. Nearly
 * every field has only a getter; the exceptions are the question's user_answer and type_name,
 * which have setters.
 */
package com.callevan.order.modules.videoTrain.bean;

import java.util.ArrayList;

/**
 * An exam: groups of questions (tests), with the user's progress.
 */
public class Examination {

    private int id;
    private String title;
    /**
     * Together with correct_total and wrong_total, this is read-only progress state with no setter
     * here.
     */
    private int current_question_id;
    private int correct_total;
    private int wrong_total;
    private ArrayList<ExaminationQuestions> tests;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrent_question_id() {
        return current_question_id;
    }

    public int getCorrect_total() {
        return correct_total;
    }

    public int getWrong_total() {
        return wrong_total;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this object; it is null if the
     * source had no tests.
     */
    public ArrayList<ExaminationQuestions> getTests() {
        return tests;
    }

    /**
     * A group of questions of one type; desc names the type.
     */
    public static class ExaminationQuestions {

        private String desc;
        private ArrayList<ExaminationQuestion> test;

        public String getDesc() {
            return desc;
        }

        /**
         * Returns the stored list itself, not a copy, and null if the group had no questions.
         */
        public ArrayList<ExaminationQuestion> getTest() {
            return test;
        }

        public static class ExaminationQuestion {

            private int id;
            private int num;
            private String title;
            private String type_name;
            private ArrayList<Option> choices;
            /**
             * Title of the correct choice.
             */
            private String answer;
            /**
             * One of only two question fields with a setter, so it is the one the app records for
             * the user.
             */
            private String user_answer;
            /**
             * Explanation of the answer.
             */
            private String parse;

            public int getId() {
                return id;
            }

            public int getNum() {
                return num;
            }

            public String getTitle() {
                return title;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            /**
             * The returned list is the stored one; answer refers to one of these options by its
             * title.
             */
            public ArrayList<Option> getChoices() {
                return choices;
            }

            public String getAnswer() {
                return answer;
            }

            public String getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(String user_answer) {
                this.user_answer = user_answer;
            }

            public String getParse() {
                return parse;
            }

            /**
             * A single choice: title is what answer matches, desc its text.
             */
            public static class Option {

                private String title;
                private String desc;

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
