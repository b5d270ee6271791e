/*
 * Singleton DAO for the chat message table behind MultiChatMessageDb, tagged with table type 1 in
 * change events.
 */
package app.core;

public class ChatMessageTableOneDao extends ChatMessageBaseDao {
    private static volatile ChatMessageTableOneDao instance = null;

    @Override
    public void clearTable() {
        clearAll();
    }

    /**
     * Double-checked locking on the volatile field creates one instance on first use.
     */
    public static ChatMessageTableOneDao getInstance() {
        if (instance == null) {
            synchronized (ChatMessageTableOneDao.class) {
                if (instance == null) {
                    instance = new ChatMessageTableOneDao();
                }
            }
        }
        return instance;
    }

    private ChatMessageTableOneDao() {
        super(new MultiChatMessageDb(),
                AppContext.getContext());
    }

    @Override
    protected int getTableType() {
        return 1;
    }

}
