/*
 * Holds the user's match filter (distance, age range, gender, real-avatar-only) together with the
 * limits the server allows. parseResponse fills this same instance in place and returns it. A
 * FilterSettingGetResponse sets both the filter and the limits, then pulls the stored age range
 * inside the limits. A bare FilterSettings sets only the filter fields and leaves earlier limits
 * as they were. Any other input returns null.
 */
package com.kwai.sogame.subbus.diandian.data;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class FilterSettingsData implements IPBParse<FilterSettingsData> {
    private int maxDistance;
    private int maxAge;
    private int minAge;
    private int gender;
    private boolean viewRealAvatarOnly;
    private boolean displayDistanceSetting;
    /**
     * This field and the other allow, display and upper-limit fields are set only from a
     * FilterSettingGetResponse.
     */
    private int allowDistance;
    private int allowMaxAge;
    private int allowMinAge;
    private boolean hasUpperLimit;


    @Override
    public FilterSettingsData parsePb(Object... objects) {
        return parseResponse(objects);
    }

    /**
     * Mutates this instance instead of creating a new one, so parsing into a shared object
     * overwrites what it held before.
     */
    public FilterSettingsData parseResponse(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameDianDian.FilterSettingGetResponse) {
                // filterSetting is read without a null check, so the response has to carry it.
                ImGameDianDian.FilterSettings pb = ((ImGameDianDian.FilterSettingGetResponse) objects[0]).filterSetting;
                maxDistance = pb.maxDistance;
                maxAge = pb.maxAge;
                minAge = pb.minAge;
                gender = pb.gender;
                viewRealAvatarOnly = pb.viewRealAvatarOnly;
                allowMaxAge = ((ImGameDianDian.FilterSettingGetResponse) objects[0]).allowMaxAge;
                allowMinAge = ((ImGameDianDian.FilterSettingGetResponse) objects[0]).allowMinAge;
                allowDistance = ((ImGameDianDian.FilterSettingGetResponse) objects[0]).allowDistance;
                displayDistanceSetting = ((ImGameDianDian.FilterSettingGetResponse) objects[0]).displayDistanceSetting;
                hasUpperLimit = ((ImGameDianDian.FilterSettingGetResponse) objects[0]).hasUpperLimit;

                // Clamps the stored ages into the allowed range. For example, an allowed range of
                // 18 to 40 with saved ages 16 to 50 becomes 18 to 40.
                if (maxAge > allowMaxAge) {
                    maxAge = allowMaxAge;
                }
                if (minAge < allowMinAge) {
                    minAge = allowMinAge;
                }
                return this;
            } else if (objects[0] instanceof ImGameDianDian.FilterSettings) {
                ImGameDianDian.FilterSettings pb = (ImGameDianDian.FilterSettings) objects[0];
                maxDistance = pb.maxDistance;
                maxAge = pb.maxAge;
                minAge = pb.minAge;
                gender = pb.gender;
                viewRealAvatarOnly = pb.viewRealAvatarOnly;
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<FilterSettingsData> parsePbArray(Object... objects) {
        return null;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getGender() {
        return gender;
    }

    public boolean isViewRealAvatarOnly() {
        return viewRealAvatarOnly;
    }

    public boolean isDisplayDistanceSetting() {
        return displayDistanceSetting;
    }

    public int getAllowDistance() {
        return allowDistance;
    }

    public int getAllowMaxAge() {
        return allowMaxAge;
    }

    public int getAllowMinAge() {
        return allowMinAge;
    }

    /**
     * Returns hasUpperLimit, which only a FilterSettingGetResponse sets.
     */
    public boolean isUpperLimit() {
        return hasUpperLimit;
    }

    @Override
    public String toString() {
        return "FilterSettingsData{" +
                "maxDistance=" + maxDistance +
                ", maxAge=" + maxAge +
                ", minAge=" + minAge +
                ", gender=" + gender +
                ", viewRealAvatarOnly=" + viewRealAvatarOnly +
                ", displayDistanceSetting=" + displayDistanceSetting +
                ", allowDistance=" + allowDistance +
                ", allowMaxAge=" + allowMaxAge +
                ", allowMinAge=" + allowMinAge +
                ", hasUpperLimit=" + hasUpperLimit +
                '}';
    }
}
