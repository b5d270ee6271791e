/*
 * A node that holds any key-value pairs plus parent, left and right links; AudioTrigger stores its
 * flag here.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class TrackNode {
    private TrackNode parent;
    private TrackNode left;
    private TrackNode right;

    private Map<Object, Object> values = new HashMap<Object, Object>();

    public void putValue(Object name, Object value) {
        values.put(name, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getValue(Object name) {
        return values.get(name);
    }

    public TrackNode getParent() {
        return parent;
    }

    /**
     * Each setter changes only this node's link; the links on the other node stay as they are.
     */
    public void setParent(TrackNode parent) {
        this.parent = parent;
    }

    public TrackNode getLeft() {
        return left;
    }

    public void setLeft(TrackNode left) {
        this.left = left;
    }

    public TrackNode getRight() {
        return right;
    }

    public void setRight(TrackNode right) {
        this.right = right;
    }

}
