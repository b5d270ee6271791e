/*
 * Routes all JSON conversion through one static Gson that callers may swap with setGson; each
 * method reads sGson at call time, so a swap affects every later call.
 */
package com.kwai.chat.components.mygson;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

public final class MyGson {
    static Gson sGson = new Gson();

    public static void setGson(Gson gson) {
        // A null argument is ignored, which keeps the current instance.
        if (gson != null) {
            sGson = gson;
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return sGson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, TypeBuilder typeBuilder, Class<T> classOfT){
        return sGson.fromJson(json, typeBuilder.build());
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return sGson.fromJson(json, typeOfT);
    }

    public static String toJson(Object obj){
        return sGson.toJson(obj);
    }

    public static String getValue(String key, String json){
        // The key must exist, since get returns null for a missing key and getAsString then
        // throws.
        return new JsonParser().parse(json).getAsJsonObject().get(key).getAsString();
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> c) {
        Type type = TypeBuilder.newInstance(List.class).addTypeParam(c).build();
        return sGson.fromJson(json, type);
    }
}
