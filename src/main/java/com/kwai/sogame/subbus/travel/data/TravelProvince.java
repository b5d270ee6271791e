/*
 * Describes one map province with its lit and gray image URLs and a highlight flag, built from
 * protobuf Province messages. parsePbArray turns a TravelProvincesResponse into one instance per
 * province. Nothing in this class sets highlighted, so it starts false. compareTo orders
 * highlighted provinces before the others and treats provinces with the same flag as equal.
 */
package com.kwai.sogame.subbus.travel.data;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 点亮地图需要用到的数据类
 *
 */
public class TravelProvince implements PbParser<TravelProvince>, Comparable {
    public int provinceId; //省份id
    public String provinceName; //省份名称
    public String brightMapUrl; //地图点亮后的效果的url
    public String grayMapUrl;//地图灰度显示的url
    public boolean highlighted; //是否已经高亮

    public TravelProvince(){}
    public TravelProvince(ImGameFriendTravel.Province pbProvince){
        if(pbProvince != null){
            provinceId = pbProvince.provinceId;
            provinceName = pbProvince.provinceName;
            brightMapUrl = pbProvince.brightMapUrl;
            grayMapUrl = pbProvince.grayMapUrl;
        }
    }

    /**
     * Returns -1 when only this one is highlighted, 1 when only obj is, and 0 otherwise. For
     * example, a stable sort of [gray A, lit B, gray C] gives [B, A, C].
     */
    public int compareByHighlight(@NonNull TravelProvince obj){
        if(highlighted && !obj.highlighted){
            return -1;
        }else if(!highlighted && obj.highlighted){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByHighlight((TravelProvince) o);
    }

    @Override
    public TravelProvince parsePb(Object... i) {
        return parseFromPb(i);
    }

    public TravelProvince parseFromPb(Object... i) {
        return null;
    }

    @Override
    public ArrayList<TravelProvince> parsePbArray(Object... objs) {
        // Only the first argument is read. A missing or empty province array yields null rather
        // than an empty list.
        if(objs == null || objs.length <= 0){
            return null;
        }
        if(objs[0] instanceof ImGameFriendTravel.TravelProvincesResponse){
            final ImGameFriendTravel.TravelProvincesResponse response = (ImGameFriendTravel.TravelProvincesResponse) objs[0];
            if(response.provinces != null && response.provinces.length > 0){
                final ArrayList<TravelProvince> provinces = new ArrayList<>();
                for(ImGameFriendTravel.Province province : response.provinces){
                    provinces.add(new TravelProvince(province));
                }
                return provinces;
            }else{
                return null;
            }
        }else{
            return null;
        }
    }
}
