/*
 * Holds a city list with a description, built from a city response by parsePb and passed between
 * Android components as a Parcelable. The outer object writes the description and then the list.
 * Each TravelCity in the list parcels itself as a name and a serial id. When reading back,
 * readArrayList uses TravelCity's class loader to find its CREATOR.
 */
package com.kwai.sogame.subbus.travel.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class TravelCityInfo implements Parcelable, PbParser<TravelCityInfo> {
    private String description;
    private ArrayList<TravelCity> cities;

    public TravelCityInfo() {

    }

    public TravelCityInfo(Parcel in) {
        readFromParcel(in);
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object. It is
     * null until parsePb or unparceling fills it.
     */
    public List<TravelCity> getCities() {
        return cities;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        // writeList tags each element as a Parcelable, so readFromParcel must read the list after
        // the string to stay in step.
        dest.writeList(cities);

    }

    private void readFromParcel(Parcel in) {
        this.description = in.readString();
        cities = in.readArrayList(TravelCity.class.getClassLoader());
    }

    @Override public TravelCityInfo parsePb(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameFriendTravel.TravelCityResponse) {
                ImGameFriendTravel.TravelCityResponse travelCityResponse =
                        (ImGameFriendTravel.TravelCityResponse) args[0];
                description = travelCityResponse.description;
                // When the response has no cities, cities keeps whatever value it held before,
                // which is null for a fresh instance.
                if (travelCityResponse.cities != null && travelCityResponse.cities.length > 0) {
                    cities = new ArrayList<>(travelCityResponse.cities.length);
                    for (ImGameFriendTravel.TravelCity travelCity : travelCityResponse.cities) {
                        cities.add(new TravelCity(travelCity));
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

    @Override public ArrayList<TravelCityInfo> parsePbArray(Object... args) {
        return null;
    }

    public static final Creator<TravelCityInfo> CREATOR = new TravelCityInfoCreator();

    public static class TravelCity implements Parcelable {
        public String cityName;
        public long serialId;

        public TravelCity(ImGameFriendTravel.TravelCity travelCity) {
            if (travelCity != null) {
                cityName = travelCity.cityName;
                serialId = travelCity.serialId;
            }
        }

        public TravelCity(Parcel in) {
            readFromParcel(in);
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Writes the name and then the id; readFromParcel reads them back in the same order.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cityName);
            dest.writeLong(serialId);
        }

        private void readFromParcel(Parcel in) {
            this.cityName = in.readString();
            this.serialId = in.readLong();
        }

        public static final Creator<TravelCity> CREATOR = new TravelCityCreator();
    }
}
