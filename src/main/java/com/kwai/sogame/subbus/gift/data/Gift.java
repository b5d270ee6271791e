/*
 * Holds one gift's display, price, animation and version-limit fields. They arrive from a
 * GetGiftResponse through parsePb, from a protobuf gift through fromPb, or from a stored
 * GiftDataObj through the constructor, and go back to storage through toDBObj. On both protobuf
 * paths, a newType that GiftTypeEnum.isPositive accepts overrides type, and continuity is stored
 * as 1 or 0. getAnimResUrl picks the animation resource by type and device class.
 * isCurVersionNotSupport tells whether the running app version is below sendSupportMinVersion.
 */
package com.kwai.sogame.subbus.gift.data;

import android.text.TextUtils;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.upgrade.AppVersionInfoManager;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.db.GiftDataObj;
import com.kwai.sogame.subbus.gift.enums.GiftTypeEnum;

import java.util.ArrayList;

/**
 * com.kwai.sogame.subbus.gift.data.Gift
 * <p>
 * 功能描述： 礼物
 */
public class Gift implements IPBParse<Gift> {
    public String giftId;
    public String giftName;
    public String iconUrl;
    public long coin;
    /**
     * Values 2 and 3 select an animation source in getAnimResUrl; any other value has none.
     */
    public int type;
    public int duration;
    private String animUrl;
    public String cornerCaption;
    public boolean continuity;
    public int status;

    // (可以根据此字段判断是否当前版本支持, 小于为true, 大于等于为false)
    private String sendSupportMinVersion;

    // 高性能机型Webp图片
    private String highWebpResource;
    //普通机型Webp图片
    private String normalWebpResource;

    /**
     * Returns animUrl for type 2. For type 3 it returns the high or normal WebP, chosen by
     * GiftManager.isHighLevel. Any other type gives null, and the chosen field may itself be null
     * if it was never set.
     */
    public String getAnimResUrl() {
        if (Gift.this.type == 2) {
            // 2: 使用动画地址
            return animUrl;
        } else if (Gift.this.type == 3) {
            // 3: Webp动画, 根据是否高性能手机选择资源
            boolean topClassModel = GiftManager.getInstance().isHighLevel();
            if (topClassModel) {
                return highWebpResource;
            } else {
                return normalWebpResource;
            }
        } else {
            return null;
        }
    }


