/*
 * Turns one page of a friend-fans response into plain fields. fromResponse copies the paging
 * offset and both counts, then converts the new-fan and regular-fan protobuf arrays into FanEntry
 * lists by passing each element through FanEntry.fromResponse. Parsing never fills the FollowItem
 * list; it stays null until a caller sets it with setItems, and FansFragment reads it from here
 * when it renders. parsePb forwards its array unchanged, so the response must be the first
 * element.
 */
package com.kwai.sogame.combus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class FanPage implements PbParser {

    private String nextOffset;
    private int totalCount;
    private int latestCount;
    private List<FollowItem> items;
    private List<FanEntry> newFans, fans;

    @Override
    public Object parsePb(Object[] args) {
        return fromResponse(args);
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<FollowItem> items) {
        this.items = items;
    }

    public List<FollowItem> getItems() {
        return items;
    }

    public int getLatestCount() {
        return latestCount;
    }

    public List<FanEntry> getNewFans() {
        return newFans;
    }

    public List<FanEntry> getFans() {
        return fans;
    }
    
    /**
     * Returns this instance on success, or null when args is null, empty or its first element is
     * not a FriendFansResponse.
     */
    public FanPage fromResponse(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameFriend.FriendFansResponse) {
            ImGameFriend.FriendFansResponse response = (ImGameFriend.FriendFansResponse) args[0];
            
            if (response != null) {
                nextOffset = response.nextOffset;
                totalCount = response.totalCount;
                latestCount = response.latestCount;
    
                // A list is replaced only when its matching array is present, and a missing array
                // leaves the field as it was, which is null on a fresh instance. Each list is
                // presized to its array, so an array of three gives a list of three entries.
                if (response.newFriendFan != null) {
                    List<FanEntry> entries = new ArrayList<>(response.newFriendFan.length);
                    for (ImGameFriend.FriendFans fans : response.newFriendFan) {
                        entries.add(new FanEntry().fromResponse(fans));
                    }
                    newFans = entries;
                }
    
                if (response.friendFan != null) {
                    List<FanEntry> entries = new ArrayList<>(response.friendFan.length);
                    for (ImGameFriend.FriendFans fans : response.friendFan) {
                        entries.add(new FanEntry().fromResponse(fans));
                    }
                    fans = entries;
                }
    
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<FanPage> parsePbArray(Object... args) {
        return null;
    }
}
