package com.kwai.sogame.subbus.multigame.base;

/**
 * An answer typed in InputAnswerDialog and its answer type (1 describe, 2 guess). The fields are
 * public and can change after construction.
 */
public class TextCountPair {
    public String text;
    public int type;

    public TextCountPair(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
