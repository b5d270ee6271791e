package com.velbeno.gifshow.magicemoji;

import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

/**
 * A filter whose state is saved with a recorded segment and restored when the recording goes
 * back to that segment.
 */
public interface RecoveryFilter {
    void saveState(GroupState groupState);

    void restoreState(GroupState groupState, long totalTime, long beginTime, long endTime);
}
