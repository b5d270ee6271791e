/*
 * Holds one saved snapshot as a map of arbitrary keys to values, plus nested snapshots for the
 * random, trigger and filter parts. Together these form a tree: savers fill it with saveInfo and
 * restorers read it back with getInfo under the same keys.
 */
package com.velbeno.plugin.magicemoji.filter.group.memento;

import java.util.HashMap;
import java.util.Map;

public class GroupState {
    private GroupState mRandomState;
    private GroupState mTriggerState; //触发器状态
    private GroupState mFilterState;
    /**
     * Values are kept as given, so a primitive is boxed and getInfo hands back the very object
     * stored; a mutable value must be copied by the caller.
     */
    private Map<Object, Object> mStateInfo = new HashMap<>();

    public void saveInfo(Object key, Object value){
        mStateInfo.put(key, value);
    }

    public Object getInfo(Object key){
        return mStateInfo.get(key);
    }

    public GroupState getRandomState() {
        return mRandomState;
    }

    public void setRandomState(GroupState randomState) {
        mRandomState = randomState;
    }

    public GroupState getTriggerState() {
        return mTriggerState;
    }

    public void setTriggerState(GroupState triggerState) {
        this.mTriggerState = triggerState;
    }

    public GroupState getFilterState() {
        return mFilterState;
    }

    public void setFilterState(GroupState filterState) {
        mFilterState = filterState;
    }
}
