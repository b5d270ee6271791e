/*
 * Deferred setup for the drawing activity: it gives the message adapter the activity's message
 * list, then sets up the title bar.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

class DrawGuessInitRunnable implements Runnable {
    final ChatRoomDrawGuessActivity activity;

    DrawGuessInitRunnable(ChatRoomDrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageAdapter.setMessages(activity.messages);
        activity.initTitleBar();
    }
}
