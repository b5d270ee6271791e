/*
 * Holds a country, province and city triple, serialized by Gson under those names, with value
 * equality over all three.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public final class Region2 {
    @SerializedName("country")
    public String country;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;

    public Region2(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is null-safe per field: two nulls match, a null never matches a string, and a
        // non-Region2 or null argument gives false.
        if (obj instanceof Region2) {
            Region2 that = (Region2) obj;
            return TextUtils.equals(this.city, that.city)
                    && TextUtils.equals(this.country, that.country)
                    && TextUtils.equals(this.province, that.province);
        }

        return false;
    }

    /**
     * A null part adds 0, so equal regions hash alike; for example, only city "a" set gives
     * 31*(31*0+0)+97 = 97.
     */
    @Override
    public int hashCode() {
        int result = country != null ? country.hashCode() : 0;
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        return result;
    }
}
