/*
 * Deferred task that cancels the item's pending attachStatusCheck on the UI handler and then
 * rebuilds its bubble. It skips the rebuild when the adapter, message or context is missing.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.chat.components.clogic.base.AppContext;

class MessageItemHideTask implements Runnable {
      final MessageListItem item;

      MessageItemHideTask(MessageListItem item) {
          this.item = item;
      }

      @Override
      public void run() {
          AppContext.getUiHandler().removeCallbacks(item.attachStatusCheck);
          if (item.adapter == null || item.message == null || item.adapter.getContext() == null) {
              return;
          }
          item.setupBubble();
      }
  }
