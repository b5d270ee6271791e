/*
 * Parses an incremental sync of the followed-users list: parseIdols takes a FriendIdolsResponse
 * and keeps its sync offset, an md5 byte array, and the uids of users newly followed and removed.
 * Like the other parsers here it fills and returns itself, so one instance represents one sync
 * response.
 */
package com.kwai.sogame.combus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表增量同步数据
 */
public class FollowIdolData implements PbParser {

    private long syncOffset;
    private List<Long> newIdolUids;
    private List<Long> delIdolUids;
    private byte[] md5;

    @Override
    public Object parsePb(Object[] pbs) {
        return parseIdols(pbs);
    }

    public byte[] getMd5() {
        return md5;
    }

    public long getSyncOffset() {
        return syncOffset;
    }

    public List<Long> getDelIdolUids() {
        return delIdolUids;
    }

    public List<Long> getNewIdolUids() {
        return newIdolUids;
    }

    /**
     * Returns null unless the first argument is a FriendIdolsResponse; the offset is read through
     * the response's syncCookie, and each User array is reduced to its uids in array order.
     */
    public FollowIdolData parseIdols(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameFriend.FriendIdolsResponse) {
            ImGameFriend.FriendIdolsResponse response = (ImGameFriend.FriendIdolsResponse) args[0];
            if (response != null) {
                syncOffset = response.syncCookie.syncOffset;
                md5 = response.md5;
                // A null array leaves the corresponding list as it was, null on a fresh instance,
                // so callers must handle a null list as well as an empty one.
                if (response.newIdol != null) {
                    List<Long> list = new ArrayList<>(response.newIdol.length);
                    for (ImBasic.User user : response.newIdol) {
                        list.add(user.uid);
                    }
                    newIdolUids = list;
                }
                if (response.delIdol != null) {
                    List<Long> list = new ArrayList<>(response.delIdol.length);
                    for (ImBasic.User user : response.delIdol) {
                        list.add(user.uid);
                    }
                    delIdolUids = list;
                }
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<FollowIdolData> parsePbArray(Object... pbs) {
        return null;
    }

}
