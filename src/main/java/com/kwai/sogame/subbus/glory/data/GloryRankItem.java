/*
 * Represents one ranking entry, a user id and that user's achievement items. Entries come from
 * each element of a rank list response through parsePbArray, from a user's glory data where only
 * achieved items are kept, or from createSampleList. parsePb and parseResponse return null for
 * every input, so parsePbArray is the way to parse a response.
 */
package com.kwai.sogame.subbus.glory.data;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

import app.core.AccountManager;

public class GloryRankItem implements PbParser<GloryRankItem> {
    // 用户id
    private long uid;
    // 成就列表
    private List<GloryItemData> items;

    public GloryRankItem() {}

    /**
     * When the protobuf entry has no user, uid stays 0; items is always a new list, empty if the
     * entry has no achievements.
     */
    public GloryRankItem(ImGameAchievement.GameAchievementRankItem item) {
        if (item.user != null) {
            uid = item.user.uid;
        }

        items = new ArrayList<>();
        if (item.achievementItem != null) {
            for (ImGameAchievement.GameAchievementItem achievementItem : item.achievementItem) {
                items.add(new GloryItemData(achievementItem));
            }
        }
    }

    /**
     * A user's entry from that user's glory (GameAchievement.User.Achievement): the achieved items
     * of every category.
     */
    public GloryRankItem(long uid, GloryUserData glory) {
        this.uid = uid;
        items = new ArrayList<>();
        // With no categories the entry ends with an empty, non-null items list.
        if (glory.getCategories() == null) {
            return;
        }
        for (GloryCategoryData category : glory.getCategories()) {
            // A category whose items are null is treated as empty rather than failing the loop.
            for (GloryItemData item : category.getItems() == null ? new ArrayList<GloryItemData>() : category.getItems()) {
                // Only items whose status equals ImGameAchievement.ACHIEVED are kept, and the same
                // GloryItemData objects are added to this entry's list, so a category with items
                // of status achieved, achieved, not achieved contributes two.
                if (item.getStatus() == ImGameAchievement.ACHIEVED) {
                    items.add(item);
                }
            }
        }
    }

    public GloryRankItem parseResponse(Object... response) {
        return null;
    }

    @Override
    public GloryRankItem parsePb(Object... pbs) {
        return parseResponse(pbs);
    }

    @Override
    public ArrayList<GloryRankItem> parsePbArray(Object... response) {
        if (response != null && response.length > 0) {
            if (response[0] instanceof ImGameAchievement.GameAchievementRankListResponse) {
                ImGameAchievement.GameAchievementRankListResponse rsp = (ImGameAchievement.GameAchievementRankListResponse) response[0];

                // An empty rank list returns null, not an empty list, so callers must check for
                // null.
                if (rsp.rankItem == null || rsp.rankItem.length <= 0) {
                    return null;
                }

                // The capacity matches the response, one GloryRankItem per rank item in response
                // order.
                ArrayList<GloryRankItem> items = new ArrayList<>(rsp.rankItem.length);
                for (int i = 0; i < rsp.rankItem.length; i++) {
                    items.add(new GloryRankItem(rsp.rankItem[i]));
                }
                return items;
            }
        }
        return null;
    }

    public long getUid() {
        return uid;
    }

    public List<GloryItemData> getItems() {
        return items;
    }

    /**
     * Ten entries, all carrying the current account's user id and their own sample item list.
     */
    public static List<GloryRankItem> createSampleList() {
        List<GloryRankItem> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            GloryRankItem item = new GloryRankItem();
            item.uid = AccountManager.getInstance().getUserId();
            item.items = GloryItemData.createSampleList();
            items.add(item);
        }
        return items;
    }
}
