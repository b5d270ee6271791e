/*
 * Mutable holder for chat room settings: an enabled flag, a status code, a count, a name and a
 * title, each with a getter and a setter. Before any setter runs, the values are false, 0 and
 * null.
 */
package com.kwai.sogame.subbus.chatroom.data;

public class ChatRoomSettings {
    private boolean enabled;
    private int status;
    private int count;
    private String name;
    private String title;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
