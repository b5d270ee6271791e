/*
 * Keeps one lazily created instance of V per sub-business key in a concurrent map, with null or
 * empty keys mapped to the main key "0". Subclasses supply create(String), and get() returns the
 * cached instance or has one created and stored. On API 24 and above, computeIfAbsent builds each
 * instance; on older versions, double-checked locking on the map does. In both cases concurrent
 * first calls for one key end up sharing a single instance. clear() drops every instance, so later
 * get() calls build fresh ones.
 */
package com.kwai.chat.sdk.signal;

import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 根据业务维度的不同，将同一个资源根据业务维度区分。
 * 即：如果有特殊业务，同一份资源可以有多份实例，且业务自成体系
 *
 * @param <V> 业务维度的对象
 */
@Keep
public abstract class BizDispatcher<V> {
    public static final int INIT_CAPACITY = 4;
    private static final String MAIN_BIZ = "0";
    // 业务维度的对象
    protected final Map<String, V> mMultiton = new ConcurrentHashMap<>(INIT_CAPACITY);

    @NonNull
    public V get(@Nullable String subBiz) {
        subBiz = getStringOrMain(subBiz);
        return mMultiton.containsKey(subBiz) ? mMultiton.get(subBiz) : createInstance(subBiz);
    }

    public Collection<V> all(){
        return mMultiton.values();
    }

    protected V createInstance(String subBiz) {
        if (Build.VERSION.SDK_INT >= 24) {
            // computeIfAbsent runs create atomically for the key, so callers racing on the same
            // key receive the same instance.
            return mMultiton.computeIfAbsent(subBiz, this::create);
        }
        // 解决并发 + 只适合创建比较重的对象实例
        if (!mMultiton.containsKey(subBiz)) {
            synchronized (mMultiton) {
                if (!mMultiton.containsKey(subBiz)) {
                    final V object = create(subBiz);
                    mMultiton.put(subBiz, object);
                    return object;
                }
            }
        }
        // Reached when another thread stored the instance between the two checks.
        return mMultiton.get(subBiz);
    }

    protected abstract V create(String subBiz);

    protected void clear(@Nullable String subBiz) {
        subBiz = getStringOrMain(subBiz);
        mMultiton.remove(subBiz);
    }

    public void clear() {
        synchronized (mMultiton) {
            mMultiton.clear();
        }
    }

    public static String getStringOrMain(String subBiz) {
        // For example, null or "" becomes "0", while "a" stays "a".
        return TextUtils.isEmpty(subBiz) ? MAIN_BIZ : subBiz;
    }

    @Nullable
    public static String getNonMainOrNull(String subBiz) {
        return isMainBiz(subBiz) ? null : subBiz;
    }

    public static boolean isMainBiz(String subBiz) {
        // True for null, "" and "0".
        return TextUtils.isEmpty(subBiz) || TextUtils.equals(MAIN_BIZ, subBiz);
    }

    public static boolean notMainBiz(String subBiz) {
        return !isMainBiz(subBiz);
    }
}
