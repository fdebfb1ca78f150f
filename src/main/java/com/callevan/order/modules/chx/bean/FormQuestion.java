/*
 * Serializable node of a form tree. Children hold nested nodes, choices hold the selectable
 * answers, and answer, score and not_blank carry the filled-in result. Only answer, not_blank and
 * score have setters, so the other fields are fixed once the object is built.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of a form: a group (children) or a question (choices, answer, score).
 */
public class FormQuestion implements Serializable {

    private int id;
    private String title;
    private String desc;
    private String text;
    private ArrayList<String> content;
    /**
     * For editable care plans this becomes the comma-joined titles of the ticked choices, or ""
     * when none is ticked.
     */
    private String answer;
    /**
     * 1 = an answer is required.
     */
    private int not_blank;
    private int score;
    /**
     * The field name is kept exactly as spelled, including in its getter.
     */
    private int full_socre;
    private String score_desc;
    /**
     * Nested nodes of the form tree.
     */
    private ArrayList<FormQuestion> children;
    /**
     * Selectable answers; the plan screens skip a question whose list is empty.
     */
    private ArrayList<FormAnswer> choices;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getText() {
        return text;
    }

    public ArrayList<String> getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getNot_blank() {
        return not_blank;
    }

    public void setNot_blank(int not_blank) {
        this.not_blank = not_blank;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFull_socre() {
        return full_socre;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public ArrayList<FormQuestion> getChildren() {
        return children;
    }

    public ArrayList<FormAnswer> getChoices() {
        return choices;
    }

    /**
     * One choice of a question, with a title, description and score; its title is what gets joined
     * into the answer.
     */
    public static class FormAnswer implements Serializable {

        private String title;
        private String desc;
        private int score;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getScore() {
            return score;
        }
    }
}
