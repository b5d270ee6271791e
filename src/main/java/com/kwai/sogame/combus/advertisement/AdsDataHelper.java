/*
 * Builds protobuf requests for two ad commands and sends each one blocking over the link client
 * with 10000 as the timeout argument, then hands the reply to PbResult.parsePacket. It also names
 * two fixed files under the app's private files directory that cache the splash ad data and its
 * image. clearSplashScreenAdCache removes both files.
 */
package com.kwai.sogame.combus.advertisement;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kuaishou.im.game.nano.ImGameAd;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.advertisement.data.SplashScreenAdInfo;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

import java.io.File;

public class AdsDataHelper {

    /**
     * Returns null without sending anything when adId is null or empty.
     */
    public static PbResult requestUnfilledAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        ImGameAd.GameAdUnfilledRequest request = new ImGameAd.GameAdUnfilledRequest();
        request.adId = adId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Ad.Unfilled");
        packetData.setPayload(MessageNano.toByteArray(request));

        PacketData rsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);

        // Unlike the splash request, no data class is passed here, which is why the raw PbResult
        // type is returned.
        PbResult pbResult = PbResult.parsePacket(
                1, rsp, null, ImGameAd.GameAdUnfilledResponse.class);
        return pbResult;
    }

    /**
     * The request carries no fields. The reply is parsed against HomePageAdsResponse, with
     * SplashScreenAdInfo passed as the data class.
     */
    public static PbResult<SplashScreenAdInfo> requestSplashScreenAd() {
        ImGameConfig.HomePageAdsRequest request = new ImGameConfig.HomePageAdsRequest();

        PacketData packetData = new PacketData();
        packetData.setCommand("Home.Page.Ads");
        packetData.setPayload(MessageNano.toByteArray(request));

        PacketData rsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);

        PbResult pbResult = PbResult.parsePacket(
                1, rsp, SplashScreenAdInfo.class, ImGameConfig.HomePageAdsResponse.class);
        return pbResult;
    }

    /**
     * Each call builds a new File for the same fixed path, so callers and the clear method all
     * point at one location.
     */
    public static File getSplashScreenAdFile() {
        return new File(AppContext.getContext().getFilesDir(), "splash_screen_ad");
    }

    public static String getSplashScreenAdImgPath() {
        return getSplashScreenAdImgFile().getAbsolutePath();
    }

    private static File getSplashScreenAdImgFile() {
        return new File(AppContext.getContext().getFilesDir(), "splash_screen_ad_img");
    }

    /**
     * Deletes the data file and then the image file, each only if it exists; the boolean results
     * of delete are not checked, so a failed delete goes unreported.
     */
    public static void clearSplashScreenAdCache() {
        File adFile = getSplashScreenAdFile();
        if (adFile != null && adFile.exists()) {
            adFile.delete();
        }

        File imgFile = getSplashScreenAdImgFile();
        if (imgFile != null && imgFile.exists()) {
            imgFile.delete();
        }
    }
}
