package app.core;

import com.valretix.common.utils.Logger;
import com.valretix.platform.video.BaseVideoPlatform;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the video ad platforms by reflection from a table of platform names and adapter
 * classes, one object per platform and third-party block, and offers only platforms whose adapter
 * classes load.
 */
public final class VideoPlatformManager {
    private static final String TAG = "ValretixAds_VideoPlatformManager";
    private static volatile VideoPlatformManager instance;

    private final Map<String, String> classNames = new LinkedHashMap<>();
    private final Map<String, BaseVideoPlatform> platforms = new HashMap<>();
    private final String supportedNames;

    private VideoPlatformManager() {
        String p = "com.valretix.platform.video.";
        classNames.put("Valretix", p + "ValretixVideo");
        classNames.put("GDT", p + "GDTVideo");
        classNames.put("Toutiao", p + "ToutiaoVideo");
        classNames.put("Mobvista", p + "MobvistaVideo");
        classNames.put("Baidu", p + "BaiduVideo");
        classNames.put("Inmobi", p + "InMobiVideo");
        classNames.put("Vungle", p + "VungleVideo");
        classNames.put("Unity", p + "UnityVideo");
        classNames.put("Uniplay", p + "UniplayVideo");
        classNames.put("Oneway", p + "OnewayVideo");
        classNames.put("Adview", p + "AdviewVideo");
        classNames.put("Aliyun", p + "CommonAliyunVideo");
        classNames.put("AdMob", p + "AdMobDomesticVideo");
        classNames.put("Lmjoy", p + "LmjoyVideo");
        StringBuilder names = new StringBuilder();
        for (Map.Entry<String, String> entry : new LinkedHashMap<>(classNames).entrySet()) {
            if (loads(entry.getValue())) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(entry.getKey());
            } else {
                classNames.remove(entry.getKey());
            }
        }
        supportedNames = names.toString();
    }

    public static VideoPlatformManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlatformManager.class) {
                if (instance == null) {
                    instance = new VideoPlatformManager();
                }
            }
        }
        return instance;
    }

    private boolean loads(String className) {
        try {
            Class.forName(className, false, getClass().getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The platform names that can be created, comma separated. */
    public String getSupported() {
        return supportedNames;
    }

    public String getPlatformNames() {
        return supportedNames;
    }

    public synchronized java.util.List<BaseVideoPlatform> getPlatforms() {
        return new java.util.ArrayList<>(platforms.values());
    }

    public synchronized boolean isPlatformCached(String platformName, String thirdBlockId) {
        return platforms.containsKey(KeyBuilder.joinKey(platformName, thirdBlockId));
    }

    public synchronized BaseVideoPlatform getPlatform(String platformName, String thirdBlockId) {
        return platforms.get(KeyBuilder.joinKey(platformName, thirdBlockId));
    }

    public synchronized BaseVideoPlatform createPlatform(String platformName, String appKey, String appSecret,
                                                         String thirdBlockId) {
        String key = KeyBuilder.joinKey(platformName, thirdBlockId);
        BaseVideoPlatform cached = platforms.get(key);
        if (cached != null) {
            return cached;
        }
        String className = classNames.get(platformName);
        if (className == null) {
            Logger.w(TAG, "unsupported video platform " + platformName);
            return null;
        }
        try {
            Constructor<?> constructor = Class.forName(className)
                    .getDeclaredConstructor(String.class, String.class, String.class, int.class);
            BaseVideoPlatform platform = (BaseVideoPlatform) constructor.newInstance(appKey, appSecret, thirdBlockId, 0);
            platforms.put(key, platform);
            return platform;
        } catch (Throwable e) {
            Logger.w(TAG, "Can not create video platform " + platformName + ": " + e);
            return null;
        }
    }

    public BaseVideoPlatform getOrCreatePlatform(String platformName, String appKey, String appSecret, String thirdBlockId) {
        BaseVideoPlatform platform = getPlatform(platformName, thirdBlockId);
        return platform != null ? platform : createPlatform(platformName, appKey, appSecret, thirdBlockId);
    }
}
