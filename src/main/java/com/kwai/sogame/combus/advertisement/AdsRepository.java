/*
 * Builds protobuf-nano requests for the ad commands, sends each one synchronously through the
 * shared KwaiLinkClient and wraps the reply in a PacketResponse. It also finds and deletes the two
 * splash-ad files kept in the app's files directory. Every method is static and holds no state,
 * and the file paths are rebuilt from GlobalContext on each call.
 */
package com.kwai.sogame.combus.advertisement;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kuaishou.im.game.nano.ImGameAd;
import com.kwai.chat.components.clogic.app.GlobalContext;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.advertisement.data.SplashScreenAdInfo;
import com.kwai.sogame.combus.data.PacketResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClient;

import java.io.File;

public class AdsRepository {
    public static PacketResponse requestUnfilledAd(String adId) {
        // A null or empty adId returns null without sending anything, so callers must be ready for
        // a null response.
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        ImGameAd.GameAdUnfilledRequest msgRequest = new ImGameAd.GameAdUnfilledRequest();
        msgRequest.adId = adId;
        PacketData data = new PacketData();
        data.setCommand("Game.Ad.Unfilled");
        data.setData(MessageNano.toByteArray(msgRequest));
        // Passes null as the data class, while requestSplashAds maps its reply into
        // SplashScreenAdInfo.
        return PacketResponse.from(1, KwaiLinkClient.getInstance().sendSync(data, 10000),
                null, ImGameAd.GameAdUnfilledResponse.class);
    }

    public static PacketResponse<SplashScreenAdInfo> requestSplashAds() {
        // The request has no fields set, so the command name alone selects the reply.
        ImGameConfig.HomePageAdsRequest msgRequest = new ImGameConfig.HomePageAdsRequest();
        PacketData data = new PacketData();
        data.setCommand("Home.Page.Ads");
        data.setData(MessageNano.toByteArray(msgRequest));

        return PacketResponse.from(1, KwaiLinkClient.getInstance().sendSync(data, 10000),
                SplashScreenAdInfo.class, ImGameConfig.HomePageAdsResponse.class);
    }

    public static File getSplashAdFile() {
        return new File(GlobalContext.getContext().getFilesDir(), "splash_screen_ad");
    }

    public static String getSplashAdImagePath() {
        return getSplashAdImageFile().getAbsolutePath();
    }

    /**
     * Private, so outside code gets only the path string, while clearSplashAdCache deletes the
     * file itself.
     */
    private static File getSplashAdImageFile() {
        return new File(GlobalContext.getContext().getFilesDir(), "splash_screen_ad_img");
    }

    public static void clearSplashAdCache() {
        // delete data file
        File adFile = getSplashAdFile();
        // A missing file is skipped, and the boolean result of delete is ignored.
        if (adFile != null && adFile.exists()) {
            adFile.delete();
        }

        // delete image file
        File imgFile = getSplashAdImageFile();
        if (imgFile != null && imgFile.exists()) {
            imgFile.delete();
        }
    }
}
