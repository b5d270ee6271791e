package com.kwai.sogame.subbus.glory.model;

public class GloryCategoryItem {
    public String categoryId;

    public int state;
    public int level;

    public String title;

    public GloryCategoryItem(String i, int s, int l, String e) {
        categoryId = i;
        state = s;
        level = l;
        title = e;
    }

    /**
     * Each of the three checks tests one exact state value, so at most one is true; any other
     * state makes all three false.
     */
    public boolean isAwarded() {
        return state == 2;
    }

    public boolean isExpired() {
        return state == 4;
    }

    public boolean isLocked() {
        return state == 5;
    }
}
