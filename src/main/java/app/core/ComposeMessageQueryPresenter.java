/*
 * Loads the chat messages for the view's target on the view's work thread and pushes them to the
 * view's adapter, then tells the view the data changed. A volatile flag keeps a second query from
 * being posted while one is pending, and resetQueryState clears it from outside. Paging is not
 * supported: loadMore and release do nothing and hasMore reports false.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;

import java.util.List;

public class ComposeMessageQueryPresenter extends BasePresenter{
    protected volatile boolean queryInProgress = false;

    public ComposeMessageQueryPresenter(ConversationView view) {
        super(view);
    }

    @Override
    public void startQueryChatMessage() {
        Logger.d("ComposeMessageFragment startQueryChatMessage");
        // Without a view or work thread there is nowhere to run the query, so the method returns
        // with the flag untouched.
        if (viewRef == null || viewRef.get() == null || viewRef.get().getWorkThread() == null) {
            return;
        }

        viewRef.get().resetView();
        // The view is reset even when a query is already pending, but no second query is posted.
        if (!queryInProgress) {
            queryInProgress = true;
            // postAtFrontOfQueue puts this query ahead of any work already waiting on that
            // handler.
            viewRef.get().getWorkThread().getHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (viewRef == null || viewRef.get() == null) {
                        queryInProgress = false;
                        return;
                    }
                    List<ChatMessageData> infos = ChatRoomBiz.pullOldMessages(viewRef.get().getTarget(), 0L, Long.MAX_VALUE, 40);
                    // The flag is cleared right after the pull and before delivery, so a new query
                    // may be posted while setData is still running.
                    queryInProgress = false;
                    if (infos != null && infos.size() > 0) {
                        // The view is rechecked before each call because it can go away while the
                        // pull runs on the work thread.
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().getAdapter().setData(infos);
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().onDataUpdated("QueryData");
                    }
                }
            });
        }
    }

    @Override
    public void refresh() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().resetView();
    }

    @Override
    public void resetQueryState() {
        queryInProgress = false;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
