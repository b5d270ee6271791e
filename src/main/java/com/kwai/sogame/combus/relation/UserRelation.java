/*
 * Holds a user id and a relation type as an immutable pair, which Gson maps to the JSON keys uid
 * and relation.
 */
package com.kwai.sogame.combus.relation;

import com.google.gson.annotations.SerializedName;

public class UserRelation {

    @SerializedName("uid")
    private long userId;

    @SerializedName("relation")
    private int relationType;

    public UserRelation(long userId, int relationType) {
        this.userId = userId;
        this.relationType = relationType;
    }

    public long getUserId() {
        return userId;
    }

    public int getRelationType() {
        return relationType;
    }
}
