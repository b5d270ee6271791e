package com.kwai.sogame.subbus.multigame.whospy.model;

/**
 * All three fields are public and can be reassigned after construction. The constructor does no
 * checks.
 */
public class WordInfo {
    public String word;
    public String hint;
    public boolean spy;

    public WordInfo(String word, String hint, boolean spy) {
        this.word = word;
        this.hint = hint;
        this.spy = spy;
    }
}
