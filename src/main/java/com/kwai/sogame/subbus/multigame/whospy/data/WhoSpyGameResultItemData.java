/*
 * Plain holder for one row of the list passed to IGameResultBridge.onLoadResult: a player's
 * Profile, their WhoSpyResultRecord, an item type, a word and a follow flag. It has no logic
 * beyond getters and setters.
 */
package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kwai.sogame.combus.relation.profile.data.Profile;

public class WhoSpyGameResultItemData {

    private Profile profile;
    private WhoSpyResultRecord record;
    /**
     * itemType starts at 0 and hasFollow at false until whoever builds the row sets them.
     */
    private int itemType;
    private String word;
    private boolean hasFollow;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public WhoSpyResultRecord getRecord() {
        return record;
    }

    public void setRecord(WhoSpyResultRecord record) {
        this.record = record;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

}
