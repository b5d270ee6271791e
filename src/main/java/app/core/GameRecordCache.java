/*
 * Reads and updates per-user game statistics, combining GameBiz's local cache with server queries
 * made through GameBiz.queryUserStats. Lookups return cached stats where present and query the
 * rest. Only stats whose target is a friend or the current user are written back to the cache. The
 * record methods first bump the local counters, then, unless requestMustNow is true, fetch the
 * server copy and save it.
 */
package app.core;

import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.game.data.UserStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameRecordCache {

    /**
     * Returns all cached stats as a new list, or null when the cache map is null or empty.
     */
    public static List<UserStat> getGameRecords(List<Long> uidList) {
        Map<Long, UserStat> map = GameBiz.getCachedUserStats();
        List<UserStat> resultList = new ArrayList<>();
        if(map != null && map.size() > 0) {
            return new ArrayList<>(map.values());
        }
        return null;
    }

    /**
     * Splits uidList into ids already cached, whose stats go straight into the result, and ids
     * still to query; with an empty or null cache every id is queried. uidList must be non-null.
     * For example, ids 1, 2, 3 with 2 cached query 1 and 3 and return stat 2 followed by the
     * server's stats. If only 1 is a friend, only stat 1 is saved, yet stat 3 is still returned.
     * The result is never null.
     */
    public static List<UserStat> loadGameRecords(List<Long> uidList, boolean requestMustNow) {
        Map<Long, UserStat> map = GameBiz.getCachedUserStats();
        List<UserStat> resultList = new ArrayList<>();
        if(map != null && map.size() > 0) {
            List<Long> needLoadList = new ArrayList<>();
            for(Long uid : uidList) {
                if(!map.containsKey(uid)) {
                    needLoadList.add(uid);
                } else {
                    resultList.add(map.get(uid));
                }
            }
            uidList = needLoadList;
        }

        if(!uidList.isEmpty()) {
            List<UserStat> list = GameBiz.queryUserStats(uidList, 0);
            if(list != null && list.size() > 0) {
                List<UserStat> friendOrMeList = new ArrayList<>();
                for (UserStat userStat : list) {
                    if(RelationUtils.isFriendOrMe(userStat.getTargetId())) {
                        friendOrMeList.add(userStat);
                    }
                }

                // requestMustNow is passed straight through to saveUserStats.
                GameBiz.saveUserStats(friendOrMeList, requestMustNow);
                resultList.addAll(list);
            }
        }
        return resultList;
    }

    /**
     * Keys the loadGameRecords result by target id, so a repeated id keeps its last stat; it calls
     * loadGameRecords with requestMustNow false.
     */
    public static Map<Long, UserStat> getGameRecordMap(List<Long> uidList) {
        List<UserStat> list = loadGameRecords(uidList, false);
        if(list != null) {
            Map<Long, UserStat> resultMap = new HashMap<>(list.size());
            for(UserStat userStat : list) {
                resultMap.put(userStat.getTargetId(), userStat);
            }
            return resultMap;
        }
        return null;
    }

    /**
     * With requestMustNow false and an active link, queries the server for uid and saves the
     * result if it belongs to a friend or the current user. The return value always comes from
     * GameBiz.getUserStat afterwards, so a server stat that was not saved is not reflected. With
     * requestMustNow true, no query runs.
     */
    public static UserStat fetchGameRecord(long uid,boolean requestMustNow) {
        if (!requestMustNow) {
            if (KwaiLinkManager.getInstance().isLinked()) {

                List<Long> uidList = new ArrayList<>(1);
                uidList.add(uid);
                List<UserStat> list = GameBiz.queryUserStats(uidList, 0);
                if(list != null && list.size() > 0) {
                    List<UserStat> friendOrMeList = new ArrayList<>();
                    for (UserStat userStat : list) {
                        if(RelationUtils.isFriendOrMe(userStat.getTargetId())) {
                            friendOrMeList.add(userStat);
                        }
                    }

                    GameBiz.saveUserStats(friendOrMeList, false);
                }
            }
        }

        return GameBiz.getUserStat(uid);
    }

    /**
     * Adds one to both the play and win counts of the cached stat, or saves a new stat with 1 and
     * 1; for example, 4 plays and 2 wins become 5 and 3.
     */
    public static void recordPlayCount(long targetId, boolean requestMustNow) {
        UserStat userStat = GameBiz.getUserStat(targetId);
        if(userStat != null) {
            userStat.setPlayCount(userStat.getPlayCount() + 1);
            userStat.setWinCount(userStat.getWinCount() + 1);
            GameBiz.updateUserStat(userStat);
        } else {
            List<UserStat> list = new ArrayList<>(1);
            UserStat newUserStat = new UserStat();
            newUserStat.setTargetId(targetId);
            newUserStat.setPlayCount(1);
            newUserStat.setWinCount(1);
            list.add(newUserStat);
            GameBiz.saveUserStats(list, true);
        }

        // Unless requestMustNow is true, queries the server for targetId and saves its list only
        // when the first entry's play count is positive, so a server record with no plays is not
        // saved.
        if(!requestMustNow) {
            List<Long> uidList = new ArrayList<>();
            uidList.add(targetId);
            List<UserStat> list = GameBiz.queryUserStats(uidList, 0);
            if(list != null && list.size() > 0) {
                if(list.get(0).getPlayCount() > 0) {
                    GameBiz.saveUserStats(list, true);
                }
            }
        }
    }

    /**
     * Same flow as recordPlayCount, but the lose and play counts each rise by one.
     */
    public static void recordEventE(long targetId, boolean requestMustNow) {
        UserStat userStat = GameBiz.getUserStat(targetId);
        if(userStat != null) {
            userStat.setLoseCount(userStat.getLoseCount() + 1);
            userStat.setPlayCount(userStat.getPlayCount() + 1);
            GameBiz.updateUserStat(userStat);
        } else {
            List<UserStat> list = new ArrayList<>(1);
            UserStat newUserStat = new UserStat();
            newUserStat.setTargetId(targetId);
            newUserStat.setLoseCount(1);
            newUserStat.setPlayCount(1);
            list.add(newUserStat);
            GameBiz.saveUserStats(list, true);
        }

        if(!requestMustNow) {
            List<Long> uidList = new ArrayList<>();
            uidList.add(targetId);
            List<UserStat> list = GameBiz.queryUserStats(uidList, 0);
            if(list != null && list.size() > 0) {
                if(list.get(0).getPlayCount() > 0) {
                    GameBiz.saveUserStats(list, true);
                }
            }
        }
    }

    /**
     * Same flow again, but the draw and play counts each rise by one.
     */
    public static void recordEventD(long targetId, boolean requestMustNow) {
        UserStat userStat = GameBiz.getUserStat(targetId);
        if(userStat != null) {
            userStat.setDrawCount(userStat.getDrawCount() + 1);
            userStat.setPlayCount(userStat.getPlayCount() + 1);
            GameBiz.updateUserStat(userStat);
        } else {
            List<UserStat> list = new ArrayList<>(1);
            UserStat newUserStat = new UserStat();
            newUserStat.setTargetId(targetId);
            newUserStat.setPlayCount(1);
            newUserStat.setDrawCount(1);
            list.add(newUserStat);
            GameBiz.saveUserStats(list, true);
        }

        if(!requestMustNow) {
            List<Long> uidList = new ArrayList<>();
            uidList.add(targetId);
            List<UserStat> list = GameBiz.queryUserStats(uidList, 0);
            if(list != null && list.size() > 0) {
                if(list.get(0).getPlayCount() > 0) {
                    GameBiz.saveUserStats(list, true);
                }
            }
        }
    }

    /**
     * Delegates to GameBiz.refreshUserStat with both arguments unchanged.
     */
    public static void refreshGameRecord(long targetId,boolean requestMustNow){
        GameBiz.refreshUserStat(targetId,requestMustNow);
    }
}
