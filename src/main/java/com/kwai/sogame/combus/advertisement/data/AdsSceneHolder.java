/*
 * Holds a list of ad scenes plus a selected index that starts at -1; hasSceneInfo is false for a
 * null or empty list.
 */
package com.kwai.sogame.combus.advertisement.data;

import com.kwai.chat.components.myads.base.AdsSceneInfo;

import java.util.List;

/**
 * @desc 广告场景持有器
 */
public class AdsSceneHolder {
    private List<AdsSceneInfo> sceneInfoList;
    private int selectedIndex = -1;

    public void setSceneInfoList(List<AdsSceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public List<AdsSceneInfo> getSceneInfoList() {
        return sceneInfoList;
    }

    public boolean hasSceneInfo() {
        return sceneInfoList != null && !sceneInfoList.isEmpty();
    }
}
