/*
 * Plain holder for one category entry: its id, a numeric state, a level and a title, all public
 * and mutable.
 */
package com.kwai.sogame.subbus.glory.model;

public class GloryCategoryItem {
    public String categoryId;

    public int state;
    public int level;

    public String title;

    public GloryCategoryItem(String categoryId, int state, int level, String title) {
        this.categoryId = categoryId;
        this.state = state;
        this.level = level;
        this.title = title;
    }

    /**
     * Each check compares state with a different value (2, 4, 5), so at most one is true; for
     * example, state 3 makes all three false.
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
