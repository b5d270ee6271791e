/*
 * Converts a game result response into a read-only view for the result screens: winners,
 * per-player win counts, tips, tag lists, team counts, level change and ad. Every list is created
 * empty before the null check, so a null response still yields empty, non-null lists while scalars
 * stay 0, false or null. Many getters are aliases that return one field under the names the
 * screens use. Two nested types carry per-player state and the level change, and ResultStateInfo
 * lets a caller replace its profile.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameLevel;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class GameResult {

    private String gameId;
    private String roomId;
    /**
     * The server's result code, returned unchanged by both getResult and getResultType.
     */
    private int result;
    /**
     * Score, unit, beat ratio and play count arrive as ready-made strings and are never parsed
     * here.
     */
    private String score;
    private String unit;
    private String beatRatio;
    private boolean setRecord;
    private String playCount;
    private String recordTip;
    /**
     * Winners in response order, each a ProfileCore that holds only the uid.
     */
    private List<ProfileCore> victoryProfiles;
    /**
     * One entry for each ResultState in the response; the list starts with capacity 2 but grows as
     * needed.
     */
    private ArrayList<ResultStateInfo> resultStates;
    private ArrayList<String> tipList;
    private ArrayList<ResultTipInfo> resultTipList;
    /**
     * Tips addressed to particular users, kept apart from the general resultTipList.
     */
    private ArrayList<ResultTipInfo> userResultTipList;
    private ArrayList<String> teamResultShowList;
    private LevelChangeInfo levelChangeInfo;
    // 广告
    private GameAdInfo gameAd;

    // 是否需要播放动画
    private boolean playbackAnimation;

    /**
     * The lists are allocated before the null check so that every list getter returns a usable
     * list, which may be empty.
     */
    public GameResult(ImGameResult.GameResultResponse pbObj) {
        this.victoryProfiles = new ArrayList<>();
        this.resultStates = new ArrayList<>(2);
        this.tipList = new ArrayList<>(2);
        this.resultTipList = new ArrayList<>();
        this.userResultTipList = new ArrayList<>();
        this.teamResultShowList = new ArrayList<>();
        if (pbObj != null) {
            // Example: a victory with users of uid 11 and 12 gives two profiles, [11, 12]; a
            // missing victory or user array leaves the list empty.
            if (pbObj.victory != null && pbObj.victory.user != null && pbObj.victory.user.length > 0) {
                for (ImBasic.User u : pbObj.victory.user) {
                    ProfileCore p = new ProfileCore();
                    p.setUid(u.uid);
                    victoryProfiles.add(p);
                }
            }
            this.roomId = pbObj.roomId;
            this.gameId = pbObj.gameId;
            this.result = pbObj.result;
            this.score = pbObj.score;
            this.unit = pbObj.unit;
            this.setRecord = pbObj.setRecord;
            this.beatRatio = pbObj.beatRatio;
            this.playCount = pbObj.playCount;
            this.recordTip = pbObj.recordTip;
            this.playbackAnimation = (pbObj.playbackAnimation);

            // Each ResultState becomes a ResultStateInfo. A state without a user is still added,
            // with a null profile and 0 wins.
            if (pbObj.resultList != null && pbObj.resultList.length > 0) {
                for (ImGameResult.ResultState state : pbObj.resultList) {
                    resultStates.add(new ResultStateInfo(state));
                }
            }

            // Tips are copied one at a time into this object's own ArrayList instead of keeping
            // the response array.
            if (pbObj.tips != null && pbObj.tips.length > 0) {
                for (String tip : pbObj.tips) {
                    tipList.add(tip);
                }
            }

            // Entries keep response order; ResultTipInfo accepts a null tip and a tip without a
            // user.
            if (pbObj.resultTips != null && pbObj.resultTips.length > 0) {
                for (ImGameResult.ResultTip tip : pbObj.resultTips) {
                    resultTipList.add(new ResultTipInfo(tip));
                }
            }

            // Per-user tips go through the same conversion but into their own list, which
            // getAvatarTags exposes.
            if (pbObj.resultTipsForUser != null && pbObj.resultTipsForUser.length > 0) {
                for (ImGameResult.ResultTip tip : pbObj.resultTipsForUser) {
                    userResultTipList.add(new ResultTipInfo(tip));
                }
            }

            // Team result strings are copied as given, in order, and exposed through
            // getTeamCounts.
            if (pbObj.teamResultShow != null && pbObj.teamResultShow.length > 0) {
                for (String teamResult : pbObj.teamResultShow) {
                    teamResultShowList.add(teamResult);
                }
            }

            // Stays null when the response has no level change, so callers of getLevelChangeInfo
            // and getLevelResult must handle null.
            if (pbObj.levelChangeInfo != null) {
                this.levelChangeInfo = new LevelChangeInfo(pbObj.levelChangeInfo);
            }

            // The ad likewise stays null when the response has none.
            if (pbObj.gameAd != null) {
                gameAd = new GameAdInfo(pbObj.gameAd);
            }

        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getResult() {
        return result;
    }

    public String getScore() {
        return score;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSetRecord() {
        return setRecord;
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
     * Returns the live list, so a change made by one caller is seen through every alias getter.
     */
    public List<ProfileCore> getVictoryProfiles() {
        return victoryProfiles;
    }

    public ArrayList<ResultStateInfo> getResultStates() {
        return resultStates;
    }

    public ArrayList<String> getTipList() {
        return tipList;
    }

    public ArrayList<ResultTipInfo> getResultTipList() {
        return resultTipList;
    }

    public ArrayList<ResultTipInfo> getUserResultTipList() {
        return userResultTipList;
    }

    public ArrayList<String> getTeamResultShowList() {
        return teamResultShowList;
    }

    public LevelChangeInfo getLevelChangeInfo() {
        return levelChangeInfo;
    }

    public GameAdInfo getGameAd() {
        return gameAd;
    }

    // The result screens read the same fields under these names.
    public int getResultType() {
        return result;
    }

    public String getGameSessionId() {
        return roomId;
    }

    public String getScoreUnit() {
        return unit;
    }

    /**
     * getPercent and getPercentText both return the raw beatRatio string, with no formatting.
     */
    public String getPercent() {
        return beatRatio;
    }

    public String getPercentText() {
        return beatRatio;
    }

    /**
     * isTodayBest and isRecorded both report the same setRecord flag.
     */
    public boolean isTodayBest() {
        return setRecord;
    }

    public boolean isRecorded() {
        return setRecord;
    }

    public String getTodayBestText() {
        return recordTip;
    }

    public String getPlayCountText() {
        return playCount;
    }

    /**
     * getWinners, getWinnerProfiles and getWinUsers all return the one victoryProfiles list.
     */
    public List<ProfileCore> getWinners() {
        return victoryProfiles;
    }

    public List<ProfileCore> getWinnerProfiles() {
        return victoryProfiles;
    }

    public List<ProfileCore> getWinUsers() {
        return victoryProfiles;
    }

    public ArrayList<ResultStateInfo> getStateInfos() {
        return resultStates;
    }

    public ArrayList<ResultStateInfo> getPlayers() {
        return resultStates;
    }

    public ArrayList<String> getTips() {
        return tipList;
    }

    /**
     * Tags are the general tips, and avatar tags are the per-user tips.
     */
    public ArrayList<ResultTipInfo> getTags() {
        return resultTipList;
    }

    public ArrayList<ResultTipInfo> getAvatarTags() {
        return userResultTipList;
    }

    public ArrayList<String> getTeamCounts() {
        return teamResultShowList;
    }

    public LevelChangeInfo getLevelResult() {
        return levelChangeInfo;
    }

    public GameAdInfo getAdInfo() {
        return gameAd;
    }

    /**
     * Copied straight from the response; it is false when the response was null.
     */
    public boolean isPlaybackAnimation() {
        return playbackAnimation;
    }

    /**
     * One player's row: a UserProfile holding only the uid, plus a win count. A null state or user
     * leaves both unset.
     */
    public static class ResultStateInfo {
        private UserProfile userProfile;
        private int winCount;

        public ResultStateInfo(ImGameResult.ResultState resultState) {
            if (resultState != null && resultState.user != null) {
                UserProfile p = new UserProfile();
                p.setUid(resultState.user.uid);
                this.userProfile = p;
                this.winCount = resultState.winCount;
            }
        }

        public UserProfile getUserProfile() {
            return userProfile;
        }

        /**
         * setUserProfile and setProfile replace the same field, so either one changes what all
         * three profile getters return.
         */
        public void setUserProfile(UserProfile userProfile) {
            this.userProfile = userProfile;
        }

        public int getWinCount() {
            return winCount;
        }

        public UserProfile getProfile() {
            return userProfile;
        }

        public UserProfile getPlayer() {
            return userProfile;
        }

        public void setProfile(UserProfile userProfile) {
            this.userProfile = userProfile;
        }
    }

    /**
     * The experience and level change after a game. The flag field is filled only by setFlag or
     * setOldLevel, never from the response, and getFlag, getLevel and getInsigniaLevel all read
     * it.
     */
    public  static class LevelChangeInfo{
        private int expDelta;
        private String tip;
        private int flag;
        private int type;
        private String vipTip;
        private String nonVipTip;
        private GameLevelInfo userGameLevel;

        /**
         * A null change info leaves every field at its default. userGameLevel is built only when
         * present, so it can be null even for a non-null input.
         */
        public LevelChangeInfo(ImGameLevel.UserGameLevelChangeInfo levelChangeInfo) {
            if (levelChangeInfo != null) {
                this.expDelta = levelChangeInfo.expDelta;
                this.type = levelChangeInfo.type;
                this.tip = levelChangeInfo.tip;
                this.vipTip = levelChangeInfo.vipTip;
                this.nonVipTip = levelChangeInfo.nonVipTip;
                if (levelChangeInfo.userGameLevel != null) {
                    this.userGameLevel= new GameLevelInfo(levelChangeInfo.userGameLevel);
                }
            }
        }


        public int getExpDelta() {
            return expDelta;
        }

        // The result screens read the change under these names; flag holds the level before the
        // change, which the screen sets.
        public int getExpChange() {
            return expDelta;
        }

        public String getTipText() {
            return tip;
        }

        public String getVipGuideText() {
            return vipTip;
        }

        public GameLevelInfo getProgress() {
            return userGameLevel;
        }

        public GameLevelInfo getNewLevelInfo() {
            return userGameLevel;
        }

        /**
         * Writes the same field as setFlag, so whichever runs last wins.
         */
        public void setOldLevel(int level) {
            this.flag = level;
        }

        public int getInsigniaLevel() {
            return flag;
        }

        public int getLevel() {
            return flag;
        }


        /**
         * getTip and getTipText return the same text; nonVipTip can be read only through
         * getNonVipTip.
         */
        public String getTip() {
            return tip;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public String getVipTip() {
            return vipTip;
        }

        public String getNonVipTip() {
            return nonVipTip;
        }

        /**
         * getUserGameLevel, getProgress and getNewLevelInfo all return the same GameLevelInfo, or
         * null.
         */
        public GameLevelInfo getUserGameLevel() {
            return userGameLevel;
        }
    }
}
