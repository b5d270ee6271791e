/*
 * Describes one gift as shown and sent in chat: name, icon, coin price, type, animation and webp
 * resources, and the lowest app version allowed to send it. It converts both ways with the stored
 * GiftDataObj row, and is filled from protobuf either by the static fromProto for list entries or
 * by parseResponse for a single-gift response; both prefer newType over type when
 * GiftTypeEnum.isPositive accepts it. getResourceUrl picks the playable resource by type and
 * device level, and isVersionNotSupported compares the running version name with the minimum.
 */
package com.kwai.sogame.subbus.gift.data;

import android.text.TextUtils;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.upgrade.AppVersionManager;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.enums.GiftTypeEnum;
import com.kwai.sogame.subbus.gift.db.GiftDataObj;

import java.util.ArrayList;

public class GiftInfo implements PbParser {

    public String id;
    public String name;
    public String iconUrl;
    public long coin;
    public int type;
    public int duration;
    /**
     * animationUrl and the three private fields below can be read only through the converters,
     * getResourceUrl and isVersionNotSupported.
     */
    private String animationUrl;
    public String cornerMark;
    public boolean continuity;
    public int status;

    private String sendSupportMinVersion; //支持发送的最小版本
    private String highWebpResource; //高配礼物url
    private String normalWebpResource; //低配礼物url

    public GiftInfo() {
    }

    public GiftInfo(GiftDataObj gift) {
        if (gift != null) {
            id = gift.getGiftId();
            name = gift.getGiftName();
            iconUrl = gift.getIconUrl();
            coin = gift.getCoin();
            type = gift.getType();
            duration = gift.getDuration();
            animationUrl = gift.getAnimUrl();
            cornerMark = gift.getCornerMark();
            // The row stores continuity as an int where exactly 1 means true; any other value
            // reads as false.
            continuity = gift.getContinuity() == 1;
            status = gift.getStatus();

            sendSupportMinVersion = gift.getSendSupportMinVersion();
            highWebpResource = gift.getHighWebpResource();
            normalWebpResource = gift.getNormalWebpResource();
        }
    }

    /**
     * Builds a database row object rather than a protobuf message; position is the caller's
     * ordering index and exists only on the row.
     */
    public GiftDataObj toProto(int position) {
        GiftDataObj gift = new GiftDataObj();
        gift.setGiftId(id);
        gift.setGiftName(name);
        gift.setIconUrl(iconUrl);
        gift.setCoin(coin);
        gift.setType(type);
        gift.setDuration(duration);
        gift.setAnimUrl(animationUrl);
        gift.setCornerMark(cornerMark);
        gift.setContinuity(continuity ? 1 : 0);
        gift.setStatus(status);
        gift.setPosition(position);

        gift.setSendSupportMinVersion(sendSupportMinVersion);
        gift.setHighWebpResource(highWebpResource);
        gift.setNormalWebpResource(normalWebpResource);
        return gift;
    }

    public static GiftInfo fromProto(ImGameGift.Gift gift) {
        GiftInfo info = new GiftInfo();
        if (gift != null) {
            info.id = gift.id;
            info.name = gift.name;
            info.iconUrl = gift.iconUrl;
            info.coin = gift.coin;
            info.type = gift.type;
            info.duration = gift.duration;
            info.animationUrl = gift.animationUrl;
            info.cornerMark = gift.cornerMark;
            info.continuity = gift.continuity;
            info.status = gift.status;
            // newType replaces the plain type only when isPositive accepts it; otherwise the older
            // type field stays.
            if (GiftTypeEnum.isPositive(gift.newType)) {
                info.type = gift.newType;
            }

            info.sendSupportMinVersion = gift.sendSupportMinVersion;
            info.highWebpResource = gift.highWebpResource;
            info.normalWebpResource = gift.normalWebpResource;
        }
        return info;
    }

