/*
 * Maps trigger ids to their StateNode. A second put under the same id replaces the first.
 */
package com.velbeno.plugin.magicemoji.filter.state;

import java.util.HashMap;
import java.util.Map;

public class TriggerStateMap {
    private Map<Long, StateNode> states = new HashMap();

    public void put(long id, StateNode state) {
        this.states.put(Long.valueOf(id), state);
    }
}
