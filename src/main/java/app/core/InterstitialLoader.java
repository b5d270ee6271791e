/*
 * Resolves interstitial platform ids to platform classes and creates them by reflection, caching
 * each instance. The constructor fills a name-to-class table and a name-to-required-SDK-classes
 * table, removes every platform whose classes fail to load, registers the domestic AdMob build
 * under the plain AdMob name when it loads, and fixes the comma-separated list returned by
 * getSupported. createPlatform parses an id into name and index with PlatformSpec, picks a cache
 * key, and calls the class's (String, String, String, int) constructor, while getCachedPlatform
 * only reads the cache. Ids in singleInstancePlatforms share one cached instance per platform.
 */
package app.core;

import android.text.TextUtils;

import com.valretix.platform.interstitial.BasePlatform;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * @description 根据PlatformID创建插屏平台对象
 */
public class InterstitialLoader {
    private static final String TAG = "ValretixAds_" + InterstitialLoader.class.getSimpleName();

    /**
     * Cache of created platforms; keys are "id:blockId" from createPlatform, or the bare name for
     * single-instance platforms, and only createPlatform adds entries.
     */
    private HashMap<String, BasePlatform> platforms = new HashMap<>();

    private static volatile InterstitialLoader instance;

    /**
     * Ids whose cache key is the id alone, so every app and block reuses the first platform built
     * for them.
     */
    private HashSet<String> singleInstancePlatforms = new HashSet<>();

    /**
     * Platform name to class name; after the constructor it holds only platforms that passed
     * isAvailable, never the "AdMob-Domestic" key.
     */
    private HashMap<String, String> platformClassNames;

    /**
     * Name to classes that must load before the platform is offered; pruned in step with
     * platformClassNames.
     */
    private HashMap<String, String[]> requiredClassNames;

    /**
     * Comma-separated available names, with the domestic AdMob build reported as AdMob; empty when
     * none load.
     */
    private final String supportedNames;

    private ClassLoader classLoader;

