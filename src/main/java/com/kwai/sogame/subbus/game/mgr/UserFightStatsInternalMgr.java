/*
 * Reads and updates per-opponent game statistics, using a local database through GameBiz and
 * refreshing it from the server. The lookup methods merge database rows with server results and
 * write back only the server stats for which RP.isMyFriend returns true. The win, lose and draw
 * methods first bump the local row, then, unless told to stay local, bulk-insert the server copy
 * when it shows at least one game played. All methods are static and blocking.
 */
package com.kwai.sogame.subbus.game.mgr;

import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.UserFightStat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对局管理内部类
 */

public class UserFightStatsInternalMgr {

    /**
     * 从数据库批量取对局记录
     */
    public static List<UserFightStat> getAllUserFightStatsFromDB(List<Long> targetIds) {
        final Map<Long, UserFightStat> usFightStatsMap = GameBiz.getAllUserFightStatAsMapFromDB();
        final List<UserFightStat> usFightStats = new ArrayList<>();
        // Returns every stored stat whatever targetIds holds, and null rather than an empty list
        // when the database map is null or empty.
        if (usFightStatsMap != null && usFightStatsMap.size() > 0) {
            Collection<UserFightStat> collection = usFightStatsMap.values();
            return new ArrayList<>(collection);
        }
        return null;
    }

    /**
     * 从DB获取全部，比拿用户缺失的，补齐
     */
    public static List<UserFightStat> getAllUserFightStatFromDBThenServer(List<Long> targetIds, boolean fixTail) {
        final Map<Long, UserFightStat> usFightStatsMap = GameBiz.getAllUserFightStatAsMapFromDB();
        final List<UserFightStat> usFightStats = new ArrayList<>();
        // Targets found in the database are taken from it in target order, and only the rest are
        // asked from the server: with targets [1, 2, 3] and stored rows for 1 and 3, the result
        // starts with those two and the server is asked for [2]. When the map is null or empty,
        // every target is requested.
        if (usFightStatsMap != null && usFightStatsMap.size() > 0) {
            List<Long> notExist = new ArrayList<>();
            for (Long targetId : targetIds) {
                if (!usFightStatsMap.containsKey(targetId)) {
                    notExist.add(targetId);
                } else {
                    usFightStats.add(usFightStatsMap.get(targetId));
                }
            }
            targetIds = notExist;
        }

        if (!targetIds.isEmpty()) {
            List<UserFightStat> serverUserFightStats = GameBiz.getFightGameStat(targetIds, 0);
            // Every server stat is appended to the result, but only those for friends are written
            // to the database, with fixTail passed through; the returned list is never null.
            if (serverUserFightStats != null && serverUserFightStats.size() > 0) {
                List<UserFightStat> serverUserFightStatExceptMyFriend = new ArrayList<>();
                for (UserFightStat serverUserFightStat : serverUserFightStats) {
                    if (RP.isMyFriend(serverUserFightStat.getTargetId())) {
                        serverUserFightStatExceptMyFriend.add(serverUserFightStat);
                    }
                }
                GameBiz.bulkInsertUserFightStatList(serverUserFightStatExceptMyFriend, fixTail);
                usFightStats.addAll(serverUserFightStats);
            }
        }
        return usFightStats;
    }

    /**
     * 从服务器或本地数据库中获取所有对局记录
     */
    public static Map<Long, UserFightStat> getAllUserFightStatMap(List<Long> targetIds) {
        List<UserFightStat> allUserFightStats = getAllUserFightStatFromDBThenServer(targetIds,
                false);
        if (allUserFightStats != null) {
            // Keyed by target id, so a later stat with the same id replaces an earlier one.
            Map<Long, UserFightStat> allUserFightStatsMap = new HashMap<>(allUserFightStats.size());
            for (UserFightStat userFightStat : allUserFightStats) {
                allUserFightStatsMap.put(userFightStat.getTargetId(), userFightStat);
            }
            return allUserFightStatsMap;
        } else {
            return null;
        }
    }

    /**
     * 从服务器或本地数据库中获取某个好友的对局记录
     */
    public static UserFightStat getUserFightStat(long id, boolean isCacheFirst) {
        // A server refresh runs only when isCacheFirst is false and the link can send; it stores
        // friends' stats only, and the answer is always read back from the database, so a
        // non-friend's server result is not returned.
        if (!isCacheFirst && KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            List<Long> targetIds = new ArrayList<>(1);
            targetIds.add(id);
            List<UserFightStat> serverUserFightStats = GameBiz.getFightGameStat(targetIds, 0);
            if (serverUserFightStats != null && serverUserFightStats.size() > 0) {
                List<UserFightStat> serverUserFightStatExceptMyFriend = new ArrayList<>();
                for (UserFightStat serverUserFightStat : serverUserFightStats) {
                    if (RP.isMyFriend(serverUserFightStat.getTargetId())) {
                        serverUserFightStatExceptMyFriend.add(serverUserFightStat);
                    }
                }
                GameBiz.bulkInsertUserFightStatList(serverUserFightStatExceptMyFriend, false);
            }
        }

        return GameBiz.getUserFightStatFromDB(id);
    }

