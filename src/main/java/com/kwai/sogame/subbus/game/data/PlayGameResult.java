/*
 * Converts a server game-result response into a plain object that the client reads through
 * getters. The constructor copies scalar fields straight across and turns each repeated field into
 * a list. It builds nested UserWinCount, ResultTip, GameLevelChangeInfo and GameAdInfo objects
 * when their parts are present. The getters return the live lists, so a caller that changes a
 * returned list changes this object's state.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameLevel;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;
import java.util.List;

public class PlayGameResult {
    private String gameId;
    private String roomId;
    private int resultType;
    private String score;
    private String unit;
    private boolean newRecord;
    private String beatRatio;
    private String playCount;
    private String recordTip;
    /**
     * Only the winners' user ids are kept; each becomes a ProfileCore with nothing else filled in.
     */
    private List<ProfileCore> victorys = new ArrayList<>();
    /**
     * Holds one entry per server result state, in the order the server sent them; the initial
     * capacity of two is only a sizing hint.
     */
    private ArrayList<UserWinCount> userWinCountList = new ArrayList<>(2);
    private ArrayList<String> tipList = new ArrayList<>(2);
    private ArrayList<ResultTip> labelResultTips = new ArrayList<>();
    private ArrayList<ResultTip> userResultTips = new ArrayList<>();
    private ArrayList<String> teamResults = new ArrayList<>();
    /**
     * This field and gameAdInfo stay null when the response lacks the matching part, so callers
     * must null-check them.
     */
    private GameLevelChangeInfo gameLevelChangeInfo;
    private GameAdInfo gameAdInfo;

    public PlayGameResult(ImGameResult.GameResultResponse result) {
        // A null response gives an empty result: lists stay empty, strings stay null, resultType
        // is 0 and newRecord is false.
        if (result != null) {
            // Each guard skips a missing or empty repeated field, so the matching list stays empty
            // instead of the loop failing.
            if (result.victory != null && result.victory.user != null && result.victory.user.length > 0) {
                for (ImBasic.User user : result.victory.user) {
                    ProfileCore pc = new ProfileCore();
                    pc.setUserId(user.uid);
                    victorys.add(pc);
                }
            }
            roomId = result.roomId;
            gameId = result.gameId;
            resultType = result.result;
            score = result.score;
            unit = result.unit;
            newRecord = result.setRecord;
            beatRatio = result.beatRatio;
            playCount = result.playCount;
            recordTip = result.recordTip;
            if (result.resultList != null && result.resultList.length > 0) {
                for (ImGameResult.ResultState res : result.resultList) {
                    // An entry is added even when a state has no user; that UserWinCount has a
                    // null profile and a win count of 0.
                    userWinCountList.add(new UserWinCount(res));
                }
            }
            if (result.tips != null && result.tips.length > 0) {
                for (String s : result.tips) {
                    // Strings are copied as given, with no filtering.
                    tipList.add(s);
                }
            }

            if (result.resultTips != null && result.resultTips.length > 0) {
                for (ImGameResult.ResultTip rt : result.resultTips) {
                    // Label tips and per-user tips come from two separate response arrays and are
                    // kept in separate lists.
                    labelResultTips.add(new ResultTip(rt));
                }
            }

            if (result.resultTipsForUser != null && result.resultTipsForUser.length > 0) {
                for (ImGameResult.ResultTip rt : result.resultTipsForUser) {
                    userResultTips.add(new ResultTip(rt));
                }
            }

            if (result.teamResultShow != null && result.teamResultShow.length > 0) {
                for (String s : result.teamResultShow) {
                    teamResults.add(s);
                }
            }

            if (result.levelChangeInfo != null) {
                gameLevelChangeInfo = new GameLevelChangeInfo(result.levelChangeInfo);
            }

            if (result.gameAd != null) {
                gameAdInfo = new GameAdInfo(result.gameAd);
            }
        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getResultType() {
        return resultType;
    }

    public String getScore() {
        return score;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isNewRecord() {
        return newRecord;
    }

    public String getBeatRatio() {
        return beatRatio;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getRecordTip() {
        return recordTip;
    }

    /**
     * Replaces the list reference outright, so the list built by the constructor is dropped; a
     * null argument makes getVictorys return null.
     */
    public void setVictorys(List<ProfileCore> victorys) {
        this.victorys = victorys;
    }

    public List<ProfileCore> getVictorys() {
        return victorys;
    }

    public ArrayList<UserWinCount> getUserWinCountList() {
        return userWinCountList;
    }

    public ArrayList<String> getTipList() {
        return tipList;
    }

    public ArrayList<ResultTip> getLabelResultTips() {
        return labelResultTips;
    }

    public ArrayList<ResultTip> getUserResultTips() {
        return userResultTips;
    }

    public ArrayList<String> getTeamResults() {
        return teamResults;
    }

    public GameLevelChangeInfo getGameLevelChangeInfo() {
        return gameLevelChangeInfo;
    }

    public GameAdInfo getGameAdInfo() {
        return gameAdInfo;
    }

    /**
     * Pairs a user, known only by id, with that user's win count from one result state.
     */
    public static class UserWinCount {
        private Profile profile;
        private int winCount;

        public UserWinCount(ImGameResult.ResultState resultState) {
            // When the state or its user is missing, both fields keep their defaults: a null
            // profile and zero wins.
            if (resultState != null && resultState.user != null) {
                Profile profile = new Profile();
                profile.setUserId(resultState.user.uid);
                this.profile = profile;
                this.winCount = resultState.winCount;
            }
        }

        public Profile getProfile() {
            return profile;
        }

        public void setProfile(Profile profile) {
            this.profile = profile;
        }

        public int getWinCount() {
            return winCount;
        }
    }

    /**
     * Holds the experience change and level data after a game. lastLevel does not come from the
     * server message and is set only through setLastLevel, so it reads 0 until a caller sets it.
     */
    public static class GameLevelChangeInfo {
        private int changeExp;
        private int type;
        private String tip;
        private int lastLevel;
        private String vipTip;
        private String nonVipTip;
        private GameLevelInfo gameLevelInfo;

        public GameLevelChangeInfo(ImGameLevel.UserGameLevelChangeInfo info) {
            // Covers direct callers; PlayGameResult itself passes only a non-null info.
            if (info == null) {
                return;
            }
            changeExp = info.expDelta;
            type = info.type;
            tip = info.tip;
            vipTip = info.vipTip;
            nonVipTip = info.nonVipTip;
            // gameLevelInfo stays null when the server sends no current level.
            if (info.userGameLevel != null) {
                gameLevelInfo = new GameLevelInfo(info.userGameLevel);
            }
        }

        public int getChangeExp() {
            return changeExp;
        }

        public int getType() {
            return type;
        }

        public String getTip() {
            return tip;
        }

        public void setLastLevel(int lastLevel) {
            this.lastLevel = lastLevel;
        }

        public int getLastLevel() {
            return lastLevel;
        }

        public String getVipTip() {
            return vipTip;
        }

        public String getNonVipTip() {
            return nonVipTip;
        }

        public GameLevelInfo getGameLevelInfo() {
            return gameLevelInfo;
        }

    }
}
