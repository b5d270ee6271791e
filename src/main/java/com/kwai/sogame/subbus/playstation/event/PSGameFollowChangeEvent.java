/*
 * Reports a changed follow relation for one user as an integer relation code, with the user id
 * serialized under uid rather than userId.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 关注关系修改
 */
public class PSGameFollowChangeEvent {
    @SerializedName("uid")
    private String userId;

    @SerializedName("relation")
    private int relation;

    public PSGameFollowChangeEvent(String userId, int relation) {
        this.userId = userId;
        this.relation = relation;
    }

    public String getUserId() {
        return userId;
    }

    public int getRelation() {
        return relation;
    }
}
