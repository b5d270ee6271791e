/*
 * Presenter whose query loads older chat-room messages on the chat client's handler thread. A flag
 * ensures only one query task is queued at a time. QueryMessagesTask clears the flag after its
 * pull, and resetQueryFlag clears it from outside.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chat.contract.ChatSessionView;

public class ComposeMessagePresenter3 extends BaseMessagePresenter {
    /**
     * Volatile because it is set on the caller's thread and cleared on the handler thread.
     */
    protected volatile boolean queryPending = false;


    public ComposeMessagePresenter3(ChatSessionView view) {
        super(view);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void startQuery() {
        Logger.d("ComposeMessageFragment startQueryChatMessage");
        if (this.viewRef != null
                && this.viewRef.get() != null
                && this.viewRef.get().getChatClient() != null) {

            this.viewRef.get().onFinish();

            if (!queryPending) {
                queryPending = true;
                // Posted at the front of the queue so the query runs before other pending work on
                // that handler.
                this.viewRef.get().getChatClient().getHandler().postAtFrontOfQueue(new QueryMessagesTask(this));
            }
        }
    }

    @Override
    public void onPause() {
        if (this.viewRef != null && this.viewRef.get() != null) {
            this.viewRef.get().onFinish();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void resetQueryFlag() {
        this.queryPending = false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }
}
