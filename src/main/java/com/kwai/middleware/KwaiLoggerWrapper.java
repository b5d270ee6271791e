package com.kwai.middleware;

import com.google.gson.Gson;
import com.kwai.kanas.KanasCore;
import com.kwai.kanas.event.StatEvent;

import java.util.Map;

/**
 * Custom stats of the middleware SDKs: handed to a CustomStatLogger when one is set, else queued
 * in the Kanas stat queue as a JSON value.
 */
public final class KwaiLoggerWrapper {
    private static final KwaiLoggerWrapper INSTANCE = new KwaiLoggerWrapper();
    private static final Gson GSON = new Gson();
    private volatile CustomStatLogger logger;

    private KwaiLoggerWrapper() {
    }

    public static KwaiLoggerWrapper get() {
        return INSTANCE;
    }

    public void setCustomStatLogger(CustomStatLogger logger) {
        this.logger = logger;
    }

    public void addCustomStatEvent(String key, Map<String, String> params) {
        CustomStatLogger current = logger;
        if (current != null) {
            current.logCustomStat(key, params);
            return;
        }
        KanasCore.get().addStatEvent(StatEvent.builder().key(key).value(GSON.toJson(params)).build());
    }
}
