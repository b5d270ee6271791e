/*
 * Reports app statistics events through an analytics SDK client. The constructor builds the client
 * once from the device info, user info and flags it receives, and init passes that client to the
 * SDK's shared instance. The page and lifecycle callbacks do nothing. The event methods turn a
 * name and an optional map into an event object, with the map serialized to a JSON string, and
 * pass it to the same shared instance.
 */
package com.kwai.chat.components.statistics;

import android.app.Application;
import android.content.Context;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.kanas.d.f;
import com.kwai.kanas.d.g;
import com.kwai.kanas.d.p;
import com.kwai.kanas.d.q;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KanasStatistics implements StatisticsReporter {

    /**
     * Fixed list of two host names passed into the client configuration.
     */
    private static final List<String> reportHosts = Arrays.asList("ulog-sdk.alpha.example", "ulog-sdk.beta.example");

    /**
     * Set only in the constructor; init passes this same object on.
     */
    private g client;

    public KanasStatistics(Application app,
                           f deviceInfo,
                           p<String> userInfo,
                           boolean isDebug,
                           boolean useTestio,
                           boolean sendImmediately) {
        // The chain takes the constructor arguments as given: device info, user info, isDebug
        // twice, useTestio and sendImmediately.
        client = g.a(app)
                .a(1)
                .a(reportHosts)
                .a(deviceInfo)
                .c(userInfo)
                .h(isDebug)
                .a(10000L)
                .a(com.kwai.middleware.azeroth.a_2.a().f().s())
                .a(Boolean.valueOf(isDebug))
                .f(useTestio)
                .e(sendImmediately)
                .d();
    }

    /**
     * Returns this so the call can be chained straight after construction.
     */
    public KanasStatistics init(Application app) {
        com.kwai.kanas.a_2.a().a(app, client);
        return this;
    }

    /**
     * The four page and lifecycle callbacks are empty, so those notifications produce no events.
     */
    @Override
    public void onPause(Context context, int type) {

    }

    @Override
    public void onResume(Context context, int type) {

    }

    @Override
    public void onPageEnd(String eventName, int type) {

    }

    @Override
    public void onPageStart(String eventName, int type) {

    }

    @Override
    public void onEvent(String name, int type) {
        // Passes a null map, so the event carries an empty params string.
        q event = buildEventFromMap(name, null);
        com.kwai.kanas.a_2.a().a(event);
    }

    @Override
    public void onEventWithMap(String name, HashMap map, int type) {
        // Unlike onEvent, a call with a null or empty map sends nothing.
        if (map == null || map.isEmpty()) {
            return;
        }
        q event = buildEvent(name, map);
        com.kwai.kanas.a_2.a().a(event);
    }

    @Override
    public void onEventWithParams(String name, Map<String, String> map, int type, int category) {
        // Same rule as onEventWithMap: without parameters, nothing is sent.
        if (map == null || map.isEmpty()) {
            return;
        }
        q event = buildEventFromMap(name, map);
        com.kwai.kanas.a_2.a().a(event);
    }

    /**
     * The name goes to two builder calls, and the session string is "sessionId" followed by the
     * current epoch milliseconds, so it differs per event.
     */
    private q buildEvent(String name, HashMap customParams) {
        String params = toJson(customParams);
        return q.k()
                .a(name)
                .b(name)
                .a(1)
                .c(1)
                .b(1)
                .d("sessionId" + System.currentTimeMillis())
                .c(params)
                .a(true)
                .c();
    }

    /**
     * Keeps only String keys, e.g. {"a"=1, 2="x"} gives {"a":1}; a null or empty map gives "", and
     * so does any exception, because params is assigned only after the loop.
     */
    private String toJson(Map customParams) {
        String params = "";
        if (customParams != null && customParams.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (Object key : customParams.keySet()) {
                    if (key instanceof String) {
                        jsonObject.put((String) key, customParams.get(key));
                    }
                }
                params = jsonObject.toString();
            } catch (Exception ignored) {

            }
        }
        return params;
    }

    /**
     * Same chain as buildEvent but for a typed map; used by onEvent and onEventWithParams.
     */
    private q buildEventFromMap(String name, Map<String, String> customParams) {
        String params = toJson(customParams);
        return q.k()
                .a(name)
                .b(name)
                .a(1)
                .c(1)
                .b(1)
                .d("sessionId" + System.currentTimeMillis())
                .c(params)
                .a(true)
                .c();
    }
}
