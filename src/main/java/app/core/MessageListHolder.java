/*
 * Wraps a list of CancelMessageData; the constructor replaces the initial empty list with the
 * argument, even when it is null.
 */
package app.core;

import com.kwai.sogame.subbus.chat.data.CancelMessageData;

import java.util.ArrayList;
import java.util.List;

public class MessageListHolder {
    public List<CancelMessageData> messages = new ArrayList<>();

    public MessageListHolder(List<CancelMessageData> messages) {
        this.messages = messages;
    }
}