    private InterstitialLoader() {
        // None of these names carry digits, so PlatformSpec returns each unchanged and the
        // name-based key in createPlatform equals the id.
        singleInstancePlatforms.add("Valretix");
        singleInstancePlatforms.add("Valretix_YS");
        singleInstancePlatforms.add("Adview");
        singleInstancePlatforms.add("Oneway");
        singleInstancePlatforms.add("Uniplay");
        singleInstancePlatforms.add("Baidu");
        singleInstancePlatforms.add("Applovin");
        singleInstancePlatforms.add("Supersonic");

        platformClassNames = new HashMap<>();
        requiredClassNames = new HashMap<>();
        // Keys are the names PlatformSpec yields; ids like "Valretix_YS" or ones with a hyphen
        // stay whole because the name pattern accepts letters, underscore and hyphen.
        platformClassNames.put("Valretix", "com.valretix.platform.interstitial.ValretixInterstitial");
        platformClassNames.put("Valretix_YS", "com.valretix.platform.interstitialnative.Valretix_YSInterstitial");
        platformClassNames.put("GDT", "com.valretix.platform.interstitial.GDTInterstitial");
        platformClassNames.put("GDT_YS", "com.valretix.platform.interstitialnative.GDT_YSInterstitial");
        platformClassNames.put("Toutiao", "com.valretix.platform.interstitial.ToutiaoInterstitial");
        platformClassNames.put("Toutiao_YS", "com.valretix.platform.interstitialnative.Toutiao_YSInterstitial");
        platformClassNames.put("Toutiao-CY", "com.valretix.platform.interstitial.ToutiaoVideoInterstitial");
        platformClassNames.put("Uniplay","com.valretix.platform.interstitial.UniplayInterstitial");
        platformClassNames.put("Mobvista", "com.valretix.platform.interstitial.MobvistaInterstitial");
        platformClassNames.put("Mobvista-CY", "com.valretix.platform.interstitial.MobvistaVideoInterstitial");
        platformClassNames.put("Aliyun-common", "com.valretix.platform.interstitial.CommonAliyunInterstitial");
        platformClassNames.put("Inmobi","com.valretix.platform.interstitial.InmobiInterstitial");
        platformClassNames.put("Adview","com.valretix.platform.interstitial.AdviewInterstitial");
        platformClassNames.put("AdMob-Domestic","com.valretix.platform.interstitial.AdMobDomesticInterstitial");
        platformClassNames.put("Oneway","com.valretix.platform.interstitial.OnewayVideoInterstitial");
        platformClassNames.put("Baidu","com.valretix.platform.interstitial.BaiduInterstitial");
        platformClassNames.put("AdMob","com.valretix.platform.interstitial.AdMobInterstitial");
        platformClassNames.put("Applovin","com.valretix.platform.interstitial.ApplovinInterstitial");
        platformClassNames.put("Chartboost","com.valretix.platform.interstitial.ChartBoostInterstitial");
        platformClassNames.put("Facebook","com.valretix.platform.interstitial.FacebookInterstitial");
        platformClassNames.put("Supersonic","com.valretix.platform.interstitial.IronSourceInterstitial");
        platformClassNames.put("Aliyun","com.valretix.platform.interstitial.AliyunInterstitial");
        platformClassNames.put("Duoku","com.valretix.platform.interstitial.DuokuInterstitial");
        platformClassNames.put("Jinli","com.valretix.platform.interstitial.JinliInterstitial");
        platformClassNames.put("LenovoAd","com.valretix.platform.interstitial.LenovoInterstitial");
        platformClassNames.put("Oppo","com.valretix.platform.interstitial.OppoInterstitial");
        platformClassNames.put("Vivo","com.valretix.platform.interstitial.VivoInterstitial");
        platformClassNames.put("Xiaomi","com.valretix.platform.interstitial.MiInterstitial");

        // Each entry lists the classes that must load before the platform is offered. For Valretix
        // and Valretix_YS the list holds only the adapter class itself.
        requiredClassNames.put("Valretix",new String[]{"com.valretix.platform.interstitial.ValretixInterstitial"});
        requiredClassNames.put("Valretix_YS",new String[]{"com.valretix.platform.interstitialnative.Valretix_YSInterstitial"});
        requiredClassNames.put("GDT",new String[]{"com.qq.e.ads.interstitial.InterstitialAD"});
        requiredClassNames.put("GDT_YS",new String[]{"com.qq.e.ads.nativ.NativeAD"});
        requiredClassNames.put("Toutiao",new String[]{"com.bytedance.sdk.openadsdk.TTAdManager",
                "com.bytedance.sdk.openadsdk.TTInteractionAd","com.bytedance.sdk.openadsdk.TTAdNative$InteractionAdListener"});
        requiredClassNames.put("Toutiao_YS",new String[]{"com.bytedance.sdk.openadsdk.TTAdManager",
                "com.bytedance.sdk.openadsdk.TTAdNative","com.bytedance.sdk.openadsdk.TTNativeAd"});
        requiredClassNames.put("Toutiao-CY",new String[]{"com.bytedance.sdk.openadsdk.TTAdManager",
                "com.bytedance.sdk.openadsdk.TTAdNative","com.bytedance.sdk.openadsdk.TTFullScreenVideoAd"});
        requiredClassNames.put("Uniplay",new String[]{"com.uniplay.adsdk.InterstitialAd"});
        requiredClassNames.put("Mobvista",new String[]{"com.mintegral.msdk.MIntegralSDK"});
        requiredClassNames.put("Mobvista-CY",new String[]{"com.mintegral.msdk.MIntegralSDK"});
        requiredClassNames.put("Aliyun-common",new String[]{"cn.sirius.nga.NGASDK","cn.sirius.nga.properties.NGAInsertController"});
        requiredClassNames.put("Inmobi",new String[]{"com.inmobi.sdk.InMobiSdk","com.inmobi.ads.InMobiInterstitial"});
        requiredClassNames.put("Adview",new String[]{"com.kuaiyou.loader.AdViewInstlManager"});
        // The domestic and plain AdMob entries check the same SDK class and differ only in the
        // platform class loaded.
        requiredClassNames.put("AdMob-Domestic",new String[]{"com.google.android.gms.ads.InterstitialAd"});
        requiredClassNames.put("Oneway",new String[]{"mobi.oneway.sdk.OnewaySdk"});
        requiredClassNames.put("Baidu",new String[]{"com.baidu.mobads.InterstitialAd"});
        requiredClassNames.put("AdMob",new String[]{"com.google.android.gms.ads.InterstitialAd"});
        requiredClassNames.put("Applovin",new String[]{"com.applovin.sdk.AppLovinSdk"});
        requiredClassNames.put("Chartboost",new String[]{"com.chartboost.sdk.Chartboost"});
        requiredClassNames.put("Facebook",new String[]{"com.facebook.ads.InterstitialAd"});
        requiredClassNames.put("Supersonic",new String[]{"com.ironsource.mediationsdk.IronSource"});
        requiredClassNames.put("Aliyun",new String[]{"cn.sirius.nga.properties.NGAInsertController"});
        requiredClassNames.put("Duoku",new String[]{"com.duoku.alone.ssp.DuoKuAdSDK"});
        requiredClassNames.put("Jinli",new String[]{"com.gionee.ad.sspsdk.normalAd.HjInsertAd"});
        requiredClassNames.put("LenovoAd",new String[]{"com.lestore.ad.sdk.Interstitial"});
        requiredClassNames.put("Oppo",new String[]{"com.oppo.mobad.api.ad.InterstitialAd"});
        requiredClassNames.put("Vivo",new String[]{"com.vivo.mobilead.manager.VivoAdManager"});
        requiredClassNames.put("Xiaomi",new String[]{"com.miui.zeus.mimo.sdk.ad.IAdWorker"});

        // Set before the loop because isAvailable loads every class through it.
        classLoader = getClass().getClassLoader();
        StringBuilder nameBuilder = new StringBuilder();
        // Recorded here and acted on after the loop, because adding a key while the entry iterator
        // is live would be a structural change that breaks the walk.
        boolean hasDomestic = false;
        Iterator<Map.Entry<String, String>> iter = platformClassNames.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String platformName = entry.getKey();
            if (!isAvailable(platformName)) {
                // Iterator removal keeps the walk valid while the map shrinks.
                iter.remove();
                requiredClassNames.remove(platformName);
            }else {
                // The domestic build is listed under "AdMob" rather than its own key.
                if("AdMob-Domestic".equals(platformName)){
                    hasDomestic = true;
                    nameBuilder.append("AdMob");
                    nameBuilder.append(",");
                }else {
                    nameBuilder.append(platformName);
                    nameBuilder.append(",");
                }
            }
        }
        // 国内版AdMob可用时以AdMob的名字注册
        if(hasDomestic){
            // Points the AdMob name at the domestic class and its requirements, so
            // createPlatform("AdMob") builds the domestic class; this replaces any plain AdMob
            // entry that passed the check.
            platformClassNames.put("AdMob",platformClassNames.get("AdMob-Domestic"));
            requiredClassNames.put("AdMob",requiredClassNames.get("AdMob-Domestic"));
        }
        // Removed in both cases, so the domestic key is never a name createPlatform can match.
        platformClassNames.remove("AdMob-Domestic");
        requiredClassNames.remove("AdMob-Domestic");

