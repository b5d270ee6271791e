/*
 * Event that carries a change type code and the affected uids. The list reference is stored
 * exactly as passed in and returned as is by getUids.
 */
package com.kwai.sogame.subbus.relation.friend.event;

import com.kwai.chat.components.myannotation.MyKeep;

import java.util.List;

@MyKeep
public class BlacklistChangeEvent {
    private int type;
    private List<Long> uids;

    public BlacklistChangeEvent(int type,List<Long> uids) {
        this.type = type;
        this.uids = uids;
    }

    public int getType() {
        return type;
    }
    public List<Long> getUids() {
        return uids;
    }
}
