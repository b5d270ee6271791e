/*
 * Builds a user's achievement summary (achieved and total counts, exceed-friend count, tabs of
 * items, the newest item and top-friend uids) from a user achievement list response. parsePb
 * passes its arguments to parseResponse, which fills this same instance and returns it, or returns
 * null when the input is absent or of another type. createSample builds fixed data instead, using
 * the current account's user id as every top-friend uid.
 */
package com.kwai.sogame.subbus.glory.data;

import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

import app.core.AccountManager;

/**
 * Fields are written only by parseResponse or createSample, so before either runs the lists and
 * newItem are null and the counts are 0.
 */
public class GloryAchievementSummary implements PbParser<GloryAchievementSummary> {
    private int achieveNum;
    private int totalNum;
    private int exceedFriendNum;
    private List<GloryAchievementTab> tabs;
    private GloryItemData newItem;
    private List<Long> topFriendUids;

    public GloryAchievementSummary parseResponse(Object... response) {
        if (response != null && response.length > 0) {
            // A first element of another type returns null before any field is touched, so an
            // instance reused this way keeps its earlier values.
            if (!(response[0] instanceof ImGameAchievement.GameUserAchievementListResponse)) {
                return null;
            }
            ImGameAchievement.GameUserAchievementListResponse rsp = (ImGameAchievement.GameUserAchievementListResponse) response[0];
            achieveNum = rsp.achieveNum;
            totalNum = rsp.totalNum;
            exceedFriendNum = rsp.exceedFriendNum;

            // Tabs and topFriendUids are always replaced by fresh lists on a successful parse, so
            // their getters are non-null afterwards even when the response has no tabs or friends.
            tabs = new ArrayList<>();
            if (rsp.achievementTab != null) {
                for (ImGameAchievement.GameAchievementTab tab : rsp.achievementTab) {
                    tabs.add(new GloryAchievementTab(tab));
                }
            }
            // newItem is set only when an item with a non-empty id is present; otherwise it is not
            // reset and keeps whatever it held, which is null on a new instance.
            if (rsp.newAchievementItem != null && !TextUtils.isEmpty(rsp.newAchievementItem.id)) {
                newItem = new GloryItemData(rsp.newAchievementItem);
            }

            topFriendUids = new ArrayList<>();
            if (rsp.topFriend != null) {
                for (ImBasic.User user : rsp.topFriend) {
                    topFriendUids.add(user.uid);
                }
            }

            return this;
        }
        // A null or empty argument array also yields null.
        return null;
    }

    @Override
    public ArrayList<GloryAchievementSummary> parsePbArray(Object... response) {
        return null;
    }

    @Override
    public GloryAchievementSummary parsePb(Object... pbs) {
        return parseResponse(pbs);
    }

    public int getAchieveNum() {
        return achieveNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getExceedFriendNum() {
        return exceedFriendNum;
    }

    public List<GloryAchievementTab> getTabs() {
        return tabs;
    }

    public GloryItemData getNewItem() {
        return newItem;
    }

    public List<Long> getTopFriendUids() {
        return topFriendUids;
    }

    /**
     * newItem stays null here, and the three top-friend uids are all the same id, so the sample
     * holds 20 of 30 achieved and two identical sample tabs.
     */
    public static GloryAchievementSummary createSample() {
        GloryAchievementSummary res = new GloryAchievementSummary();
        res.achieveNum = 20;
        res.totalNum = 30;
        res.exceedFriendNum = 20;
        res.tabs = new ArrayList<>();
        res.tabs.add(GloryAchievementTab.createSample());
        res.tabs.add(GloryAchievementTab.createSample());
        res.topFriendUids = new ArrayList<>();
        res.topFriendUids.add(AccountManager.getInstance().getUserId());
        res.topFriendUids.add(AccountManager.getInstance().getUserId());
        res.topFriendUids.add(AccountManager.getInstance().getUserId());
        return res;
    }
}
