/*
 * Turns a fans-list response into one page of fan data: parseFanPage copies the offset and counts,
 * then builds a FollowFanItem for each entry of the new-fan and fan arrays through its parseFan.
 * The instance fills and returns itself, and menu items come only from setItems.
 */
package com.kwai.sogame.combus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝页数据
 */
public class FanPageData implements PbParser {

    private String nextOffset;

    private int totalCount;
    private int latestCount;
    private List<FollowFanItem> newFans;
    private List<FollowFanItem> fans;

    /**
     * Set only by callers through setItems; parsing never touches it.
     */
    private List<FollowMenuItem> items;

    @Override
    public Object parsePb(Object[] pbs) {
        return parseFanPage(pbs);
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<FollowMenuItem> items) {
        this.items = items;
    }

    public List<FollowMenuItem> getItems() {
        return items;
    }

    public int getLatestCount() {
        return latestCount;
    }

    public List<FollowFanItem> getNewFans() {
        return newFans;
    }

    public List<FollowFanItem> getFans() {
        return fans;
    }

    /**
     * Only the first argument is read, and only a FriendFansResponse is accepted; null, empty or
     * other input returns null and leaves every field unchanged. Each list keeps the length and
     * order of its source array.
     */
    public FanPageData parseFanPage(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameFriend.FriendFansResponse) {
            ImGameFriend.FriendFansResponse response = (ImGameFriend.FriendFansResponse) args[0];
            if (response != null) {
                nextOffset = response.nextOffset;
                totalCount = response.totalCount;
                latestCount = response.latestCount;
                // A null array in the response leaves the matching list as it was: null on a fresh
                // instance, or the previous page's entries if this instance is parsed again.
                if (response.newFriendFan != null) {
                    List<FollowFanItem> list = new ArrayList<>(response.newFriendFan.length);
                    for (ImGameFriend.FriendFans fans : response.newFriendFan) {
                        list.add(new FollowFanItem().parseFan(fans));
                    }
                    newFans = list;
                }
                if (response.friendFan != null) {
                    List<FollowFanItem> list = new ArrayList<>(response.friendFan.length);
                    for (ImGameFriend.FriendFans fans : response.friendFan) {
                        list.add(new FollowFanItem().parseFan(fans));
                    }
                    fans = list;
                }
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<FanPageData> parsePbArray(Object... pbs) {
        return null;
    }

}
