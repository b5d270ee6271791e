/*
 * Runnable that removes the item's pending refreshRunnable from the main handler, then rebuilds
 * its bubble, but only while the item still has an adapter, a message and a context.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.chat.components.clogic.base.AppContext;

class ClearCallbackTask implements Runnable {
    final MessageListItem item;

    ClearCallbackTask(MessageListItem item) {
        this.item = item;
    }

    @Override
    public void run() {

        AppContext.getMainHandler().removeCallbacks(item.refreshRunnable);

        if (item.adapter != null && item.message != null && item.adapter.getContext3() != null) {
            item.setupBubble();
        }
    }
}
