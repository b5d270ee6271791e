/*
 * Runnable that removes the item's pending sendTimeoutCheck from the main handler, then rebinds
 * the item with its own adapter, message, target and profile while adapter, message and context
 * are still present.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.chat.components.clogic.base.AppContext;

class RefreshItemTask implements Runnable {

    final MessageListItem item;
    RefreshItemTask(MessageListItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        AppContext.getMainHandler().removeCallbacks(item.sendTimeoutCheck);

        if (item.adapter != null && item.message != null && item.adapter.getContext3() != null) {
            item.bind(item.adapter, item.message, item.targetInfo, item.profileCore);
        }
    }
}
