/*
 * Resolves native-ad platform ids to platform classes and creates them by reflection with a
 * per-block cache. The constructor drops every platform whose class or required SDK classes fail
 * to load and builds the comma-separated list that getSupported returns. createNative parses the
 * id with PlatformSpec, uses the name to pick the class and passes the index to its (String,
 * String, String, int) constructor, while getCachedNative only reads the cache. Every method that
 * touches the cache is synchronized on the loader, so those calls run one at a time.
 */
package app.core;

import android.text.TextUtils;

import com.valretix.platform.nativead.BaseNativePlatform;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NativeLoader {

    /**
     * Created platforms keyed "id:blockId" by createNative; read and cleared only inside
     * synchronized methods.
     */
    private HashMap<String, BaseNativePlatform> platforms = new HashMap<>();

    private static volatile NativeLoader instance;

    /**
     * Platform name to class name; after construction only names that passed isAvailable remain.
     */
    private HashMap<String, String> nativeClassNames;

    private HashMap<String, String[]> requiredClassNames;

    private ClassLoader classLoader;

    /**
     * Comma-separated available names, or "" when none load.
     */
    private final String supportedNames;

    private NativeLoader(){
        nativeClassNames = new HashMap<>();
        requiredClassNames = new HashMap<>();
        nativeClassNames.put("Valretix", "com.valretix.platform.nativead.ValretixNative");
        nativeClassNames.put("GDT", "com.valretix.platform.nativead.GDTNative");
        nativeClassNames.put("Inmobi","com.valretix.platform.nativead.InmobiNative");
        nativeClassNames.put("Uniplay","com.valretix.platform.nativead.UniplayNative");
        nativeClassNames.put("Oppo","com.valretix.platform.nativead.OppoNative");
        nativeClassNames.put("Vivo","com.valretix.platform.nativead.VivoNative");

        requiredClassNames.put("Valretix",new String[]{"com.valretix.platform.nativead.ValretixNative"});
        requiredClassNames.put("GDT",new String[]{"com.qq.e.ads.nativ.NativeAD"});
        requiredClassNames.put("Inmobi",new String[]{"com.inmobi.ads.InMobiNative"});
        requiredClassNames.put("Uniplay",new String[]{"com.uniplay.adsdk.AdNative"});
        requiredClassNames.put("Oppo",new String[]{"com.oppo.mobad.api.ad.NativeAd"});
        requiredClassNames.put("Vivo",new String[]{"com.vivo.mobilead.nativead.VivoNativeAd"});

        // Set before the loop because isAvailable loads through it.
        classLoader = getClass().getClassLoader();
        StringBuilder nameBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = nativeClassNames.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String platformName = entry.getKey();
            if (!isAvailable(platformName)) {
                // Removing through the iterator keeps the walk valid; the requirement entry goes
                // too.
                iter.remove();
                requiredClassNames.remove(platformName);
            }else{
                nameBuilder.append(platformName);
                nameBuilder.append(",");
            }
        }

        int nameLen = nameBuilder.length();
        // Strips the final comma, e.g. "Valretix,P," (11 chars) becomes "Valretix,P".
        if(nameLen>0) {
            supportedNames = nameBuilder.substring(0, nameLen - 1);
        }else{
            supportedNames = nameBuilder.toString();
        }
    }

    /**
     * Double-checked creation under the class lock; volatile makes the built instance visible to
     * other threads.
     */
    public static NativeLoader getInstance(){
        if(instance==null){
            synchronized (NativeLoader.class){
                if(instance==null){
                    instance = new NativeLoader();
                }
            }
        }
        return instance;
    }

    /**
     * True only when the platform class and each required class load; no requirement entry or any
     * Throwable gives false.
     */
    private boolean isAvailable(String platformName){
        if(!nativeClassNames.containsKey(platformName)){
            return false;
        }
        String platformClassName = nativeClassNames.get(platformName);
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

    public synchronized BaseNativePlatform getCachedNative(String platformId, String appId){
        if(TextUtils.isEmpty(platformId)){
            return null;
        }
        // Looks up "id:appId", e.g. "Valretix:123"; returns null on a miss and never creates.
        String cacheKey = KeyBuilder.joinKey(platformId, appId);
        if(platforms.containsKey(cacheKey)){
            return platforms.get(cacheKey);
        }
        return null;
    }

    public synchronized BaseNativePlatform createNative(String platformId, String appId, String appKey, String blockId){
        if(TextUtils.isEmpty(platformId)){
            return null;
        }
        // "Valretix3" gives name "Valretix" for the class lookup and index 3 for the constructor.
        PlatformSpec spec = new PlatformSpec(platformId);
        String platformName = spec.getName();
        int index = spec.getIndex();
        // The key keeps the full id, so "Valretix" and "Valretix3" on the same block are separate
        // instances.
        String cacheKey = KeyBuilder.joinKey(platformId, blockId);

        if(platforms.containsKey(cacheKey)){
            return platforms.get(cacheKey);
        }

        if(nativeClassNames.containsKey(platformName)){
            String platformClassName = nativeClassNames.get(platformName);
            try {
                Class<?> clz = classLoader.loadClass(platformClassName);
                if (clz != null) {
                    Constructor<?> constructor = clz.getDeclaredConstructor(String.class, String.class, String.class,int.class);
                    Object platform = constructor.newInstance(appId,appKey, blockId,index);
                    // Cached only after construction succeeds; a failure caches nothing, so the
                    // next call retries.
                    platforms.put(cacheKey,(BaseNativePlatform) platform);
                    return (BaseNativePlatform) platform;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
                    | InvocationTargetException ignored) {
            }
        }
        // Null for unknown or unavailable names and for the caught reflection failures.
        return null;
    }

    public String getSupported() {
        return supportedNames;
    }

    /**
     * Holds the same lock as createNative, so it cannot interleave with a build.
     */
    public synchronized void clearCache(){
        platforms.clear();
    }
}