    /**
     * 增加胜利局数，并同步服务器
     */
    public static void increaseGameWinCount(long targetId, boolean onlyDB) {
        // The local row is updated first: a row with 4 played and 2 won becomes 5 and 3, and a
        // missing row is inserted with 1 played and 1 won.
        UserFightStat ufs = GameBiz.getUserFightStatFromDB(targetId);
        if (ufs != null) {
            ufs.setPlayCount(ufs.getPlayCount() + 1);
            ufs.setWinCount(ufs.getWinCount() + 1);
            GameBiz.updateUserFightStat(ufs);
        } else {
            List<UserFightStat> insertList = new ArrayList<>(1);
            ufs = new UserFightStat();
            ufs.setTargetId(targetId);
            ufs.setPlayCount(1);
            ufs.setWinCount(1);
            insertList.add(ufs);
            GameBiz.bulkInsertUserFightStatList(insertList, true);
        }

        // Unless onlyDB is set, the server stat for this target is bulk-inserted with fixTail
        // true, but only when its first entry shows at least one game played, so a server record
        // with zero games is never written.
        if (!onlyDB) {
            List<Long> targetIds = new ArrayList<>();
            targetIds.add(targetId);
            List<UserFightStat> serverUserFightStats = GameBiz.getFightGameStat(targetIds, 0);
            if (serverUserFightStats != null && serverUserFightStats.size() > 0) {
                if (serverUserFightStats.get(0).getPlayCount() > 0) {
                    GameBiz.bulkInsertUserFightStatList(serverUserFightStats, true);
                }
            }
        }
    }

    /**
     * 增加失败局数
     */
    public static void increaseGameLoseCount(long targetId, boolean onlyDB) {
        // Same flow as increaseGameWinCount, but lose and play counts grow; a missing row starts
        // at 1 lost and 1 played.
        UserFightStat ufs = GameBiz.getUserFightStatFromDB(targetId);
        if (ufs != null) {
            ufs.setLoseCount(ufs.getLoseCount() + 1);
            ufs.setPlayCount(ufs.getPlayCount() + 1);
            GameBiz.updateUserFightStat(ufs);
        } else {
            List<UserFightStat> insertList = new ArrayList<>(1);
            ufs = new UserFightStat();
            ufs.setTargetId(targetId);
            ufs.setLoseCount(1);
            ufs.setPlayCount(1);
            insertList.add(ufs);
            GameBiz.bulkInsertUserFightStatList(insertList, true);
        }

        if (!onlyDB) {
            List<Long> targetIds = new ArrayList<>();
            targetIds.add(targetId);
            List<UserFightStat> serverUserFightStats = GameBiz.getFightGameStat(targetIds, 0);
            if (serverUserFightStats != null && serverUserFightStats.size() > 0) {
                if (serverUserFightStats.get(0).getPlayCount() > 0) {
                    GameBiz.bulkInsertUserFightStatList(serverUserFightStats, true);
                }
            }
        }
    }

    /**
     * 增加和局局数
     */
    public static void increaseGameDrawCount(long targetId, boolean onlyDB) {
        // Same flow for draws: draw and play counts each grow by one, and the server copy is
        // fetched afterwards unless onlyDB is set.
        UserFightStat ufs = GameBiz.getUserFightStatFromDB(targetId);
        if (ufs != null) {
            ufs.setDrawCount(ufs.getDrawCount() + 1);
            ufs.setPlayCount(ufs.getPlayCount() + 1);
            GameBiz.updateUserFightStat(ufs);
        } else {
            List<UserFightStat> insertList = new ArrayList<>(1);
            ufs = new UserFightStat();
            ufs.setTargetId(targetId);
            ufs.setPlayCount(1);
            ufs.setDrawCount(1);
            insertList.add(ufs);
            GameBiz.bulkInsertUserFightStatList(insertList, true);
        }

        if (!onlyDB) {
            List<Long> targetIds = new ArrayList<>();
            targetIds.add(targetId);
            List<UserFightStat> serverUserFightStats = GameBiz.getFightGameStat(targetIds, 0);
            if (serverUserFightStats != null && serverUserFightStats.size() > 0) {
                if (serverUserFightStats.get(0).getPlayCount() > 0) {
                    GameBiz.bulkInsertUserFightStatList(serverUserFightStats, true);
                }
            }
        }
    }

    /**
     * 清除掉对应的对局记录
     */
    public static void deleteUserFightStat(final long targetId, boolean localOnly) {
        // The deletion itself, and what localOnly limits, is left to GameBiz.
        GameBiz.deleteUserFightStat(targetId, localOnly);
    }

}
