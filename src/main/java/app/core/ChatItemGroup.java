/*
 * Pairs a label with a list of CustomChatData items; the constructor stores both references, which
 * the getters and public fields expose unchanged.
 */
package app.core;

import com.kwai.sogame.subbus.chat.data.CustomChatData;

import java.util.List;

public class ChatItemGroup {
    public String label;
    public List<CustomChatData> items;

    public ChatItemGroup(String label, List<CustomChatData> items) {
        this.label = label;
        this.items = items;
    }

    public String getLabel() {
        return label;
    }

    public List<CustomChatData> getItems() {
        return items;
    }
}
