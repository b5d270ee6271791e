/*
 * Holds a text string as a payment list item with view type 2 that spans two columns.
 */
package com.kwai.sogame.subbus.payment.model;

/**
 * 文本模型
 */
public class TextModel extends BasePayViewModel {
    private String mText;

    public TextModel(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getSpanSize() {
        return SPAN_SIZE_TWO;
    }
}