    /**
     * 是否不支持当前版本
     *
     * @return 当前版本低于最低支持版本时为true
     */
    public boolean isCurVersionNotSupport() {
        // An unset minimum version or an unknown current version counts as supported.
        if (TextUtils.isEmpty(sendSupportMinVersion) || TextUtils.isEmpty(AppVersionInfoManager.getInstance().getCurrentVersionName())) {
            return false;
        }
        // Both versions must split into exactly three dot-separated parts; otherwise the gift is
        // treated as supported.
        String[] minVersionArray = sendSupportMinVersion.split("\\.");

        if (minVersionArray == null || minVersionArray.length != 3) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Gift", "isCurVersionNotSupport()  min:" + sendSupportMinVersion);
            }
            return false;
        }
        String[] curVersionArray = AppVersionInfoManager.getInstance().getCurrentVersionName().split("\\.");

        if (curVersionArray == null || curVersionArray.length != 3) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Gift", "isCurVersionNotSupport()  cur:" + AppVersionInfoManager.getInstance().getCurrentVersionName() +
                        "");
            }
            return false;
        }
        try {
            int v1 = Integer.parseInt(curVersionArray[0]);
            int v2 = Integer.parseInt(minVersionArray[0]);

            int v3 = Integer.parseInt(curVersionArray[1]);
            int v4 = Integer.parseInt(minVersionArray[1]);

            int v5 = Integer.parseInt(curVersionArray[2]);
            int v6 = Integer.parseInt(minVersionArray[2]);

            // Compares major, then minor, then patch as numbers. For example, current 2.9.5
            // against minimum 2.10.0 ties on 2, then 9 < 10 returns true, where a string
            // comparison would have put 9 after 10.
            if (v1 != v2) {
                return v1 < v2 ? true : false;
            } else if (v3 != v4) {
                return v3 < v4 ? true : false;
            } else if (v5 != v6) {
                return v5 < v6 ? true : false;
            }
        } catch (Exception e) {
            // A non-numeric part such as "1.2.x" throws NumberFormatException, which is logged,
            // and the gift is then treated as supported.
            if (MyLog.enableDebugLog()) {
                MyLog.d("Gift", "isCurVersionNotSupport()  min:" + sendSupportMinVersion +
                        " cur:" + AppVersionInfoManager.getInstance().getCurrentVersionName()
                        + " " + e.getMessage());
            }
        }
        // Equal versions also end here, so a current version equal to the minimum is supported.
        return false;
    }

    public Gift() {
    }

    /**
     * A null row leaves every field at its default; only a stored continuity of exactly 1 becomes
     * true.
     */
    public Gift(GiftDataObj o) {
        if (o != null) {
            giftId = o.getGiftId();
            giftName = o.getGiftName();
            iconUrl = o.getIconUrl();
            coin = o.getCoin();
            type = o.getType();
            duration = o.getDuration();
            animUrl = o.getAnimUrl();
            cornerCaption = o.getCornerMark();
            continuity = o.getContinuity() == 1;
            status = o.getStatus();
            sendSupportMinVersion = o.getSendSupportMinVersion();
            highWebpResource = o.getHighWebpResource();
            normalWebpResource = o.getNormalWebpResource();
        }
    }

    /**
     * position is stored as this gift's position in the row.
     */
    public GiftDataObj toDBObj(int position) {
        GiftDataObj giftDataObj = new GiftDataObj();
        giftDataObj.setGiftId(giftId);
        giftDataObj.setGiftName(giftName);
        giftDataObj.setIconUrl(iconUrl);
        giftDataObj.setCoin(coin);
        giftDataObj.setType(type);
        giftDataObj.setDuration(duration);
        giftDataObj.setAnimUrl(animUrl);
        giftDataObj.setCornerMark(cornerCaption);
        // Stored as 1 or 0 so the constructor's == 1 check restores the same flag.
        giftDataObj.setContinuity(continuity ? 1 : 0);
        giftDataObj.setStatus(status);
        // Position is not a field of Gift, so reading the row back through the constructor drops
        // it.
        giftDataObj.setPosition(position);
        giftDataObj.setSendSupportMinVersion(sendSupportMinVersion);
        giftDataObj.setHighWebpResource(highWebpResource);
        giftDataObj.setNormalWebpResource(normalWebpResource);
        return giftDataObj;
    }

    @Override
    public Gift parsePb(Object... pbs) {
        // Returns null when there are no arguments, when the first argument is not a
        // GetGiftResponse, or when the response has no gift; otherwise it fills this instance and
        // returns it.
        if (pbs == null || pbs.length <= 0) {
            return null;
        }
        if (pbs[0] instanceof ImGameGift.GetGiftResponse) {
            ImGameGift.GetGiftResponse src = (ImGameGift.GetGiftResponse) pbs[0];
            if (src.gift != null) {
                giftId = src.gift.id;
                giftName = src.gift.name;
                iconUrl = src.gift.iconUrl;
                coin = src.gift.coin;
                type = src.gift.type;
                duration = src.gift.duration;
                animUrl = src.gift.animationUrl;
                cornerCaption = src.gift.cornerMark;
                continuity = src.gift.continuity;
                status = src.gift.status;
                // Otherwise type keeps src.gift.type.
                if (GiftTypeEnum.isPositive(src.gift.newType)) {
                    type = src.gift.newType;
                }
                sendSupportMinVersion = src.gift.sendSupportMinVersion;
                // 额外设置Webp图片
                highWebpResource = src.gift.highWebpResource;
                normalWebpResource = src.gift.normalWebpResource;
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<Gift> parsePbArray(Object... pbs) {
        // Array parsing is not supported here and yields null.
        return null;
    }

    /**
     * Unlike parsePb, a null protobuf gift still yields a new Gift with default fields rather than
     * null.
     */
    public static Gift fromPb(ImGameGift.Gift pbGift) {
        Gift ret = new Gift();
        if (pbGift != null) {
            ret.giftId = pbGift.id;
            ret.giftName = pbGift.name;
            ret.iconUrl = pbGift.iconUrl;
            ret.coin = pbGift.coin;
            ret.type = pbGift.type;
            ret.duration = pbGift.duration;
            ret.animUrl = pbGift.animationUrl;
            ret.cornerCaption = pbGift.cornerMark;
            ret.continuity = pbGift.continuity;
            ret.status = pbGift.status;
            if (GiftTypeEnum.isPositive(pbGift.newType)) {
                ret.type = pbGift.newType;
            }
            ret.sendSupportMinVersion = pbGift.sendSupportMinVersion;
            ret.highWebpResource = pbGift.highWebpResource;
            ret.normalWebpResource = pbGift.normalWebpResource;
        }
        return ret;
    }
}
