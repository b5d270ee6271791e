package app.core;

import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.subbus.chat.data.ChatExtraData;

import java.util.List;

/**
 * Session list view: shows sessions, per-target results and follow changes.
 */
public interface SessionListView {

    void showSessions(List<ChatExtraData> data);

    void onResult(GenericResult<Integer> result, long targetId);

    void onFollowChanged(long id, boolean isAttention);

    com.trello.rxlifecycle2.LifecycleTransformer getLifecycle();
}
