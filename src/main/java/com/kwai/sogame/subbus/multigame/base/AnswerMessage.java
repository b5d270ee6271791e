/*
 * Holds an answer string and an integer mode as one value with public fields.
 */
package com.kwai.sogame.subbus.multigame.base;

public class AnswerMessage {

    public String answer;
    public int mode;

    public AnswerMessage(String answer, int mode) {
        this.answer = answer;
        this.mode = mode;
    }
}
