package com.kwai.middleware.azeroth.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The middleware's shared Gson and the types it reads.
 */
public final class JsonUtils {
    public static final Gson GSON = new Gson();
    public static final Type UPGRADE_INFO_LIST_TYPE = new TypeToken<List<SdkUpgradeInfo>>() {
    }.getType();

    private JsonUtils() {
    }
}
