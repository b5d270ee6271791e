/*
 * Holds one sync step of the idol set, taken from a FriendIdolsResponse. It keeps the sync offset
 * to resume from, the uids that were added and removed, and the md5 bytes the response carries.
 * fromResponse fills all of these in one pass and returns this instance, or null for empty
 * arguments or another message type.
 */
package com.kwai.sogame.combus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class IdolChanges implements PbParser {
    
    private long syncOffset;
    private List<Long> newIdols;
    private List<Long> deletedIdols;
    /**
     * This is the same array object held by the response, since plain assignment does not copy it.
     */
    private byte[] md5;

    @Override
    public Object parsePb(Object[] args) {
        return fromResponse(args);
    }

    public byte[] getMd5() {
        return md5;
    }

    public long getSyncOffset() {
        return syncOffset;
    }

    public List<Long> getDeletedIdols() {
        return deletedIdols;
    }

    public List<Long> getNewIdols() {
        return newIdols;
    }
    
    public IdolChanges fromResponse(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameFriend.FriendIdolsResponse) {
            ImGameFriend.FriendIdolsResponse response = (ImGameFriend.FriendIdolsResponse) args[0];
            
            if (response != null) {
                // The offset is read through syncCookie, so that nested message must be present in
                // the response.
                syncOffset = response.syncCookie.syncOffset;
                md5 = response.md5;
    
                // Each added or removed user is reduced to its uid, in array order. A null array
                // leaves the matching list untouched, so that list stays null on a fresh instance.
                if (response.newIdol != null) {
                    List<Long> idols = new ArrayList<>(response.newIdol.length);
                    for (ImBasic.User user : response.newIdol) {
                        idols.add(user.uid);
                    }
                    newIdols = idols;
                }
    
                if (response.delIdol != null) {
                    List<Long> idols = new ArrayList<>(response.delIdol.length);
                    for (ImBasic.User user : response.delIdol) {
                        idols.add(user.uid);
                    }
                    deletedIdols = idols;
                }
    
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<IdolChanges> parsePbArray(Object... args) {
        return null;
    }
}
