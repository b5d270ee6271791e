/*
 * Carries the two lists of an onlooker change, user cards to add and long ids to delete, which
 * Gson maps to the keys addOnlookers and deleteOnlookers. Both lists start null until their
 * setters run, and the getters return the same list objects, not copies.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.playstation.data.UserCard;

import java.util.List;

public class OnlookerUpdateEvent {
    @SerializedName("addOnlookers")
    private List<UserCard> addOnlookers;
    @SerializedName("deleteOnlookers")
    private List<Long> deleteOnlookers;

    public void setAddOnlookers(List<UserCard> addOnlookers) {
        this.addOnlookers = addOnlookers;
    }

    public void setDeleteOnlookers(List<Long> deleteOnlookers) {
        this.deleteOnlookers = deleteOnlookers;
    }

    public List<UserCard> getAddOnlookers() {
        return addOnlookers;
    }

    public List<Long> getDeleteOnlookers() {
        return deleteOnlookers;
    }
}
