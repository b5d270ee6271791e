/*
 * Describes one player in a round: role, uid, status, word, seat, online status, description and
 * the uids listed in voteUser. Instances come from two paths. The constructor copies one
 * WhoSpyUserInfo, and parsePbArray turns the userInfo array of a game-stat, describe or vote
 * response into a list. parsePb forwards to parseFromArgs, which returns null, so single-object
 * parsing through PbParser yields nothing.
 */
package app.core;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class UserInfoData implements PbParser {
    private int role;                           // 角色
    private long uid;                           // uid
    private int status;                         // 状态
    private String word;                        // 角色拿到的词
    private int position;                     // 所在座位
    private int onlineStatus;                   // 在线状态
    private String description;                 // 描述
    /**
     * Holds uid values in the order of the message's voteUser array.
     */
    private List<Long> voteUids;                // 投票列表

    @Override public Object parsePb(Object[] args) {
        return parseFromArgs(args);
    }

    /**
     * Leaves every field at its default; parsePbArray uses it and then assigns the fields
     * directly.
     */
    public UserInfoData() {}

    /**
     * A null info leaves all fields at their defaults. voteUids stays null when voteUser is null,
     * but becomes an empty list when voteUser is an empty array.
     */
    public UserInfoData(ImGameWhoSpy.WhoSpyUserInfo info){
        if (info != null){
            role = info.role;
            uid = info.user.uid;
            status = info.status;
            word = info.word;
            position = info.position;
            onlineStatus = info.onlineStatus;
            description = info.description;
            if (info.voteUser != null){
                voteUids = new ArrayList<>(info.voteUser.length);
                for (ImBasic.User user : info.voteUser){
                    voteUids.add(user.uid);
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public List<Long> getVoteUids() {
        return voteUids;
    }

    public void setVoteUids(List<Long> voteUids) {
        this.voteUids = voteUids;
    }

    public UserInfoData parseFromArgs(Object... params) {
        return null;
    }

    /**
     * Reads only params[0]. Returns null when params is null or empty, when params[0] is none of
     * the three response types, or when that response's userInfo is null; an empty userInfo gives
     * an empty list. For example, a stat response with two users, the first with three voters,
     * gives two entries, and the first holds three uids in voter order.
     */
    @Override
    public ArrayList<UserInfoData> parsePbArray(Object... params) {
        ArrayList<UserInfoData> retList = null;
        if (params != null && params.length > 0){
            ImGameWhoSpy.WhoSpyUserInfo[] users = null;
            if (params[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse){
                ImGameWhoSpy.WhoSpyGameStatResponse stat = (ImGameWhoSpy.WhoSpyGameStatResponse)params[0];
                users = stat.userInfo;
            } else if (params[0] instanceof ImGameWhoSpy.WhoSpyDescribeResponse) {
                ImGameWhoSpy.WhoSpyDescribeResponse describe = (ImGameWhoSpy.WhoSpyDescribeResponse)params[0];
                users = describe.userInfo;
            } else if (params[0] instanceof ImGameWhoSpy.WhoSpyVoteResponse) {
                ImGameWhoSpy.WhoSpyVoteResponse vote = (ImGameWhoSpy.WhoSpyVoteResponse)params[0];
                users = vote.userInfo;
            } else
                return null;
            if (users != null){
                retList = new ArrayList<>(users.length);
                for (ImGameWhoSpy.WhoSpyUserInfo whoSpyUser : users){
                    UserInfoData data = new UserInfoData();
                    data.role = whoSpyUser.role;
                    data.uid = whoSpyUser.user.uid;
                    data.status = whoSpyUser.status;
                    data.word = whoSpyUser.word;
                    data.position = whoSpyUser.position;
                    data.onlineStatus = whoSpyUser.onlineStatus;
                    data.description = whoSpyUser.description;
                    // Unlike the constructor, this path always builds a list from voteUser, so
                    // every returned entry has a non-null voteUids.
                    List<Long> voteUids = new ArrayList<>(whoSpyUser.voteUser.length);
                    for (ImBasic.User user : whoSpyUser.voteUser){
                        voteUids.add(user.uid);
                    }
                    data.voteUids = voteUids;
                    retList.add(data);
                }
            }
        }

        return retList;
    }
}
