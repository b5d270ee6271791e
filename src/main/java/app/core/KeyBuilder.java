/*
 * Builds cache keys by joining ids with colons, e.g. joinKey("Valretix", "123") gives
 * "Valretix:123"; StringBuilder writes a null argument as "null", so a null id still yields a key.
 */
package app.core;

public final class KeyBuilder {
    public static String joinKey(String platformId, String appId){
        StringBuilder cacheKeyBuilder = new StringBuilder();
        cacheKeyBuilder.append(platformId);
        cacheKeyBuilder.append(":");
        cacheKeyBuilder.append(appId);
        return cacheKeyBuilder.toString();
    }

    public static String joinKey(String platformId, String appId, String blockId){
        StringBuilder cacheKeyBuilder = new StringBuilder();
        cacheKeyBuilder.append(platformId);
        cacheKeyBuilder.append(":");
        cacheKeyBuilder.append(appId);
        cacheKeyBuilder.append(":");
        cacheKeyBuilder.append(blockId);
        return cacheKeyBuilder.toString();
    }
}
