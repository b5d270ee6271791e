/*
 * Display contract for game actions in a chat room: one callback takes a typed room-list result
 * and another takes an untyped action result. bindUntilEvent ties streams to activity lifecycle
 * events.
 */
package app.core;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ChatRoomGameView {

    void showGameResult(PbResult<ChatRoomListResult> result);

    void showGameAction(PbResult result);

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);
}
