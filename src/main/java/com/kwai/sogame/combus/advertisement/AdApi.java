/*
 * Sends ad requests through KwaiLinkClientManager and turns the replies into DataResponse objects.
 * It also finds and deletes the splash-screen cache files kept in the app's private files
 * directory. Each request method builds a nano protobuf message and puts its bytes in a PacketData
 * under a command string. It then waits for the reply with a timeout of 10000 and parses it with
 * the matching response proto class.
 */
package com.kwai.sogame.combus.advertisement;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kuaishou.im.game.nano.ImGameAd;
import com.kwai.chat.components.clogic.context.AppContextHolder;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.advertisement.data.SplashScreenAdInfo;
import com.kwai.sogame.combus.data.DataResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

import java.io.File;

public class AdApi {

    public static DataResponse requestUnfilledAd(String activeId) {
        // An empty or null id returns null before any packet is sent, so callers must handle a
        // null response.
        if (TextUtils.isEmpty(activeId)) {
            return null;
        }
        ImGameAd.GameAdUnfilledRequest request = new ImGameAd.GameAdUnfilledRequest();
        request.adId = activeId;
        PacketData data = new PacketData();
        data.setCommand("Game.Ad.Unfilled");
        data.setData(MessageNano.toByteArray(request));
        // Passes null where the home-page request passes SplashScreenAdInfo.class, so only the
        // response proto type is given for parsing.
        return DataResponse.parse(1, KwaiLinkClientManager.getInstance().sendPacketWaitResponse(data, 10000),
                null, ImGameAd.GameAdUnfilledResponse.class);
    }

    public static DataResponse<SplashScreenAdInfo> requestHomePageAds() {
        // The request carries no fields, so an empty message is serialized as the payload.
        ImGameConfig.HomePageAdsRequest request = new ImGameConfig.HomePageAdsRequest();

        PacketData data = new PacketData();
        data.setCommand("Home.Page.Ads");
        data.setData(MessageNano.toByteArray(request));
        return DataResponse.parse(1, KwaiLinkClientManager.getInstance().sendPacketWaitResponse(data, 10000),
                SplashScreenAdInfo.class, ImGameConfig.HomePageAdsResponse.class);
    }

    public static File getSplashScreenFile() {
        // Both splash files sit side by side in the app's files directory under fixed names, so
        // clearSplashScreenCache can rebuild their paths without any stored state.
        return new File(AppContextHolder.getContext().getFilesDir(), "splash_screen_ad");
    }

    public static String getSplashScreenImagePath() {
        return getSplashScreenImageFile().getAbsolutePath();
    }

    private static File getSplashScreenImageFile() {
        return new File(AppContextHolder.getContext().getFilesDir(), "splash_screen_ad_img");
    }
    //清除开屏广告缓存

    public static void clearSplashScreenCache() {
        // Removes the data file first and then the image file, each only if it currently exists.
        File file = getSplashScreenFile();
        if (file != null)
            if (file.exists()) {
                file.delete();
            }
        file = getSplashScreenImageFile();
        if (file != null)
            if (file.exists()) {
                file.delete();
            }

    }
}
