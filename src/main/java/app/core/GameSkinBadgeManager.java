/*
 * Keeps the set of game ids that carry a skin badge in memory and mirrors it into key-value rows
 * of type 35. One lazily created instance holds the set. loadFromCache fills it from stored rows,
 * addBadges merges the ids of an ImGameBadge.SkinBadge and rewrites the stored rows, and
 * removeGameId drops one id from both. Each of these three hands its work to
 * ThreadPoolManager.executeShort, so the change happens in that task rather than in the caller.
 * Adding and removing lock the set so that a rewrite and a removal do not interleave.
 */
package app.core;

import com.kuaishou.im.game.nano.ImGameBadge;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 小红点管理
 *
 * 35 为皮肤小红点记录的存储类型
 */
public class GameSkinBadgeManager {

    private static final String TAG = "GameSkinKvtManager";
    /**
     * Volatile so that the instance published by the double-checked locking in getInstance is seen
     * fully built by other threads.
     */
    private static volatile GameSkinBadgeManager instance;
    /**
     * A sorted, thread-safe set with no duplicates. Adding the same game id twice keeps one entry,
     * and adding a null id throws NullPointerException.
     */
    private final Set<String> gameIds = new ConcurrentSkipListSet<>();

    private GameSkinBadgeManager() {

    }

    public void loadFromCache(){
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                // Each stored row's key is a game id. A null list leaves the set unchanged, and
                // ids already present stay.
                List<KvtItem> list = KeyValueQueries.queryByType(35);
                if (list != null){
                    for (KvtItem kvtItem : list){
                        gameIds.add(kvtItem.getKey());
                    }
                }
            }
        });
    }

    public static GameSkinBadgeManager getInstance() {
        if (instance == null) {
            synchronized (GameSkinBadgeManager.class) {
                if (instance == null) {
                    instance = new GameSkinBadgeManager();
                }
            }
        }
        return instance;
    }

    public void addBadges(final ImGameBadge.SkinBadge badge){
        if (badge == null) return;
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                synchronized (gameIds){
                    Logger.d(TAG, "badge array=[" + StringUtils.join(badge.gameId, ";") + "]");
                    for (String gameId : badge.gameId) {
                        gameIds.add(gameId);
                    }
                    Logger.d(TAG, "badge set=["+StringUtils.join(gameIds, ";")+"]");
                    List<KvtItem> list = new ArrayList<>();
                    for (String gameId : gameIds){
                        list.add(new KvtItem(gameId, "", 35));
                    }
                    // All type-35 rows are deleted and the whole set is saved again, so the store
                    // ends up holding exactly the set's ids, including those added earlier.
                    KeyValueQueries.deleteByType(35, false);
                    KeyValueQueries.saveAll(list);
                }
            }
        });
    }

    /**
     * Returns the live set itself, so callers see later asynchronous changes, and any change they
     * make is not written to the store.
     */
    public Set<String> getGameIds(){
        return gameIds;
    }

    /**
     * The synchronized modifier only covers queuing the task. The removal runs later under the
     * gameIds lock, and the stored row is deleted only if a query finds it.
     */
    public synchronized void removeGameId(final String gameId){
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                synchronized (gameIds){
                    if (gameIds.contains(gameId)){
                        gameIds.remove(gameId);
                    }
                    if (KeyValueQueries.queryByTypeAndKey(35, gameId) != null) {
                        KeyValueQueries.deleteByKey(35, gameId);
                    }
                }
            }
        });
    }
}
