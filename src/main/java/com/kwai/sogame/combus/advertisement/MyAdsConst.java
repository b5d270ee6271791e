/*
 * Static string constants: credentials for each ad network's SDK, and keys that tag the feature an
 * ad event came from in tracking.
 */
package com.kwai.sogame.combus.advertisement;

public class MyAdsConst {
    /**
     * sigmob的appId，key
     */
    public static final String SIGMOB_APP_ID = "YOUR_SIGMOB_APP_ID";
    public static final String SIGMOB_APP_KEY = "YOUR_SIGMOB_APP_KEY";

    /**
     * adtalos的appKey
     */
    public static final String ADTALOS_APP_KEY = "YOUR_ADTALOS_APP_KEY";

    /**
     * yomob的appKey
     */
    public static final String YOMOB_APP_KEY = "YOUR_YOMOB_APP_KEY";

    /**
     * 快手appKey，appId
     */
    public static final String KWAI_APP_KEY = "YOUR_KWAI_APP_KEY";
    public static final String KWAI_APP_ID = "YOUR_KWAI_APP_ID";

    /**
     * 广告埋点用的key
     */
    public static final String KEY_ACHIEVEMENT = "achievement";//成就
    /**
     * Each key is a plain string value, so values must stay distinct to keep events from different
     * features apart.
     */
    public static final String KEY_GAME_SKIN = "game_skin";//游戏换肤
    public static final String KEY_GAME_RESULT = "game_result";//游戏结算

}
