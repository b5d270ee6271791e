/*
 * Display contract for the chat input area: it sends an attachment, shows room background info,
 * toggles input and the loading state, and binds Rx lifecycle.
 */
package app.core;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ChatRoomInputView {

    void sendAttachment(Attachment att);

    void showRoomInfo(ChatRoomBackgroundList roomBackground);

    void setInputEnabled(boolean enabled);

    <T> LifecycleTransformer<T> bindLifecycle();

    void setLoading(boolean loading);
}
