/*
 * Pairs one help question with its answer as two Strings; either may be null until its setter
 * runs.
 */
package com.fenvirel.customer.model;

public class NeedHelpObject {

    String question;
    String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
