package com.kwai.sogame.subbus.multigame.base;

/**
 * Mutable pair of a text and its count. The fields are public and can change after construction.
 */
public class TextCountPair {
    public String text;
    public int count;

    public TextCountPair(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
