package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.playstation.data.PSUserInfo;

import java.util.List;

/**
 * 功能描述：俱乐部房间中围观的用户列表
 */
public class PSGameOnGetOnlookersListEvent {
    //增加的用户列表
    @SerializedName(value = "addOnlookers")
    private List<PSUserInfo> addOnlookers;
    //删除的用户列表
    @SerializedName(value = "deleteOnlookers")
    private List<Long> deleteOnlookers;

    /**
     * Additions hold full PSUserInfo entries, deletions only Long ids. A list whose setter
     * is never called stays null, and its getter returns null.
     */
    public void setAddOnlookers(List<PSUserInfo> addOnlookers) {
        this.addOnlookers = addOnlookers;
    }

    public void setDeleteOnlookers(List<Long> deleteOnlookers) {
        this.deleteOnlookers = deleteOnlookers;
    }

    public List<PSUserInfo> getAddOnlookers() {
        return addOnlookers;
    }

    public List<Long> getDeleteOnlookers() {
        return deleteOnlookers;
    }
}
