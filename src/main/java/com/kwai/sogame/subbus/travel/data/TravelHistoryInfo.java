/*
 * Parses a travel map response into the visited province ids, the trip count and the current
 * trip's partner, city and id.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class TravelHistoryInfo implements IPBParse<TravelHistoryInfo> {

    public int[] provinceIds;
    public int count;
    public long travellingUserId;
    public String travellingCity;
    public long travellingId;

    @Override
    public TravelHistoryInfo parsePb(Object... object) {
        if (object != null && object.length > 0) {
            // Empty, null or non-TravelMapResponse input returns null; otherwise this instance is
            // filled and returned.
            if (object[0] instanceof ImGameFriendTravel.TravelMapResponse) {
                ImGameFriendTravel.TravelMapResponse mapResponse =
                        (ImGameFriendTravel.TravelMapResponse) object[0];
                this.count = mapResponse.travelCount;
                this.provinceIds = mapResponse.provinceIds;
                ImBasic.User target = mapResponse.target;
                // Without a target, the user id keeps its prior value, which is 0 on a fresh
                // instance.
                if (target != null) {
                    this.travellingUserId = target.uid;
                }
                this.travellingCity = mapResponse.travelCity;
                this.travellingId = mapResponse.travelId;
                return this;
            }
        }

        return null;
    }

    @Override
    public ArrayList<TravelHistoryInfo> parsePbArray(Object... object) {
        // Always null; only single responses are parsed.
        return null;
    }
}
