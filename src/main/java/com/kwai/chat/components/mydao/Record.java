/*
 * Holds a name, a tag and values keyed by integer slot, and the three getters read slots 1, 2 and
 * 3.
 */
package com.kwai.chat.components.mydao;

import java.util.HashMap;

/**
 * 记录
 */
@SuppressWarnings("unused")
public class Record {
    public static final int SLOT_ONE = 1;
    public static final int SLOT_TWO = 2;
    public static final int SLOT_THREE = 3;

    // name和tag
    private String tag;
    private String name;

    // 插槽数据
    private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    public Record(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public void setValue(int slot, Object object) {
        // Setting a slot again replaces its value, and any int works as a slot, not only the three
        // constants.
        values.put(slot, object);
    }

    public Object getValue(int slot) {
        // Returns null for a slot that was never set or was set to null.
        return values.get(slot);
    }

    public Object getFirstValue() {
        return getValue(SLOT_ONE);
    }

    public Object getSecondValue() {
        return getValue(SLOT_TWO);
    }

    public Object getThirdValue() {
        return getValue(SLOT_THREE);
    }
}
