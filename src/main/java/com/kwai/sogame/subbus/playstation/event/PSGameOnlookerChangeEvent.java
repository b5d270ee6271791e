/*
 * Onlooker change mapped by Gson: added onlookers arrive as full PSUserInfo records under
 * addOnlookers, and removed ones arrive only as user ids under deleteOnlookers.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.playstation.data.PSUserInfo;

import java.util.List;

public class PSGameOnlookerChangeEvent {

    @SerializedName("addOnlookers")
    private List<PSUserInfo> addedOnlookers;

    @SerializedName("deleteOnlookers")
    private List<Long> deletedOnlookers;

    /**
     * Stores the list itself. Either list stays null when it is never set or is absent from the
     * JSON.
     */
    public void setAddedOnlookers(List<PSUserInfo> addedOnlookers) {
        this.addedOnlookers = addedOnlookers;
    }

    public void setDeletedOnlookers(List<Long> deletedOnlookers) {
        this.deletedOnlookers = deletedOnlookers;
    }

    public List<PSUserInfo> getAddedOnlookers() {
        return addedOnlookers;
    }

    public List<Long> getDeletedOnlookers() {
        return deletedOnlookers;
    }

}
