/*
 * Unboxes an Integer collection into an int array in iteration order.
 */
package com.velbeno.plugin.magicemoji.util;

import android.support.annotation.NonNull;

import java.util.Collection;

public class CollectionUtil {

    /**
     * 将对象封装类型的集合拆箱出数字数组
     *
     * @param collection 对象封装类型的集合
     * @return 数字数组
     */
    @NonNull
    public static int[] toIntArray(@NonNull Collection<Integer> collection) {
        // A null collection yields an empty array; a null element throws NullPointerException when
        // unboxed.
        if (collection == null) {
            return new int[0];
        }
        int[] data = new int[collection.size()];
        int i = 0;
        for (Integer o : collection) {
            data[i++] = o.intValue();
        }
        return data;
    }
}
