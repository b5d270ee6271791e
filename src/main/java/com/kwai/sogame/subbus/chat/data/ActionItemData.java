/*
 * Pairs a text label with a click listener so UI code can build an action entry from one object.
 * Either value can be replaced later through the setters, and neither is checked for null.
 */
package com.kwai.sogame.subbus.chat.data;

import android.view.View;

public class ActionItemData {

    private String text;
    private View.OnClickListener listener;

    public ActionItemData(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
