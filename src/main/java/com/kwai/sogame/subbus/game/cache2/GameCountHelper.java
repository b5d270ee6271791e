/*
 * Reads and updates per-user fight records, combining the record cache behind GameBiz with server
 * statistics. getCountsList returns cached records first and asks the server only for the rest,
 * and getCountMap re-keys that list by target id. The three record methods share one shape. Each
 * bumps two counters on the cached record, or saves a fresh record with both set to 1. Then, when
 * needServer is false, it fetches the user's stats and saves them if they show any plays.
 */
package com.kwai.sogame.subbus.game.cache2;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.FightRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCountHelper {

    /**
     *  获取列表型计数-如获取多个好友的游戏战绩
     */
    public static List<FightRecord> getCountsList(List<Long> userList, boolean forceServer) {
        // Cached records keyed by user id; when this is null or empty, every requested id goes to
        // the server.
        Map<Long, FightRecord> map = GameBiz.getFightRecordMap();
        List<FightRecord> userIds = new ArrayList<>();
        // Ids already cached go straight into the result in input order, and the rest are gathered
        // so that only they are requested; a duplicated cached id is added once per occurrence.
        if (map != null && map.size() > 0) {
            List<Long> tempIds = new ArrayList<>();
            for (Long id : userList) {
                if (!map.containsKey(id)) {
                    tempIds.add(id);
                } else {
                    userIds.add(map.get(id));
                }
            }
            // From here userList holds only the misses; for ids [1, 2, 3] with 2 cached, the
            // result starts as [record 2] and [1, 3] is requested.
            userList = tempIds;
        }
        if (!userList.isEmpty()) {
            List<FightRecord> list = GameBiz.getFightGameStat(userList, 0);
            if (list != null && list.size() > 0) {
                List<FightRecord> tempList = new ArrayList<>();
                for (FightRecord info : list) {
                    // Only records of friends or the current user are written to the cache, with
                    // forceServer passed through, but every fetched record is returned, friend or
                    // not.
                    if (RelationUtils.isFriendOrSelf(info.getTargetId())) {
                        tempList.add(info);
                    }
                }
                GameBiz.saveFightRecords(tempList, forceServer);
                userIds.addAll(list);
            }
        }
        // Cached hits come first, followed by server results; an id the server does not return is
        // simply absent.
        return userIds;
    }

    /**
     *  获取列表型计数-如获取多个好友的游戏战绩
     */
    public static Map<Long, FightRecord> getCountMap(List<Long> userList) {
        List<FightRecord> countList = getCountsList(userList, false);
        if (countList != null) {
            Map<Long, FightRecord> map = new HashMap<>(countList.size());
            for (FightRecord count : countList) {
                // Keyed by target id, so a later record with the same id replaces an earlier one;
                // a list [A(1), B(2)] gives {1: A, 2: B}.
                map.put(count.getTargetId(), count);
            }
            return map;
        }
        return null;
    }

    /**
     *  计数+1 动作——战绩
     */
    public static void recordPlayCount(long userId, boolean needServer) {
        FightRecord count = GameBiz.getFightRecord(userId);
        if (count != null) {
            // Existing record: play and win counts each rise by one (4 plays and 2 wins become 5
            // and 3), and the same object is saved back.
            count.setPlayCount(count.getPlayCount() + 1);
            count.setWinCount(count.getWinCount() + 1);
            GameBiz.saveFightRecord(count);
        } else {
            // No cached record: a new one for this user starts with play and win counts at 1 and
            // is saved through the list variant with true as its flag.
            List<FightRecord> countLis = new ArrayList<>(1);
            FightRecord record = new FightRecord();
            record.setTargetId(userId);
            record.setPlayCount(1);
            record.setWinCount(1);
            countLis.add(record);
            GameBiz.saveFightRecords(countLis, true);
        }
        // When needServer is false, the user's statistics are fetched afterwards; if the first
        // returned record shows at least one play, the whole fetched list is saved with true.
        if (!needServer) {
            List<Long> userLis = new ArrayList<>();
            userLis.add(userId);
            List<FightRecord> records = GameBiz.getFightGameStat(userLis, 0);
            if (records != null && records.size() > 0) {
                FightRecord fightRecord = records.get(0);
                if (fightRecord.getPlayCount() > 0) {
                    GameBiz.saveFightRecords(records, true);
                }
            }
        }
    }

    /**
     *  计数+1 动作——战绩
     */
    public static void recordWinCount(long userId, boolean needServer) {
        FightRecord count = GameBiz.getFightRecord(userId);
        if (count != null) {
            // Existing record: lose and play counts each rise by one.
            count.setLoseCount(count.getLoseCount() + 1);
            count.setPlayCount(count.getPlayCount() + 1);
            GameBiz.saveFightRecord(count);
        } else {
            List<FightRecord> countLis = new ArrayList<>(1);
            FightRecord record = new FightRecord();
            record.setTargetId(userId);
            // New record starts with lose and play counts at 1.
            record.setLoseCount(1);
            record.setPlayCount(1);
            countLis.add(record);
            GameBiz.saveFightRecords(countLis, true);
        }
        // Same server follow-up as recordPlayCount.
        if (!needServer) {
            List<Long> userLis = new ArrayList<>();
            userLis.add(userId);
            List<FightRecord> records = GameBiz.getFightGameStat(userLis, 0);
            if (records != null && records.size() > 0) {
                FightRecord fightRecord = records.get(0);
                if (fightRecord.getPlayCount() > 0) {
                    GameBiz.saveFightRecords(records, true);
                }
            }
        }
    }

    /**
     *  计数+1 动作——战绩
     */
    public static void recordLoseCount(long userId, boolean needServer) {
        FightRecord count = GameBiz.getFightRecord(userId);
        if (count != null) {
            // Existing record: draw and play counts each rise by one.
            count.setDrawCount(count.getDrawCount() + 1);
            count.setPlayCount(count.getPlayCount() + 1);
            GameBiz.saveFightRecord(count);
        } else {
            List<FightRecord> countLis = new ArrayList<>(1);
            FightRecord record = new FightRecord();
            record.setTargetId(userId);
            record.setPlayCount(1);
            // New record starts with play and draw counts at 1.
            record.setDrawCount(1);
            countLis.add(record);
            GameBiz.saveFightRecords(countLis, true);
        }
        // Same server follow-up as recordPlayCount.
        if (!needServer) {
            List<Long> userLis = new ArrayList<>();
            userLis.add(userId);
            List<FightRecord> records = GameBiz.getFightGameStat(userLis, 0);
            if (records != null && records.size() > 0) {
                FightRecord fightRecord = records.get(0);
                if (fightRecord.getPlayCount() > 0) {
                    GameBiz.saveFightRecords(records, true);
                }
            }
        }
    }

    public static void recordCount(long userId, boolean needServer) {
        // Unlike the three methods above, this leaves all counting to GameBiz.updateCount.
        GameBiz.updateCount(userId, needServer);
    }
    
}
