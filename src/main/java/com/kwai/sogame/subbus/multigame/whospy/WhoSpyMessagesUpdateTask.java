package com.kwai.sogame.subbus.multigame.whospy;

/**
 * Posted after new room messages were merged: hands the merged list to the adapter and scrolls to
 * the newest message.
 */
class WhoSpyMessagesUpdateTask implements Runnable {

    final WhoSpyActivity activity;

    WhoSpyMessagesUpdateTask(WhoSpyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageAdapter.setMessages(activity.messages);
        activity.scrollToBottom();
    }
}
