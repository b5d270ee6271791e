/*
 * Maps banner network names to adapter class names and to one class from each network's SDK,
 * builds adapters by reflection and reports which networks' SDK classes can be loaded. Both paths
 * shrink platformClassNames on failure. A name whose adapter can't be built, or whose SDK class is
 * absent, is removed for the life of the singleton. Later createPlatform calls for that name then
 * return null, and getAvailablePlatforms leaves it out.
 */
package app.core;

import android.text.TextUtils;

import com.valretix.common.utils.Logger;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerPlatformRegistry {

    private static final String TAG = "ValretixAds_" + BannerPlatformRegistry.class.getSimpleName();
    private static BannerPlatformRegistry instance;
    /**
     * Network name to adapter class name. Entries are added only in the constructor and later only
     * removed, so a removal is permanent for this instance.
     */
    private Map<String, String> platformClassNames = new ConcurrentHashMap<>();
    /**
     * Network name to an SDK class whose presence on the classpath means that network's SDK is
     * bundled. Read only by isSdkAvailable and never pruned.
     */
    private Map<String, String> sdkClassNames = new ConcurrentHashMap<>();

    /**
     * Creates the single registry on first call; every later call returns that same object and its
     * pruned maps.
     */
    public static BannerPlatformRegistry getInstance() {
        if (instance == null) {
            instance = new BannerPlatformRegistry();
        }
        return instance;
    }

    private BannerPlatformRegistry() {
        platformClassNames.put("Toutiao", "com.valretix.platform.banner.ToutiaoBanner");
        platformClassNames.put("AdMob", "com.valretix.platform.banner.AdMobDomesticBanner");
        platformClassNames.put("GDT", "com.valretix.platform.banner.GDTBanner");

        sdkClassNames.put("Toutiao", "com.bytedance.sdk.openadsdk.TTAdManager");
        sdkClassNames.put("GDT", "com.qq.e.ads.banner.BannerView");
        sdkClassNames.put("AdMob", "com.google.android.gms.ads.AdView");
    }

    /**
     * The adapter class needs a public constructor taking exactly three Strings, which receive
     * appKey, placementId and cash in that order. Any failure returns null and also removes
     * pflName from the registry: unknown class, no such constructor, an exception thrown inside
     * it, or a result of the wrong type.
     */
    public BaseBannerPlatform createPlatform(String pflName, String appKey, String placementId, String cash){
        String cName = platformClassNames.get(pflName);
        // An unmapped name, including one removed earlier, returns null without touching the map.
        if (cName == null || TextUtils.isEmpty(cName)) {
            return null;
        }
        BaseBannerPlatform instance = null;
        try {
            Class<?> clazz = Class.forName(cName);
            // The cast is unchecked, so the real type test is the instanceof check below.
            @SuppressWarnings("unchecked")
            Constructor<BaseBannerPlatform> constructor = ((Constructor<BaseBannerPlatform>) clazz.getConstructor(String.class, String.class, String.class));
            Object obj = constructor.newInstance(appKey, placementId, cash);
            if (obj instanceof BaseBannerPlatform) {
                instance = (BaseBannerPlatform) obj;
                return instance;
            } else {
                Logger.warn(TAG, "Cannot convert type BaseBannerPlatform");
            }
        } catch (Exception e) {
            Logger.warn(TAG, e.getClass().getSimpleName());
        }
        // Reached only after a failure, so one bad attempt removes the name for every later call.
        removePlatform(pflName);
        return null;

    }

    /**
     * Returns a comma-separated list of names whose SDK class loads, such as "GDT,AdMob", or "" if
     * none. The order follows ConcurrentHashMap iteration, not insertion order. Names whose SDK
     * class is absent are removed while iterating, which ConcurrentHashMap allows.
     */
    public String getAvailablePlatforms() {
        StringBuilder sb = new StringBuilder();
        for (String name : platformClassNames.keySet()) {
            if (isSdkAvailable(name)) {
                sb.append(name);
                sb.append(",");
            }
        }
        // Removes the trailing comma left by the loop, so "GDT," becomes "GDT".
        if (sb.length() > 1) {
            int index = sb.lastIndexOf(",");
            if (index != -1) {
                sb.delete(index, index + 1);
            }
        }
        return sb.toString();
    }

    /**
     * Determine whether the SDK is available
     *
     * @param pflName String
     * @return boolean
     */
    private boolean isSdkAvailable(String pflName) {
        try {
            String cName = sdkClassNames.get(pflName);
            // A name with no SDK class entry counts as unavailable and is removed as well.
            if (TextUtils.isEmpty(cName)) {
                removePlatform(pflName);
                return false;
            }
            Class<?> clazz = Class.forName(cName);
            // Class.forName returns a class or throws, so a missing SDK shows up as
            // ClassNotFoundException rather than as null here.
            return clazz != null;
        } catch (ClassNotFoundException e) {
            removePlatform(pflName);
            Logger.warn(TAG, "ClassNotFoundException : " + pflName);
        }
        return false;
    }

    /**
     * If you can't find the corresponding class,
     * this SDK will no longer get the capabilities in the future
     *
     * @param pflName String
     */
    private void removePlatform(String pflName) {
        platformClassNames.remove(pflName);
    }
}
