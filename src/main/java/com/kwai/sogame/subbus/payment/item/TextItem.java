/*
 * Payment list item carrying one text string, shown with the subject view type and reporting
 * ITEM_TYPE_B.
 */
package com.kwai.sogame.subbus.payment.item;

public class TextItem extends PayItem {

    private String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override public int getItemType() {
        return ITEM_TYPE_B;
    }

    @Override public int getViewType() {
        return VIEW_TYPE_SUBJECT;
    }

}
