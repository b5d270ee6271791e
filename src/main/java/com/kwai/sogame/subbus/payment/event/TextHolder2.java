/*
 * Holds one text string, fixed at construction and read through getText.
 */
package com.kwai.sogame.subbus.payment.event;

public class TextHolder2 {
    private String text;

    public TextHolder2(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
