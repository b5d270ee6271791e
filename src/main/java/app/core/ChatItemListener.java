/*
 * Callbacks told when a chat extra data item is added, removed or updated.
 */
package app.core;

import com.kwai.sogame.subbus.chat.data.ChatExtraData;

public interface ChatItemListener {

    void onItemAdded(ChatExtraData item);

    void onItemRemoved(ChatExtraData item);

    void onItemUpdated(ChatExtraData item);
}
