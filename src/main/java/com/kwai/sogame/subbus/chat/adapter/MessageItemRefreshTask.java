/*
 * Deferred task that cancels the item's pending delayedStatusCheck on the UI handler. It then
 * rebinds the item with its current adapter, message and target info, unless any of these or the
 * context is missing.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.chat.components.clogic.base.AppContext;

class MessageItemRefreshTask implements Runnable {
      final MessageListItem item;
      MessageItemRefreshTask(MessageListItem item) {
          this.item = item;
      }

      @Override
      public void run() {
          AppContext.getUiHandler().removeCallbacks(item.delayedStatusCheck);
          if (item.adapter == null || item.message == null || item.adapter.getContext() == null) {
              return;
          }
          item.bind(item.adapter, item.message, item.targetInfo);
      }
  }
