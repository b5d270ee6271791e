/*
 * Fills a HashMap in its constructor with the five action-to-code pairs exposed as
 * Platform.sharePlatform.
 */
package com.kwai.chat.components.myshare.base;

import java.util.HashMap;

final class SharePlatformMap extends HashMap<String, Integer>{
    SharePlatformMap (){
        put(Platform.WEI_BO_ACTION, Platform.WEI_BO);
        put(Platform.WEI_XIN_SESSION_ACTION, Platform.WEI_XIN_SESSION);
        put(Platform.WEI_XIN_TIMELINE_ACTION, Platform.WEI_XIN_TIMELINE);
        put(Platform.QQ_ACTION, Platform.QQ);
        put(Platform.QQ_ZONE_ACTION, Platform.QQ_ZONE);
    }
}
