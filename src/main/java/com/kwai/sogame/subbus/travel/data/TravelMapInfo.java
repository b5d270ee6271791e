/*
 * Holds a friend's travel-map summary: travel count, visited province ids, current city, target
 * friend and current travel id. parsePb fills and returns this instance only when the first
 * argument is a TravelMapResponse; otherwise it returns null.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 环球旅行拉取好友地图的协议接口数据类
 */

public class TravelMapInfo implements PbParser<TravelMapInfo> {
    public int travelCount; //环球旅行次数
    public int[] provinceIds;  //旅行过的省份信息
    public String travelCity; //现在正在走的地址
    public long targetUid; //朋友的id
    public long travelId; //正在旅行的id

    @Override
    public TravelMapInfo parsePb(Object... i) {
        return parseFromPb(i);
    }

    public TravelMapInfo parseFromPb(Object... objs) {
        if(objs == null || objs.length <= 0){
            return null;
        }
        if(objs[0] instanceof ImGameFriendTravel.TravelMapResponse){
            ImGameFriendTravel.TravelMapResponse response = (ImGameFriendTravel.TravelMapResponse) objs[0];
            travelCount = response.travelCount;
            // Stores the response's own array reference, not a copy.
            provinceIds = response.provinceIds;
            ImBasic.User user = response.target;
            // With no target user, targetUid keeps its previous value, which is 0 on a fresh
            // instance.
            if(user != null){
                targetUid = user.uid;
            }
            travelCity = response.travelCity;
            travelId = response.travelId;
            return this;
        }else{
            return null;
        }
    }

    @Override
    public ArrayList<TravelMapInfo> parsePbArray(Object... i) {
        return null;
    }
}
