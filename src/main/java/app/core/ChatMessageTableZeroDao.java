/*
 * Singleton DAO for the chat message table behind SingleChatMessageDb, tagged with table type 0 in
 * change events.
 */
package app.core;

public class ChatMessageTableZeroDao extends ChatMessageBaseDao {
    private static volatile ChatMessageTableZeroDao instance = null;

    @Override
    public void clearTable() {
        clearAll();
    }


    /**
     * Built lazily and only once, under the class lock, with the application context.
     */
    public static ChatMessageTableZeroDao getInstance() {
        if (instance == null) {
            synchronized (ChatMessageTableZeroDao.class) {
                if (instance == null) {
                    instance = new ChatMessageTableZeroDao();
                }
            }
        }
        return instance;
    }

    private ChatMessageTableZeroDao() {
        super(new SingleChatMessageDb(),
                AppContext.getContext());
    }

    @Override
    protected int getTableType() {
            return 0;
    }

}