    /**
     * Returns null for every type other than 2 and 3, and the chosen url itself may be null if the
     * source carried none.
     */
    public String getResourceUrl() {
        // 类型 2 使用动画资源，类型 3 按设备档次选择高配或低配 webp 资源
        if (type == 2) {
            return animationUrl;
        } else if (type == 3) {
            if (GiftManager.getInstance().isHighLevel()) {
                return highWebpResource;
            } else {
                return normalWebpResource;
            }
        }
        return null;
    }

    /**
     * Returns true only when the current version is strictly lower than sendSupportMinVersion; a
     * missing or malformed version on either side counts as supported.
     */
    public boolean isVersionNotSupported() {
        //1.例如当前客户端版本是1.14.10 最小版本是 1.15.0，则当前客户端不支持发送此礼物
        //2.例如当前客户端版本是1.15.0 最小版本是 1.15.0，则当前客户端可以发送此礼物

        if (TextUtils.isEmpty(sendSupportMinVersion) || TextUtils.isEmpty(
                AppVersionManager.getInstance().getVersionName())) {
            return false;
        }

        String[] min = sendSupportMinVersion.split("\\.");
        if (min.length != 3) {
            if (Logger.isLoggable()) {
                Logger.log("Gift", "isCurVersionNotSupport()  min:" + sendSupportMinVersion);
            }
            return false;
        }

        String[] cur = (AppVersionManager.getInstance().getVersionName()).split("\\.");
        if (cur.length != 3) {
            if (Logger.isLoggable()) {
                Logger.log("Gift", "isCurVersionNotSupport()  cur:" + AppVersionManager.getInstance().getVersionName());
            }
            return false;
        }

        try {
            int curFirst = Integer.parseInt(cur[0]);
            int minFirst = Integer.parseInt(min[0]);

            int curSecond = Integer.parseInt(cur[1]);
            int minSecond = Integer.parseInt(min[1]);

            int curThird = Integer.parseInt(cur[2]);
            int minThird = Integer.parseInt(min[2]);

            // Parts are compared as numbers, so 1.9.0 against 1.10.0 compares 9 with 10 and
            // returns true, unlike a string comparison.
            if (curFirst != minFirst) {
                return curFirst < minFirst;
            }

            if (curSecond != minSecond) {
                return curSecond < minSecond;
            }

            if (curThird != minThird) {
                return curThird < minThird;
            }
        }catch (Exception e){
            // A non-numeric part such as "15-beta" makes parseInt throw; the error is logged and
            // the gift counts as supported.
            if (Logger.isLoggable()) {
                Logger.log("Gift", "isCurVersionNotSupport()  min:" + sendSupportMinVersion+" cur:"+AppVersionManager.getInstance().getVersionName() + " "+e.getMessage());
            }
        }
        return false;
    }

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    /**
     * Fills this instance from a single-gift response and returns it, or returns null when the
     * param is missing, of another type, or carries no gift.
     */
    public GiftInfo parseResponse(Object... params) {
        if (params != null && params.length > 0 && params[0] instanceof ImGameGift.GetGiftResponse) {
            ImGameGift.GetGiftResponse response = (ImGameGift.GetGiftResponse) params[0];
            if (response.gift != null) {
                id = response.gift.id;
                name = response.gift.name;
                iconUrl = response.gift.iconUrl;
                coin = response.gift.coin;
                type = response.gift.type;
                duration = response.gift.duration;
                animationUrl = response.gift.animationUrl;
                cornerMark = response.gift.cornerMark;
                continuity = response.gift.continuity;
                status = response.gift.status;
                if (GiftTypeEnum.isPositive(response.gift.newType)) {
                    type = response.gift.newType;
                }

                sendSupportMinVersion = response.gift.sendSupportMinVersion;
                highWebpResource = response.gift.highWebpResource;
                normalWebpResource = response.gift.normalWebpResource;

                return this;
            }
        }

        return null;
    }

    @Override
    public ArrayList<GiftInfo> parsePbArray(Object... params) {
        return null;
    }
}
