/*
 * Wraps one shared Gson instance for turning JSON text into objects and back, and for reading a
 * single field from a JSON object. Every conversion goes through the static gson field, so a Gson
 * installed with setGson is used by all later calls.
 */
package com.kwai.chat.components.mygson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson帮助类
 */
public final class GsonHelper {

    static Gson gson = new Gson();

    /**
     * 设置Gson实例
     *
     * @param gson
     */
    public static void setGson(Gson gson) {
        // A null argument is ignored, so the field never becomes null.
        if (gson != null) {
            GsonHelper.gson = gson;
        }
    }

    /**
     * 从json串转换为对象
     *
     * @param data
     * @param clz
     * @return
     */
    public static <T> T fromJson(String data, Class<T> clz) {
        return gson.fromJson(data, clz);
    }

    /**
     * 从json串转换为对象
     *
     * @param data
     * @param builder
     * @return
     */
    public static <T> T fromJsonWithBuilder(String data, TypeBuilder builder, Class<T> clz) {
        // The target type comes only from builder.build(); clz is not used, and T is inferred at
        // the call site.
        return gson.fromJson(data, builder.build());
    }

    /**
     * 从json串转换为对象
     *
     * @param data
     * @return
     */
    public static <T> T fromJsonType(String data, Type type) {
        return gson.fromJson(data, type);
    }

    /**
     * 将对象转换为json串
     *
     * @param obj
     * @return
     */
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 获取json串中指定字段的值
     *
     * @param name
     * @param src
     * @return
     */
    public static String getJsonString(String name, String src) {
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(src);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // The root of src must be a JSON object; if the field is absent, get returns null and the
        // next line throws a NullPointerException.
        JsonElement nameElement = jsonObject.get(name);
        return nameElement.getAsString();
    }

    public static <T> List<T> fromJsonList(String response, Class<T> clazz) {
        // Asks TypeBuilder for a List type whose element parameter is clazz, so Gson builds
        // elements of clazz rather than generic maps.
        Type type = TypeBuilder.newInstance(List.class).addTypeParam(clazz).build();
        List<T> list = gson.fromJson(response, type);
        return list;
    }

}
