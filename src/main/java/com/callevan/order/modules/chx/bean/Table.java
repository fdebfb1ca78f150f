/*
 * Holds one quality-control form as a tree of serializable data. A Table has a name, an
 * explanation, a file number, a total score and a list of parts. Each Part carries a score, an
 * optional Idea and its questions. Each Question has a type, an answer and a remark, and select
 * questions also have Option entries whose order numbers are stored in selectedOptions. Every
 * nested type implements Serializable, and every field is a String, a primitive, an enum or a
 * standard collection, so a whole Table can be serialized as one object. Setters exist only for
 * the fields a user fills in or a score that gets recomputed: answers, remarks, part scores and
 * the total.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * A quality-control table: parts of questions, each part with an optional opinion (idea).
 */
public class Table implements Serializable {

    private String tableName;
    private String explain;
    /**
     * File number.
     */
    private String fNo;
    private int total_score;
    /**
     * getParts hands out this same list rather than a copy, so changes made through it change this
     * table.
     */
    private ArrayList<Part> parts;

    public String getTableName() {
        return tableName;
    }

    public String getExplain() {
        return explain;
    }

    public String getfNo() {
        return fNo;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public ArrayList<Part> getParts() {
        return parts;
    }

    public static class Part implements Serializable {

        private int id;
        private String title;
        private String second_title;
        private int score;
        /**
         * Only score has a setter, so code that recomputes a part's score can still read
         * initial_score as the value the part was loaded with.
         */
        private int initial_score;
        private String score_title;
        /**
         * May be null for a part without an opinion, so check getIdea before reading its answer.
         */
        private Idea idea;
        private ArrayList<Question> questions;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSecond_title() {
            return second_title;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getInitial_score() {
            return initial_score;
        }

        public String getScore_title() {
            return score_title;
        }

        public Idea getIdea() {
            return idea;
        }

        public ArrayList<Question> getQuestions() {
            return questions;
        }
    }

    public static class Idea implements Serializable {

        private int id;
        private String title;
        private String answer;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    public static class Question implements Serializable {

        private int id;
        private String title;
        /**
         * The field name is spelled this way, and so is its getter getQusetionType; any mapping
         * that fills it by name must use this spelling.
         */
        private QuestionType qusetionType;
        private boolean required;
        private String answer;
        private String remark;
        private String placeholder;
        private String unit;
        /**
         * Date/time pattern for the date questions.
         */
        private String format;
        private ArrayList<Option> options;
        /**
         * Order numbers of the checked options of a select question.
         */
        private HashSet<String> selectedOptions = new HashSet<>();

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public QuestionType getQusetionType() {
            return qusetionType;
        }

        public boolean isRequired() {
            return required;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public String getUnit() {
            return unit;
        }

        public String getFormat() {
            return format;
        }

        public ArrayList<Option> getOptions() {
            return options;
        }

        /**
         * Returns the live set, so callers check and uncheck options by adding and removing order
         * numbers directly on it.
         */
        public HashSet<String> getSelectedOptions() {
            return selectedOptions;
        }

        /**
         * Nine kinds of question; a switch on this enum must handle each one, or fall to a
         * default.
         */
        public enum QuestionType {
            SINGLE_SELECT,
            MULTI_SELECT,
            CLOZE_SINGLE_LINE,
            CLOZE_MULTILINE,
            DATE_YMD,
            DATE_YM,
            DATE_TIME,
            SIGNATURE,
            FUZZY_SEARCH
        }
    }

    public static class Option implements Serializable {

        private String option;
        /**
         * A String, so it can be compared directly with the entries of Question.selectedOptions,
         * which hold these order numbers.
         */
        private String orderNumber;
        private int score;
        /**
         * The option comes with a free-text remark.
         */
        private boolean input;

        public String getOption() {
            return option;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getScore() {
            return score;
        }

        public boolean isInput() {
            return input;
        }
    }
}
