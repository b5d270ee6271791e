/*
 * Resolves splash platform ids to splash classes and creates them by reflection, caching one
 * instance per id. The constructor drops each platform whose class or required SDK classes fail to
 * load and builds the comma-separated list returned by getSupported. createSplash parses the id
 * into a name and index with PlatformSpec, loads the class registered for the name and calls its
 * (String, String, String, int) constructor. Cached splashes are kept for the life of the loader.
 */
package app.core;

import android.text.TextUtils;

import com.valretix.platform.splash.BaseSplashPlatform;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SplashLoader {
    private static final String TAG = "ValretixAds_" + SplashLoader.class.getSimpleName();

    /**
     * Created splashes keyed by the raw platform id alone, so app id, key and block id do not
     * affect reuse.
     */
    private HashMap<String, BaseSplashPlatform> splashes = new HashMap<>();

    /**
     * Name to splash class; after construction only names that passed isAvailable remain.
     */
    private HashMap<String, String> splashClassNames;

    /**
     * Name to SDK classes that must also load; pruned alongside splashClassNames.
     */
    private HashMap<String, String[]> requiredClassNames;

    /**
     * Comma-separated available names, or "" when none load.
     */
    private final String supportedNames;

    private static volatile SplashLoader instance;

    private ClassLoader classLoader;

    private SplashLoader(){
        splashClassNames = new HashMap<>();
        requiredClassNames = new HashMap<>();
        splashClassNames.put("Valretix", "com.valretix.platform.splash.ValretixSplash");
        splashClassNames.put("Valretix_YS", "com.valretix.platform.splashnative.Valretix_YSSplash");
        splashClassNames.put("GDT", "com.valretix.platform.splash.GDTSplash");
        splashClassNames.put("GDT_YS", "com.valretix.platform.splashnative.GDT_YSSplash");
        splashClassNames.put("Toutiao","com.valretix.platform.splash.ToutiaoSplash");
        splashClassNames.put("Adview","com.valretix.platform.splash.AdviewSplash");
        splashClassNames.put("Inmobi","com.valretix.platform.splash.InmobiSplash");
        splashClassNames.put("Baidu","com.valretix.platform.splash.BaiduSplash");
        splashClassNames.put("Oppo","com.valretix.platform.splash.OppoSplash");
        splashClassNames.put("Oppo_YS","com.valretix.platform.splashnative.Oppo_YSSplash");
        splashClassNames.put("Vivo","com.valretix.platform.splash.VivoSplash");
        splashClassNames.put("Xiaomi","com.valretix.platform.splash.MiSplash");
        splashClassNames.put("Duoku","com.valretix.platform.splash.DuokuSplash");

        requiredClassNames.put("Valretix",new String[]{"com.valretix.platform.splash.ValretixSplash"});
        requiredClassNames.put("Valretix_YS",new String[]{"com.valretix.platform.splashnative.Valretix_YSSplash"});
        requiredClassNames.put("GDT",new String[]{"com.qq.e.ads.splash.SplashAD"});
        requiredClassNames.put("GDT_YS",new String[]{"com.qq.e.ads.nativ.NativeAD"});
        requiredClassNames.put("Toutiao",new String[]{"com.bytedance.sdk.openadsdk.TTAdManager",
                "com.bytedance.sdk.openadsdk.TTSplashAd","com.bytedance.sdk.openadsdk.TTSplashAd$AdInteractionListener"});
        requiredClassNames.put("Adview",new String[]{"com.kuaiyou.loader.AdViewSpreadManager"});
        requiredClassNames.put("Inmobi",new String[]{"com.inmobi.sdk.InMobiSdk","com.inmobi.ads.InMobiNative"});
        requiredClassNames.put("Baidu",new String[]{"com.baidu.mobads.InterstitialAd"});
        requiredClassNames.put("Oppo",new String[]{"com.oppo.mobad.api.ad.SplashAd"});
        requiredClassNames.put("Oppo_YS",new String[]{"com.oppo.mobad.api.ad.NativeAd"});
        requiredClassNames.put("Vivo",new String[]{"com.vivo.mobilead.splash.VivoSplashAd"});
        // This entry lists five classes, and all must load for the platform to be offered.
        requiredClassNames.put("Xiaomi",new String[]{"com.miui.zeus.mimo.sdk.MimoSdk","com.xiaomi.ad.common.pojo.AdType",
                "com.miui.zeus.mimo.sdk.ad.AdWorkerFactory","com.miui.zeus.mimo.sdk.listener.MimoAdListener",
                "com.miui.zeus.mimo.sdk.ad.IAdWorker"});
        requiredClassNames.put("Duoku",new String[]{"com.duoku.alone.ssp.DuoKuAdSDK"});

        // Needed before the loop, because isAvailable loads through this loader.
        classLoader = getClass().getClassLoader();
        StringBuilder nameBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = splashClassNames.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String platformName = entry.getKey();
            if (!isAvailable(platformName)) {
                // Iterator removal keeps the walk valid while entries go.
                iter.remove();
                requiredClassNames.remove(platformName);
            }else {
                nameBuilder.append(platformName);
                nameBuilder.append(",");
            }
        }

        int nameLen = nameBuilder.length();
        // Trims the last comma: "Valretix,X," (11 chars) becomes "Valretix,X".
        if(nameLen>0) {
            supportedNames = nameBuilder.substring(0, nameLen - 1);
        }else{
            supportedNames = nameBuilder.toString();
        }
    }

    /**
     * Double-checked lazy creation; the volatile field publishes the finished loader.
     */
    public static SplashLoader getInstance(){
        if(instance==null){
            synchronized (SplashLoader.class){
                if(instance==null){
                    instance = new SplashLoader();
                }
            }
        }
        return instance;
    }

    public BaseSplashPlatform createSplash(String platformId, String appId, String appKey, String blockId){
        if(TextUtils.isEmpty(platformId)){
            return null;
        }
        // "Valretix_YS2" parses to name "Valretix_YS" and index 2; the name picks the class and
        // the index goes to the constructor.
        PlatformSpec spec = new PlatformSpec(platformId);
        String platformName = spec.getName();
        int index = spec.getIndex();

        // Checked by full id, e.g. "Valretix_YS2", before any class lookup; a hit returns the
        // first splash even if appId or blockId now differ.
        if(splashes.containsKey(platformId)){
            return splashes.get(platformId);
        }

        if(splashClassNames.containsKey(platformName)){
            String platformClassName = splashClassNames.get(platformName);
            try {
                Class<?> clz = classLoader.loadClass(platformClassName);
                if (clz != null) {
                    Constructor<?> constructor = clz.getDeclaredConstructor(String.class, String.class, String.class,int.class);
                    Object splash = constructor.newInstance(appId,appKey, blockId,index);
                    // Stored only after construction succeeds, so a failure leaves no entry and a
                    // later call retries.
                    splashes.put(platformId,(BaseSplashPlatform) splash);
                    return (BaseSplashPlatform) splash;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
                    | InvocationTargetException exception) {
            }
        }
        // Null for names that are not available and for the caught reflection failures, which are
        // not logged.
        return null;
    }

    /**
     * True only when the splash class and each required class load; no requirement entry or any
     * Throwable, such as NoClassDefFoundError, gives false.
     */
    private boolean isAvailable(String platformName){
        if(!splashClassNames.containsKey(platformName)){
            return false;
        }
        String platformClassName = splashClassNames.get(platformName);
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

    public String getSupported() {
        return supportedNames;
    }
}
