/*
 * Adapts the app's IStatistics interface to the Kanas logging SDK. The constructor builds a Kanas
 * configuration, init() starts the SDK with it, and each event method forwards a category with a
 * text or map payload. Page and lifecycle callbacks do nothing.
 */
package com.kwai.chat.components.kanasstatistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.statistics.IStatistics;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Supplier;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KanasStatistics implements IStatistics {

    private static final List<String> HOSTS = Arrays.asList("ulog-sdk.logs-primary.example", "ulog-sdk.logs-backup.example");

    private KanasConfig mConfig;
    private static final String NONE_VALUE = "NONE";

    public KanasStatistics(Application application, String productName, String channel, KanasAgent kanasAgent, Supplier globalIdSupplier, boolean isDebugMode) {
        // Logs are reported on a 10000 ms interval, and the global id comes from the supplied
        // Supplier.
        mConfig = KanasConfig.builder(application)
                .productName(productName)
                .platform(1)
                .hosts(HOSTS)
                .channel(channel)
                .agent(kanasAgent)
                .debugMode(isDebugMode)
                .logReportIntervalMs(10000L)
                .globalId(globalIdSupplier)
                .build();
    }


    /**
     * Starts the shared Kanas instance with the configuration built in the constructor; returns
     * this so the call can be chained after construction.
     */
    public KanasStatistics init(Application application) {
        Kanas.get().startWithConfig(application, mConfig);
        return this;
    }

    @Override
    public void onEvent(String category, int opt) {
        // opt is ignored, and the event carries the fixed text NONE as its payload.
        Kanas.get().addCustomStatEvent(category, NONE_VALUE);
    }


    @Override
    public void onEvent(String category, HashMap pairs, int opt) {
        // Null or empty maps send no event at all, unlike the category-only overload.
        if (pairs == null || pairs.isEmpty()) {
            return;
        }

        JSONObject json = new JSONObject(pairs);

        String content = NONE_VALUE;
        // The map is serialized to JSON text, and NONE is used only if that text is empty.
        if (!TextUtils.isEmpty(json.toString())) {
            content = json.toString();
        }

        Kanas.get().addCustomStatEvent(category, content);
    }


    @Override
    public void onEventValue(String category, Map<String, String> values, int priority, int opt) {
        if (values == null || values.isEmpty()) {
            return;
        }
        // The map goes to Kanas as it is; priority and opt are ignored.
        Kanas.get().addCustomStatEvent(category, values);
    }

    @Override
    public void onPageStart(String page, int options) {

    }

    @Override
    public void onPageEnd(String page, int options) {

    }

    @Override
    public void onResume(Context context, int options) {

    }

    @Override
    public void onPause(Context context, int options) {

    }


}
