package com.kwai.chat.components.mygson;

import java.lang.reflect.Type;

/**
 * Another front of {@link GsonHelper}, with the names its callers use.
 */
public class GsonUtils {

    public static String toJson(Object obj) {
        return GsonHelper.toJson(obj);
    }

    public static <T> T fromJson(String data, Class<T> clz) {
        return GsonHelper.fromJson(data, clz);
    }

    public static <T> T fromJson(String data, Type type) {
        return GsonHelper.fromJsonType(data, type);
    }
}
