/*
 * Pairs a text String with an int type code in private fields that are set once and read through
 * getters.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomTypedEvent {

    /**
     * Named values for type; the constructor keeps any int it is given, not only these two.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_OTHER = 1;

    private String text;
    private int type;

    public ChatRoomTypedEvent(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
