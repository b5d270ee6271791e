/*
 * Plain holder for a user's country, province and city. SerializedName fixes the Gson keys, so the
 * JSON names stay the same even if the Java fields are renamed.
 */
package com.kwai.sogame.subbus.relation.profile.data;

import com.google.gson.annotations.SerializedName;

/**
 * 地区信息
 */
public final class Region {

    @SerializedName("country")
    public String country;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    public Region(String country, String province, String city) {
        super();
        this.country = country;
        this.province = province;
        this.city = city;
    }
}
