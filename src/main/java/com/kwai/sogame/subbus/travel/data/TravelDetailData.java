/*
 * Holds one friend-travel journey's detail, decoded from protobuf messages through the PbParser
 * contract. parsePb fills this same instance from a TravelDetailResponse, including its scenario
 * list. parsePbArray instead builds a new instance for each TravelDetail in a my-travel or
 * common-travel list response, using the constructor, which copies only the scalar fields and
 * leaves scenarios and profile unset. Empty or unrecognised input yields null rather than an empty
 * result.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅行的详情页返回的数据类型
 *
 */
public class TravelDetailData implements PbParser<TravelDetailData> {
    public String background;
    public int completeRatio;
    public long targetUid;
    public String province;
    public boolean finished;
    /**
     * Keeps this initial value on the no-arg constructor or when the detail passed in is null;
     * every successful parse overwrites it.
     */
    public long finishTime = 7;
    /**
     * Null, not empty, when the response carries no scenarios; otherwise in the same order as the
     * response array.
     */
    public List<TravelScenario> scenarios;
    public UserProfile profile;
    public long travelId;

    public TravelDetailData(){}
    /**
     * A null detail leaves every field at its default, so targetUid stays 0 and finishTime stays
     * 7.
     */
    public TravelDetailData(ImGameFriendTravel.TravelDetail detail){
        if(detail != null){
            background = detail.background;
            completeRatio = detail.completeRatio;
            targetUid = detail.target != null ? detail.target.uid : 0;
            province = detail.province;
            finished = detail.finish;
            finishTime = detail.finishTime;
            travelId = detail.travelId;
        }
    }

    /**
     * Non-static inner class, so each scenario is tied to an enclosing TravelDetailData;
     * parseFromPb creates them from inside one.
     */
    public class TravelScenario{
        /**
         * The parser copies the protobuf status unchanged and does not check it against these
         * codes.
         */
        public static final int STATUS_START = 1;
        public static final int STATUS_ONGOING = 2;
        public static final int STATUS_ARRIVED = 3;
        public static final int STATUS_FINISHED = 4;
        public long startTime;
        public int status;
        public String description;
    }


    @Override
    public TravelDetailData parsePb(Object... i) {
        return parseFromPb(i);
    }

    /**
     * Fills and returns this instance rather than allocating a new one. Only the first argument is
     * read, and anything other than a TravelDetailResponse returns null.
     */
    public TravelDetailData parseFromPb(Object... objs) {
        if(objs == null || objs.length <= 0){
            return null;
        }
        if(objs[0] instanceof ImGameFriendTravel.TravelDetailResponse){
            ImGameFriendTravel.TravelDetailResponse response = (ImGameFriendTravel.TravelDetailResponse) objs[0];
            ImGameFriendTravel.TravelDetail detail = response.detail;
            background = detail.background;
            completeRatio = detail.completeRatio;
            targetUid = detail.target != null ? detail.target.uid : 0;
            province = detail.province;
            finished = detail.finish;
            finishTime = detail.finishTime;
            travelId = detail.travelId;
            TravelScenario scenario;
            if(detail.scenarios != null && detail.scenarios.length > 0){
                scenarios = new ArrayList<>();
                for(ImGameFriendTravel.TravelScenario travelScenario : detail.scenarios){
                    scenario = new TravelScenario();
                    scenario.description = travelScenario.description;
                    scenario.startTime = travelScenario.startTime;
                    scenario.status = travelScenario.status;
                    scenarios.add(scenario);
                }
            }
            return this;
        }else{
            return null;
        }
    }

    @Override
    public ArrayList<TravelDetailData> parsePbArray(Object... i) {
        if(i == null || i.length <= 0){
            return null;
        }
        ImGameFriendTravel.TravelDetail[] details;
        if(i[0] instanceof ImGameFriendTravel.MyTravelListResponse){
            ImGameFriendTravel.MyTravelListResponse response = (ImGameFriendTravel.MyTravelListResponse) i[0];
            details = response.details;
        }else if(i[0] instanceof ImGameFriendTravel.CommonTravelListResponse){
            ImGameFriendTravel.CommonTravelListResponse response = (ImGameFriendTravel.CommonTravelListResponse) i[0];
            details = response.details;
        }else{
            details = null;
        }
        if(details != null && details.length > 0){
            ArrayList<TravelDetailData> detailDatas = new ArrayList<>();
            for(ImGameFriendTravel.TravelDetail detail : details){
                // The constructor path copies scalar fields only, so entries in this list have no
                // scenarios.
                detailDatas.add(new TravelDetailData(detail));
            }
            return detailDatas;
        }else{
            return null;
        }
    }
}
