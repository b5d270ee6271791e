/*
 * Models one friend-travel record and builds it from two response shapes. parsePb reads a single
 * detail response and also copies its scenarios into TravelScenario items. parsePbArray reads
 * either a personal or a common travel-list response and builds each entry with the constructor,
 * which copies the same scalar fields but no scenarios. No code here sets profile.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class TravelDetail implements PbParser<TravelDetail> {

    public String background;
    public int completeRatio;
    public long targetUid;
    public String province;
    public boolean finished;
    public List<TravelScenario> scenarios;
    /**
     * An instance keeps this initial value of 7 when no message is copied into it, as with the
     * default constructor or a null detail. Both parsing paths overwrite it with the message's
     * finishTime.
     */
    public long finishTime = 7;
    public long travelId;
    public UserProfile profile;

    public TravelDetail() {

    }

    /**
     * Bulk path, so scenarios stay null.
     */
    public TravelDetail(ImGameFriendTravel.TravelDetail travelDetail) {
        if (travelDetail != null) {
            background = travelDetail.background;
            completeRatio = travelDetail.completeRatio;
            // A missing target gives a targetUid of 0 rather than failing.
            targetUid = travelDetail.target != null ? travelDetail.target.uid : 0;
            province = travelDetail.province;
            finished = travelDetail.finish;
            finishTime = travelDetail.finishTime;
            travelId = travelDetail.travelId;
        }
    }

    /**
     * Mutates and returns this instance. It returns null only when args is null or empty, or when
     * the first item is not a detail response.
     */
    @Override public TravelDetail parsePb(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameFriendTravel.TravelDetailResponse) {
                ImGameFriendTravel.TravelDetailResponse travelDetailResponse =
                        (ImGameFriendTravel.TravelDetailResponse) args[0];
                // The response must carry a detail, because it is dereferenced without a check.
                ImGameFriendTravel.TravelDetail detail = travelDetailResponse.detail;
                background = detail.background;
                completeRatio = detail.completeRatio;
                targetUid = detail.target != null ? detail.target.uid : 0;
                this.province = detail.province;
                finished = detail.finish;
                finishTime = detail.finishTime;
                travelId = detail.travelId;
                // scenarios is created only when the detail has at least one scenario, so it stays
                // null for a detail with none. Each element is copied field by field into a new
                // TravelScenario.
                if (detail.scenarios != null && detail.scenarios.length > 0) {
                    scenarios = new ArrayList<>();
                    for (ImGameFriendTravel.TravelScenario scenario : detail.scenarios) {
                        TravelScenario scenario1 = new TravelScenario();
                        scenario1.description = scenario.description;
                        scenario1.startTime = scenario.startTime;
                        scenario1.status = scenario.status;
                        scenarios.add(scenario1);
                    }
                }
            } else {
                return null;
            }

        } else {
            return null;
        }
        return this;
    }

    /**
     * Only the two list response types are recognised; any other first argument leaves details
     * null. The result is null rather than empty when there is nothing to convert, for example a
     * list response with zero details.
     */
    @Override public ArrayList<TravelDetail> parsePbArray(Object... args) {
        ArrayList<TravelDetail> list = null;
        if (args != null && args.length > 0) {

            ImGameFriendTravel.TravelDetail[] details = null;

            if (args[0] instanceof ImGameFriendTravel.MyTravelListResponse) {
                ImGameFriendTravel.MyTravelListResponse
                        myTravelListResponse =
                        (ImGameFriendTravel.MyTravelListResponse) args[0];
                details = myTravelListResponse.details;
            } else if (args[0] instanceof ImGameFriendTravel.CommonTravelListResponse) {
                ImGameFriendTravel.CommonTravelListResponse
                        commonTravelListResponse =
                        (ImGameFriendTravel.CommonTravelListResponse) args[0];
                details = commonTravelListResponse.details;
            }

            if (details != null && details.length > 0) {
                list = new ArrayList<>();
                for (ImGameFriendTravel.TravelDetail detail : details) {
                    list.add(new TravelDetail(detail));
                }
            }
        }
        return list;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to its TravelDetail and
     * can only be created from an instance context such as parsePb.
     */
    public class TravelScenario {
        public String description;
        public long startTime;
        public int status;
    }
}
