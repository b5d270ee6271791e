/*
 * State node with a map of extras keyed by any object, plus parent, child and next links. Callers
 * set all three links, but only the next link can be read back.
 */
package com.velbeno.plugin.magicemoji.filter.state;

import java.util.HashMap;
import java.util.Map;

public class StateNode {
    /**
     * putExtra overwrites an earlier value under the same tag. HashMap accepts null tags and
     * values.
     */
    private Map<Object, Object> extras = new HashMap();
    private StateNode parent;
    private StateNode child;
    private StateNode next;

    public void putExtra(Object tag, Object data) {
        this.extras.put(tag, data);
    }

    public void setParent(StateNode parent) {
        this.parent = parent;
    }

    public void setChild(StateNode child) {
        this.child = child;
    }

    public StateNode getNext() {
        return this.next;
    }

    public void setNext(StateNode next) {
        this.next = next;
    }
}
