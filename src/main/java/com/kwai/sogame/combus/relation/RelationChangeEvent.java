/*
 * Carries a user id and an int relation value, which Gson maps to and from the JSON keys "uid" and
 * "relation".
 */
package com.kwai.sogame.combus.relation;

import com.google.gson.annotations.SerializedName;

/**
 * 关系变化
 *
 */
public class RelationChangeEvent {

    @SerializedName("uid")
    private long userId;

    @SerializedName("relation")
    private int relation;

    public RelationChangeEvent(long userId, int relation) {
        this.userId = userId;
        this.relation = relation;
    }

    public long getUserId() {
        return userId;
    }

    public int getRelation() {
        return relation;
    }
}
