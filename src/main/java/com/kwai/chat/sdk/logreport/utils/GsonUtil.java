/*
 * Wraps one shared Gson instance with HTML escaping turned off, so characters such as <, >, & and
 * = appear literally in the JSON output.
 */
package com.kwai.chat.sdk.logreport.utils;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@Keep
public class GsonUtil {
    private static final Gson sGson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return sGson.fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return sGson.toJson(src);
    }
}
