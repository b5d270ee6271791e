/*
 * Click listener for one conversation row. It captures the row position when it is created and
 * forwards each click, with that position, to the adapter's listener, which is read at click time
 * and skipped when null.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ConversationClickListener extends SafeClickListener {

    final ConversationListAdapter adapter;
    final int position;
    ConversationClickListener(ConversationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSafeClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, position);
        }
    }
}
