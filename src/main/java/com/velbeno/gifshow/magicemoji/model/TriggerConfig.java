/*
 * Holds trigger settings that Gson fills from JSON keys of the same names, and hands out copies
 * through clone.
 */
package com.velbeno.gifshow.magicemoji.model;

import com.google.gson.annotations.SerializedName;

public class TriggerConfig implements Cloneable {
    @SerializedName("name")
    public String name;
    @SerializedName("order")
    public int order;
    @SerializedName("timeInterval")
    public long timeInterval;

    @SerializedName("timeIntervals")
    public long[] timeIntervals;

    @SerializedName("mod")
    public int mod;
    @SerializedName("signal")
    public int signal;

    @SerializedName("triggerTypes")
    public int[] triggerTypes;

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Object.clone makes a shallow copy, so timeIntervals and triggerTypes stay shared with the
     * original; the null return is reached only if cloning is refused.
     */
    public TriggerConfig copy() {
        TriggerConfig o = null;
        try {
            o = (TriggerConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
