package com.kwai.sogame.subbus.chat.cloud;

/**
 * Holds the unread totals of the conversation list for the badges outside it: the unread count of
 * chats, that of system conversations, and whether muted conversations hold unread mentions. The
 * conversation list sets them each time it counts its items.
 */
public class ConversationManager {

    private static volatile ConversationManager sInstance;

    private volatile int chatUnread;
    private volatile int systemUnread;
    private volatile boolean muted;
    private volatile boolean registered;

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        if (sInstance == null) {
            synchronized (ConversationManager.class) {
                if (sInstance == null) {
                    sInstance = new ConversationManager();
                }
            }
        }
        return sInstance;
    }

    /** Called once at app start; the counts start at zero until the conversation list is counted. */
    public void register() {
        if (!registered) {
            registered = true;
            chatUnread = 0;
            systemUnread = 0;
            muted = false;
        }
    }

    public int getTotalUnread() {
        return chatUnread + systemUnread;
    }

    public int getChatUnread() {
        return chatUnread;
    }

    public void setChatUnread(int chatUnread) {
        this.chatUnread = chatUnread;
    }

    public int getSystemUnread() {
        return systemUnread;
    }

    public void setSystemUnread(int systemUnread) {
        this.systemUnread = systemUnread;
    }

    /** True when muted conversations hold unread mentions, which show as a dot without a count. */
    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
