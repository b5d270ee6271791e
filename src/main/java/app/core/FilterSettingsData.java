/*
 * Holds the user's match-filter choices together with the server's allowed limits and display
 * flags. As a PbParser, parsePb fills this instance from either a full get-response or a bare
 * settings message. toProto turns the user's five choices back into a FilterSettings message for
 * saving. Parsing mutates and returns this instance rather than a new one.
 */
package app.core;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class FilterSettingsData implements PbParser {

    // 最大距离
    private int maxDistance;
    // 最大年龄
    private int maxAge;
    // 最小年龄
    private int minAge;
    // 性别
    private int gender;
    // 查看真实头像开关
    private boolean viewRealAvatarOnly;

    // 是否显示距离设置
    private boolean displayDistanceSetting;
    // 允许的最大距离
    private int allowDistance;
    // 允许的最大年龄
    private int allowMaxAge;
    // 允许的最小年龄
    private int allowMinAge;
    // 是否有上限
    private boolean hasUpperLimit;


    /**
     * True only when all three comparisons hold. For example, maxDistance 50 vs allowDistance 30,
     * maxAge 40 vs allowMaxAge 35 and minAge 18 vs allowMinAge 20 gives true; raising minAge to 21
     * gives false.
     */
    public boolean isWithinAllowed(){
        return maxDistance >= allowDistance && maxAge >= allowMaxAge && minAge <= allowMinAge;
    }

    /**
     * Builds a new message from the five user fields; the allowed limits and display flags are not
     * sent.
     */
    public ImGameDianDian.FilterSettings toProto(){
        ImGameDianDian.FilterSettings settings = new ImGameDianDian.FilterSettings();
        settings.maxDistance = maxDistance;
        settings.maxAge = maxAge;
        settings.minAge = minAge;
        settings.gender = gender;
        settings.viewRealAvatarOnly = viewRealAvatarOnly;
        return settings;
    }

    /**
     * Reads only args[0]. Null, empty or an unrecognised type returns null and leaves the fields
     * as they were.
     */
    public FilterSettingsData fromArgs(Object... args) {
        if(args == null || args.length <= 0){
            return null;
        }
        if(args[0] instanceof ImGameDianDian.FilterSettingGetResponse){
            ImGameDianDian.FilterSettingGetResponse response = (ImGameDianDian.FilterSettingGetResponse) args[0];
            ImGameDianDian.FilterSettings settings = response.filterSetting;
            maxDistance = settings.maxDistance;
            maxAge = settings.maxAge;
            minAge = settings.minAge;
            gender = settings.gender;
            viewRealAvatarOnly = settings.viewRealAvatarOnly;
            allowMaxAge = response.allowMaxAge;
            allowMinAge = response.allowMinAge;
            allowDistance = response.allowDistance;
            displayDistanceSetting = response.displayDistanceSetting;
            hasUpperLimit = response.hasUpperLimit;
            // Clamps the user's ages into the allowed range: maxAge 60 with allowMaxAge 50 becomes
            // 50, and minAge 16 with allowMinAge 18 becomes 18. maxDistance is not clamped.
            if(maxAge > allowMaxAge){
                maxAge = allowMaxAge;
            }
            if(minAge < allowMinAge){
                minAge = allowMinAge;
            }
        }else if(args[0] instanceof ImGameDianDian.FilterSettings){
            ImGameDianDian.FilterSettings settings = (ImGameDianDian.FilterSettings) args[0];
            maxDistance = settings.maxDistance;
            maxAge = settings.maxAge;
            minAge = settings.minAge;
            gender = settings.gender;
            viewRealAvatarOnly = settings.viewRealAvatarOnly;
        }else{
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<FilterSettingsData> parsePbArray(Object... args) {
        return null;
    }

    @Override
    public Object parsePb(Object... args) {
        // Delegates to fromArgs, so the result is either this instance or null.
        return fromArgs(args);
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isViewRealAvatarOnly() {
        return viewRealAvatarOnly;
    }

    public void setViewRealAvatarOnly(boolean viewRealAvatarOnly) {
        this.viewRealAvatarOnly = viewRealAvatarOnly;
    }

    public boolean isDisplayDistanceSetting() {
        return displayDistanceSetting;
    }

    public void setDisplayDistanceSetting(boolean displayDistanceSetting) {
        this.displayDistanceSetting = displayDistanceSetting;
    }

    public int getAllowDistance() {
        return allowDistance;
    }

    public void setAllowDistance(int allowDistance) {
        this.allowDistance = allowDistance;
    }

    public int getAllowMaxAge() {
        return allowMaxAge;
    }

    public void setAllowMaxAge(int allowMaxAge) {
        this.allowMaxAge = allowMaxAge;
    }

    public int getAllowMinAge() {
        return allowMinAge;
    }

    public void setAllowMinAge(int allowMinAge) {
        this.allowMinAge = allowMinAge;
    }

    public boolean isHasUpperLimit() {
        return hasUpperLimit;
    }

    public void setHasUpperLimit(boolean hasUpperLimit) {
        this.hasUpperLimit = hasUpperLimit;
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