        int nameLen = nameBuilder.length();
        // Trims the last comma: "Valretix,AdMob," (15 chars) becomes "Valretix,AdMob"; an empty
        // builder stays "".
        if(nameLen>0) {
            supportedNames = nameBuilder.substring(0, nameLen - 1);
        }else{
            supportedNames = nameBuilder.toString();
        }
    }

    /**
     * True only when the platform class and every required class load; a missing requirement entry
     * means false, and any Throwable, including NoClassDefFoundError from a partly present SDK,
     * means false. Only the constructor calls it.
     */
    private boolean isAvailable(String platformName){
        if(!platformClassNames.containsKey(platformName)){
            return false;
        }
        String platformClassName = platformClassNames.get(platformName);
        try {
            Class<?> clz = classLoader.loadClass(platformClassName);
            if (clz == null) return false;
            if (!requiredClassNames.containsKey(platformName)) return false;
            for(String className:requiredClassNames.get(platformName)){
                Class<?> rclz = classLoader.loadClass(className);
                if(rclz==null) return false;
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Double-checked lazy creation; the volatile field publishes the fully built loader to other
     * threads.
     */
    public static InterstitialLoader getInstance() {
        if (instance == null) {
            synchronized (InterstitialLoader.class) {
                if (instance == null) {
                    instance = new InterstitialLoader();
                }
            }
        }
        return instance;
    }

    public String getSupported() {
        return supportedNames;
    }

    /**
     * 获取缓存中的反射对象
     */
    public BasePlatform getCachedPlatform(String platformId, String appId){
        if(TextUtils.isEmpty(platformId)){
            return null;
        }
        // Reads with key "id:appId", e.g. "Valretix2:123"; single-instance ids use the bare id,
        // which equals the name createPlatform stores them under.
        String cacheKey = KeyBuilder.joinKey(platformId, appId);
        if(singleInstancePlatforms.contains(platformId)){
            cacheKey = platformId;
        }
        if(platforms.containsKey(cacheKey)){
            return platforms.get(cacheKey);
        }
        // Never creates; any miss returns null, so a caller needing an instance must call
        // createPlatform.
        return null;
    }

    /**
     * 创建反射对象
     */
    public BasePlatform createPlatform(String platformId, String appId, String appKey, String blockId){
        if(TextUtils.isEmpty(platformId)){
            return null;
        }
        // "Valretix2" parses to name "Valretix" and index 2; the name picks the class and the
        // index goes to the constructor.
        PlatformSpec spec = new PlatformSpec(platformId);
        String platformName = spec.getName();
        int index = spec.getIndex();
        // Per-block key, e.g. "Valretix2:b7": two blocks on the same id get separate instances,
        // while the same block reuses one.
        String cacheKey = KeyBuilder.joinKey(platformId, blockId);
        // This checks the full id, so "Valretix2" is not in the set and gets a per-block instance.
        if(singleInstancePlatforms.contains(platformId)){
            cacheKey = platformName;
            com.valretix.common.utils.Logger.d(TAG,"该平台不能创建多实例："+platformId);
        }

        // The check follows key selection, so a single-instance platform returns its first
        // instance even when appId, appKey or blockId differ.
        if(platforms.containsKey(cacheKey)){
            return platforms.get(cacheKey);
        }

        if(platformClassNames.containsKey(platformName)){
            String platformClassName = platformClassNames.get(platformName);
            try {
                Class<?> clz = classLoader.loadClass(platformClassName);
                if (clz != null) {
                    // Every platform class needs a declared (String, String, String, int)
                    // constructor; getDeclaredConstructor finds it whatever its access.
                    Constructor<?> constructor = clz.getDeclaredConstructor(String.class, String.class, String.class, int.class);
                    Object platform = constructor.newInstance(appId,appKey, blockId, index);
                    // Stored only after the constructor returns, so a failure leaves nothing
                    // cached and the next call tries again.
                    platforms.put(cacheKey,(BasePlatform) platform);
                    return (BasePlatform) platform;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
                    | InvocationTargetException ignored) {
            }
        }
        // Null when the name is not an available platform or reflection failed; the caught
        // reflection exceptions are dropped without a log line.
        return null;
    }

    public void clearCache(){
        // Drops single-instance platforms too, so the next createPlatform builds new objects for
        // every key.
        platforms.clear();
    }
}
