/*
 * Wraps a province entry from the friend-travel protobuf and orders provinces so unlocked ones
 * come first. parsePbArray turns a provinces response into a list of these objects. unlocked is
 * never read from the message, so it stays false until a caller sets it before sorting.
 */
package com.kwai.sogame.subbus.travel.data;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class Province implements PbParser<Province>, Comparable {
    public int provinceId;
    public String provinceName;
    public String brightMapUrl;
    public String grayMapUrl;
    public boolean unlocked;

    public Province() {

    }

    public Province(ImGameFriendTravel.Province pb) {
        if (pb != null) {
            provinceId = pb.provinceId;
            provinceName = pb.provinceName;
            brightMapUrl = pb.brightMapUrl;
            grayMapUrl = pb.grayMapUrl;
        }
    }

    /**
     * Always returns null; single items are built only through the constructor or parsePbArray.
     */
    @Override public Province parsePb(Object... args) {
        return null;
    }

    /**
     * Returns null for null args, an empty argument array, a first argument that is not a
     * provinces response, or a response with no provinces, because list starts as null.
     */
    @Override public ArrayList<Province> parsePbArray(Object... args) {
        ArrayList<Province> list = null;
        ImGameFriendTravel.Province[] provinces;
        if (args != null) {
            if (args.length <= 0) {
                return null;
            }

            boolean hasPbParam = args[0] instanceof ImGameFriendTravel.TravelProvincesResponse;

            if (hasPbParam) {
                ImGameFriendTravel.TravelProvincesResponse pb =
                        (ImGameFriendTravel.TravelProvincesResponse) args[0];
                provinces = pb.provinces;

                if (provinces == null || provinces.length <= 0) {
                    return null;
                }
                list = new ArrayList<>();

                for (ImGameFriendTravel.Province province : provinces) {
                    list.add(new Province(province));
                }
            }
        }
        return list;
    }

    @Override public int compareTo(@NonNull Object o) {
        return compareUnlockedFirst((Province) o);
    }

    /**
     * Orders by unlocked alone. An unlocked province against a locked one gives -1, the reverse
     * gives 1, and equal flags give 0, so a stable sort keeps the server order within each group.
     */
    public int compareUnlockedFirst(@NonNull Province anotherProvince) {
        if (unlocked && !anotherProvince.unlocked) {
            return -1;
        } else if (!unlocked && anotherProvince.unlocked) {
            return 1;
        }
        return 0;
    }

}
