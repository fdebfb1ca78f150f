/*
 * Read-only question and answer pair that exposes getters only.
 */
package com.callevan.order.bean;

public class Faq {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
