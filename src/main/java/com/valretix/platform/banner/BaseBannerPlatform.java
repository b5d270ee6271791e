/*
 * Shared state and plumbing for banner sources: third-party keys, extra parameters, one bound
 * block id and the current lifecycle status. Subclasses implement load and show and call
 * refreshLifeCycle and reportEvent as their SDK reports progress; each status change is stored and
 * forwarded to PlatformStatusListener with the bound block id and this platform's id. bind and
 * unbind let one block claim the platform at a time.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.valretix.adutil.network.AdStatReporter;
import com.valretix.bannertemp.IPlatform;
import com.valretix.bannertemp.PlatformStatusListener;
import com.valretix.common.utils.Logger;

import app.core.ExtraParams;

public abstract class BaseBannerPlatform implements IPlatform {

    private static final String TAG = "ValretixAds_" + BaseBannerPlatform.class.getSimpleName();
    private ExtraParams mExtraParams;
    private String mThirdAppKey;
    private String mThirdBlockId;
    private String mAppSecret;
    private String mOurBlockId;
    /**
     * Last value passed to refreshLifeCycle; 0 until the first call.
     */
    private int mStatus;
    private boolean isBind;

    public BaseBannerPlatform(String thirdAppKey, String appSecret, String thirdBlockId) {
        this.mExtraParams = new ExtraParams();
        // Starts empty rather than null, so isBindByBlock can call equals before any bind.
        this.mOurBlockId = "";
        this.isBind = false;
        this.mThirdAppKey = thirdAppKey;
        this.mThirdBlockId = thirdBlockId;
        this.mAppSecret = appSecret;
        Logger.debug(TAG, "new " + getClass().getSimpleName() + " appKey=" + getThirdAppKey() + ", ThirdBlockId=" + getThirdBlockId());
    }

    public void setExtraParams(ExtraParams extraParams) {
        this.mExtraParams = extraParams;
    }

    public ExtraParams getExtraParams() {
        return mExtraParams;
    }

    public String getThirdAppKey() {
        return mThirdAppKey;
    }

    public String getThirdBlockId() {
        return mThirdBlockId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public String getLockOurBlockId() {
        return mOurBlockId;
    }

    /**
     * Joins with one space: appKey "k1" and block "b2" give "k1 b2"; a null part appears as
     * "null".
     */
    public static String generateId(String appKey, String thirdBlockId) {
        StringBuilder sb = new StringBuilder();
        sb.append(appKey).append(" ").append(thirdBlockId);
        return sb.toString();
    }

    public abstract String getDspName();

    public abstract String getDspVersion();

    public abstract void load(@NonNull Activity activity);

    public abstract void show(@NonNull ViewGroup container,@NonNull Activity activity);

    /**
     * 判断当前平台是否绑定了当前请求的BlockId
     * @param blockId
     * @return
     */
    public boolean isBindByBlock(String blockId) {
        return this.mOurBlockId.equals(blockId);
    }

    /**
     * 判断当前平台是否有绑定BlockId
     * @return
     */
    public boolean isNoBind() {
        return !isBind;
    }

    /**
     * 绑定Blockid
     * @param blockId
     */
    public synchronized void bind(String blockId) {
        // First bind wins; later binds are only logged until unbind resets the flag.
        if (!isBind) {
            this.mOurBlockId = blockId;
            isBind = true;
        } else {
            Logger.debug(TAG, this.getClass().getName() + " have already been bind by " + mOurBlockId);
        }
    }

    /**
     * 解绑BlockId
     */
    public synchronized void unbind() {
        // Only the flag is reset; mOurBlockId keeps the old value, so isBindByBlock and reports
        // still use it until the next bind.
        isBind = false;
    }

    @Override
    public String getId() {
        return generateId(getThirdAppKey(), getThirdBlockId());
    }

    /**
     * 获取平台的生命周期
     * @return 生命周期
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * 刷新生命周期
     * @param status
     */
    void refreshLifeCycle(int status) {
        refreshLifeCycle(status, null);
    }

    /**
     * 刷新生命周期
     * @param status
     */
    void refreshLifeCycle(int status, String message) {
        // Stored first, so getStatus already returns the new value while listeners are being
        // dispatched.
        this.mStatus = status;
        // A null message selects the dispatch that fills in the description from the code.
        if (message == null) {
            PlatformStatusListener.getInstance().dispatchStatusByCode(getLockOurBlockId(),
                    getId(), mStatus);
        } else {
            PlatformStatusListener.getInstance().dispatchStatus(getLockOurBlockId(),
                    getId(), mStatus, message);
        }
    }

    void reportEvent(String eventName) {
        // A null name or version is sent as an empty string.
        String dsp = getDspName() == null ? "" : getDspName();
        String dspVersion = getDspVersion() == null ? "" : getDspVersion();
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventName)
                .setDspId(dsp)
                .setDspVersion(dspVersion)
                .setBlockId(getLockOurBlockId());
        AdStatReporter.getInstance().reportBannerTemp(event);
    }

    void reportClick() {
        // Clicks dispatch code 15 but leave mStatus untouched, so a loaded or shown banner keeps
        // its status.
        PlatformStatusListener.getInstance().dispatchStatusByCode(getLockOurBlockId(),
                getId(), 15);
    }

}
