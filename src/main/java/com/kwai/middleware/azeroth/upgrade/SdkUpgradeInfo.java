package com.kwai.middleware.azeroth.upgrade;

import com.google.gson.annotations.SerializedName;

/**
 * One SDK that has a newer version; an ignored entry needs no action.
 */
public class SdkUpgradeInfo {
    @SerializedName("sdkName")
    public String mSdkName;
    @SerializedName("currentVersion")
    public String mCurrentVersion;
    @SerializedName("latestVersion")
    public String mLatestVersion;
    @SerializedName("isIgnore")
    public boolean mIsIgnore;
}
