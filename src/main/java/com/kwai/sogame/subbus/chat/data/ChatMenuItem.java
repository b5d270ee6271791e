/*
 * Pairs a menu entry's title with the click listener to run for it; both are set once in the
 * constructor and only read afterwards.
 */
package com.kwai.sogame.subbus.chat.data;

import android.view.View;

public class ChatMenuItem {

    private String title;
    private View.OnClickListener listener;

    public ChatMenuItem(String title, View.OnClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
