/*
 * Holds a feed post's city as a code and a name, and converts it to and from the
 * ImGameFeed.FeedCity protobuf and an Android Parcel. fromProto and parsePb copy the values into
 * this instance and return it, so one object is filled in place. toProto builds a new message and
 * returns null for a city with neither value. The Parcel constructor reads the fields back in the
 * same order that writeToParcel writes them.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 城市
 */
public class FeedCity implements Parcelable, IPBParse<FeedCity> {

    public String cityCode;//id
    public String cityName;//name

    public FeedCity() {
    }

    /**
     * A null message leaves both fields unchanged but still returns this, so callers always get a
     * non-null FeedCity.
     */
    public FeedCity fromProto(ImGameFeed.FeedCity city) {
        if (city != null) {
            cityCode = city.cityCode;
            cityName = city.cityName;
        }
        return this;
    }

    /**
     * An empty city is sent as no city at all: FeedItem.toProto assigns this null straight to the
     * proto. Otherwise any null field goes out as an empty string.
     */
    public ImGameFeed.FeedCity toProto() {
        if (TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(cityName)) {//empty city
            return null;
        }
        ImGameFeed.FeedCity city = new ImGameFeed.FeedCity();
        city.cityCode = cityCode == null ? "" : cityCode;
        city.cityName = cityName == null ? "" : cityName;
        return city;

    }

    @Override
    public FeedCity parsePb(Object... objs) {
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameFeed.FeedCityResponse) {
                ImGameFeed.FeedCityResponse response = (ImGameFeed.FeedCityResponse) objs[0];
                if (response.city == null) {
                    return null;
                }
                cityCode = response.city.cityCode;
                cityName = response.city.cityName;
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<FeedCity> parsePbArray(Object... objs) {
        return null;
    }

    /**
     * Reads cityCode and then cityName, matching writeToParcel; changing one order without the
     * other swaps the two values.
     */
    protected FeedCity(Parcel in) {
        cityCode = in.readString();
        cityName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityCode);
        dest.writeString(cityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedCity> CREATOR = new FeedCityCreator();
}
