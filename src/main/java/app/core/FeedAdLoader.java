/*
 * Keeps a table of feed-ad platform names and adapter classes, offers only the platforms whose
 * adapter and SDK classes load, and builds adapters by reflection behind a cache. The private
 * constructor prunes both name tables, so later lookups only see platforms found on the class
 * path, and records the surviving names as a comma-separated string. getAdapter checks the cache
 * and falls back to createAdapter, which parses the id with PlatformSpec, loads the adapter class
 * and calls its four-String constructor. getInstance hands out one shared loader, and clearCache
 * drops every cached adapter so the next request builds a new one.
 */
package app.core;

import android.text.TextUtils;

import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class FeedAdLoader {
    private static final String TAG = "ValretixAds_" + FeedAdLoader.class.getSimpleName();

    /**
     * Cache of built adapters, keyed by platform id, app id and block id joined with colons; only
     * createAdapter adds entries and clearCache empties it.
     */
    private HashMap<String, BaseFeedAdAdapter> adapters = new HashMap<>();

    private static volatile FeedAdLoader instance;

    /**
     * Ids in this set replace the joined cache key with the id or name alone, so all apps and
     * blocks would share one adapter.
     */
    private HashSet<String> singleInstancePlatforms = new HashSet<>();

    /**
     * Platform name to adapter class name; the constructor removes entries whose classes fail to
     * load, so a later containsKey here means the platform passed isAvailable.
     */
    private HashMap<String, String> adapterClassNames = new HashMap<>();

    /**
     * Platform name to SDK classes that must also load; pruned in step with adapterClassNames.
     */
    private HashMap<String, String[]> requiredClassNames;

    /**
     * Comma-separated names of the platforms that passed the check, in HashMap iteration order, or
     * an empty string when none did.
     */
    private final String supportedNames;

    private ClassLoader classLoader;

    private FeedAdLoader() {
        adapterClassNames.put("Mobvista","com.valretix.platform.feed.MTGFeedAdAdapter");
        adapterClassNames.put("Toutiao","com.valretix.platform.feed.TTFeedAdAdapter");

        requiredClassNames = new HashMap<>();
        requiredClassNames.put("Mobvista",new String[]{"com.mintegral.msdk.out.NativeListener",
        "com.mintegral.msdk.out.Campaign","com.mintegral.msdk.nativex.view.MTGMediaView"});
        requiredClassNames.put("Toutiao",new String[]{"com.bytedance.sdk.openadsdk.AdSlot",
        "com.bytedance.sdk.openadsdk.TTAdNative","com.bytedance.sdk.openadsdk.TTFeedAd"});

        // Must be set before the loop: isAvailable calls loadClass on it, and a null loader would
        // throw inside its try and mark every platform unavailable.
        classLoader = getClass().getClassLoader();
        StringBuilder nameBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = adapterClassNames.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String platformName = entry.getKey();
            if (!isAvailable(platformName)) {
                // Removing through the iterator lets the map shrink during the walk without a
                // ConcurrentModificationException; the matching requirement list goes too.
                iter.remove();
                requiredClassNames.remove(platformName);
            } else {
                nameBuilder.append(platformName).append(",");
            }
        }

        int nameLen = nameBuilder.length();
        // Drops the trailing comma, e.g. a builder holding "X,Y," (length 4) becomes "X,Y"; with
        // no platforms the empty builder gives "".
        if(nameLen>0) {
            supportedNames = nameBuilder.substring(0, nameLen - 1);
        }else{
            supportedNames = nameBuilder.toString();
        }
    }

    /**
     * True only when the adapter class and every listed SDK class load; a platform with no
     * requirement entry counts as unavailable, and catching Throwable also turns linkage errors
     * such as NoClassDefFoundError into false.
     */
    private boolean isAvailable(String platformName){
        if(!adapterClassNames.containsKey(platformName)){
            return false;
        }
        String adapterClassName = adapterClassNames.get(platformName);
        try {
            Class<?> clz = classLoader.loadClass(adapterClassName);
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
     * Double-checked lazy creation; the volatile field makes the fully built loader visible to
     * other threads once assigned.
     */
    public static FeedAdLoader getInstance() {
        if (instance == null) {
            synchronized (InterstitialLoader.class) {
                if (instance == null) {
                    instance = new FeedAdLoader();
                }
            }
        }
        return instance;
    }

    public String getSupported() {
        return supportedNames;
    }

    /**
     * 获取缓存中的反射对象，缓存中没有时创建
     */
    public BaseFeedAdAdapter getAdapter(String platformId, String appId, String appKey, String blockId){
        if(TextUtils.isEmpty(platformId)){
            return null;
        }
        // Key is platformId:appId:blockId, e.g. "P2:a1:b9", the same form createAdapter stores
        // under, so a hit returns the adapter built for that exact trio.
        String cacheKey = KeyBuilder.joinKey(platformId, appId, blockId);
        if(singleInstancePlatforms.contains(platformId)){
            cacheKey = platformId;
        }
        if(adapters.containsKey(cacheKey)){
            return adapters.get(cacheKey);
        }
        // On a miss, createAdapter repeats the cache check and builds the adapter; it may still
        // return null.
        return createAdapter(platformId, appId, appKey, blockId);
    }

    /**
     * 创建反射对象
     */
    public BaseFeedAdAdapter createAdapter(String platformId, String appId, String appKey, String blockId){
        if(TextUtils.isEmpty(platformId)){
            return null;
        }
        // Splits an id such as "P2" into name "P" so numbered ids map to the same adapter class,
        // while the cache key keeps the full id.
        PlatformSpec spec = new PlatformSpec(platformId);
        String platformName = spec.getName();
        String cacheKey = KeyBuilder.joinKey(platformId, appId, blockId);
        if(singleInstancePlatforms.contains(platformId)){
            cacheKey = platformName;
            com.valretix.common.utils.Logger.d(TAG,"该平台不能创建多实例："+platformId);
        }

        if(adapters.containsKey(cacheKey)){
            return adapters.get(cacheKey);
        }

        if(adapterClassNames.containsKey(platformName)){
            String adapterClassName = adapterClassNames.get(platformName);
            try {
                Class<?> clz = classLoader.loadClass(adapterClassName);
                if (clz != null) {
                    // getDeclaredConstructor finds the (String, String, String, String)
                    // constructor whatever its access; the full platform id, not a parsed index,
                    // is passed first.
                    Constructor<?> constructor = clz.getDeclaredConstructor(String.class, String.class, String.class,String.class);
                    Object adapter = constructor.newInstance(platformId,appId,appKey,blockId);
                    // Cached only after construction succeeds, so a failed attempt leaves no entry
                    // and is retried on the next call.
                    adapters.put(cacheKey,(BaseFeedAdAdapter) adapter);
                    return (BaseFeedAdAdapter) adapter;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
                    | InvocationTargetException ignored) {
            }
        }
        // Reached when the name is not an available platform or reflection failed; the listed
        // reflection exceptions are swallowed, so callers see only null.
        return null;
    }

    public void clearCache(){
        // Later getAdapter calls build fresh adapters because nothing stays cached.
        adapters.clear();
    }
}
