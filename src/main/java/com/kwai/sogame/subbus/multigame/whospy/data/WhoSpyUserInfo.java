/*
 * Holds one player's state in a who-is-spy round, copied field by field out of protobuf messages.
 * The constructor copies a single proto record. parsePbArray takes the userInfo array from a stat,
 * describe or vote response and builds one object per entry. In both, the nested user's uid
 * becomes userId and each voting user is reduced to its uid. The alias getters at the end read the
 * same fields as the regular getters, so both names always agree.
 */
package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kwai.sogame.combus.data.PbParser;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class WhoSpyUserInfo implements IPBParse<WhoSpyUserInfo>, PbParser<WhoSpyUserInfo> {
    private int role;
    private long userId;
    private int userStatus;
    private String word;
    private int position;
    private int onlineStatus;
    private String description;
    /**
     * Uids taken from the proto's voteUser entries. It is null after the no-arg constructor until
     * set, and null after the proto constructor when the proto or its voteUser array is null.
     */
    private List<Long> voteUsers;

    public WhoSpyUserInfo() {
    }

    /**
     * A null argument leaves every field at its default: zeros, null strings and a null vote list.
     */
    public WhoSpyUserInfo(ImGameWhoSpy.WhoSpyUserInfo userInfo) {
        if (userInfo != null) {
            role = userInfo.role;
            userId = userInfo.user.uid;
            userStatus = userInfo.status;
            word = userInfo.word;
            position = userInfo.position;
            onlineStatus = userInfo.onlineStatus;
            description = userInfo.description;
            // When voteUser is null, voteUsers stays null rather than becoming an empty list.
            if (userInfo.voteUser != null) {
                voteUsers = new ArrayList<>(userInfo.voteUser.length);
                for (ImBasic.User user : userInfo.voteUser) {
                    voteUsers.add(user.uid);
                }
            }
        }
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Long> getVoteUsers() {
        return voteUsers;
    }

    public void setVoteUsers(List<Long> voteUsers) {
        this.voteUsers = voteUsers;
    }

    @Override
    public WhoSpyUserInfo parsePb(Object... objects) {
        return null;
    }

    @Override
    public ArrayList<WhoSpyUserInfo> parsePbArray(Object... objects) {
        // Returns null rather than an empty list when there are no arguments, when the first
        // argument is none of the three response types, or when its userInfo array is null. Only
        // objects[0] is read.
        ArrayList<WhoSpyUserInfo> ret = null;
        if (objects != null && objects.length > 0) {
            ImGameWhoSpy.WhoSpyUserInfo[] pbUserInfo = null;

            // Each of the three response types carries its own userInfo array; the branches differ
            // only in the cast.
            if (objects[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse) {
                pbUserInfo = ((ImGameWhoSpy.WhoSpyGameStatResponse) objects[0]).userInfo;
            } else if (objects[0] instanceof ImGameWhoSpy.WhoSpyDescribeResponse) {
                pbUserInfo = ((ImGameWhoSpy.WhoSpyDescribeResponse) objects[0]).userInfo;
            } else if (objects[0] instanceof ImGameWhoSpy.WhoSpyVoteResponse) {
                pbUserInfo = ((ImGameWhoSpy.WhoSpyVoteResponse) objects[0]).userInfo;
            }

            if (pbUserInfo != null) {
                ret = new ArrayList<>(pbUserInfo.length);
                // Output order follows the proto array; a vote response with three entries yields
                // a three-element list in the same order.
                for (ImGameWhoSpy.WhoSpyUserInfo userInfo : pbUserInfo) {
                    WhoSpyUserInfo info = new WhoSpyUserInfo();
                    info.role = userInfo.role;
                    info.userId = userInfo.user.uid;
                    info.userStatus = userInfo.status;
                    info.word = userInfo.word;
                    info.position = userInfo.position;
                    info.onlineStatus = userInfo.onlineStatus;
                    info.description = userInfo.description;
                    // Here the vote list is built directly from voteUser, so an empty array gives
                    // an empty list, not null.
                    List<Long> voteList = new ArrayList<>(userInfo.voteUser.length);
                    for (ImBasic.User user : userInfo.voteUser) {
                        voteList.add(user.uid);
                    }
                    info.voteUsers = voteList;
                    ret.add(info);
                }
            }
        }
        return ret;
    }

    // The game screen reads these under its own names.
    public int getStatus() {
        return userStatus;
    }

    public int getSeat() {
        return position;
    }

    /**
     * Returns the same list object as getVoteUsers, so a change made through either getter shows
     * in both.
     */
    public List<Long> getVoters() {
        return voteUsers;
    }

    public String getAnswer() {
        return description;
    }

    public long getUid() {
        return userId;
    }
}
