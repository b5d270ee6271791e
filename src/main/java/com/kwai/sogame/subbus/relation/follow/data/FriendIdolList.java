/*
 * Turns a FriendIdolsResponse protobuf into a change set for the users being followed: a sync
 * offset, md5 bytes, and separate lists of added and removed uids. fromPb reads the first
 * argument, fills these fields and returns this. It returns null when that argument is missing or
 * of another type. parsePb forwards to fromPb.
 */
package com.kwai.sogame.subbus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class FriendIdolList implements PbParser {

    /**
     * Raw bytes from the response's md5 field; this class does not interpret them.
     */
    private byte[] md5;

    private long syncOffset;

    private List<Long> delIdolUids;

    private List<Long> newIdolUids;

    public FriendIdolList fromPb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }

        if (!(objects[0] instanceof ImGameFriend.FriendIdolsResponse)) {
            return null;
        }

        ImGameFriend.FriendIdolsResponse response = (ImGameFriend.FriendIdolsResponse) objects[0];
        if (response == null) {
            return null;
        }

        // Reads the offset from the nested syncCookie, which must be non-null here; unlike the uid
        // arrays it is not checked.
        syncOffset = response.syncCookie.syncOffset;
        md5 = response.md5;
        // Each uid list stays null when its array is absent, so callers must tell a null list (no
        // array) from an empty list (an empty array).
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

    @Override
    public ArrayList<FriendIdolList> parsePbArray(Object... objects) {
        return null;
    }

    @Override
    public Object parsePb(Object[] args) {
        return this.fromPb(args);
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
}
