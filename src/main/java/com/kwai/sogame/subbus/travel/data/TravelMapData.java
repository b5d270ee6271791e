/*
 * Holds one user's travel map, copied field by field from a TravelMapResponse protobuf. parsePb
 * hands its arguments to fillFromResponse, which fills this same instance and returns it. It
 * returns null when no argument is given or the first one is of another type.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class TravelMapData implements PbParser {
    public int travelCount;
    public int[] provinceIds;
    public long uid;        // 用户Id
    public String travelCity;
    public long travelId;

    @Override
    public Object parsePb(Object... obj) {
        return fillFromResponse(obj);
    }

    @Override
    public ArrayList<TravelMapData> parsePbArray(Object... obj) {
        // Returns null; only single-object parsing is done here.
        return null;
    }

    public TravelMapData fillFromResponse(Object... obj) {
        if (obj == null || obj.length <= 0) {
            return null;
        }

        if (obj[0] instanceof ImGameFriendTravel.TravelMapResponse) {
            final ImGameFriendTravel.TravelMapResponse rsp = (ImGameFriendTravel.TravelMapResponse) obj[0];
            travelCount = rsp.travelCount;
            provinceIds = rsp.provinceIds;
            ImBasic.User target = rsp.target;
            // With no target, uid keeps its earlier value, which is 0 on a fresh object.
            if(target != null){
                uid = target.uid;
            }
            travelCity = rsp.travelCity;
            travelId = rsp.travelId;
            return this;
        }
        return null;
    }
}
