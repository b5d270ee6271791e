/*
 * Holds the prompt events fetched from the server, when they were fetched (timestamp), which uid
 * they were fetched for (birthday), and the time each auto-prompt event was last shown
 * (introTimes). load restores all of this from one JSON string in prefs. loadPrompts refreshes
 * over the network when forced or stale, then persists. recordIntro, rewriteEvents and
 * updateEventStates change state and then persist on a short thread pool. getMatchingEvents picks
 * the events for an action type, skipping auto prompts already shown that day.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromptDataCache {

    /**
     * Time in ms of the last successful refresh; 0 on a new cache, which makes isStale true.
     */
    private long timestamp;
    private int birthday;
    private List<DianDianPromptData> events;
    /**
     * Maps an event id to the ms time it was recorded by recordIntro; only entries from the
     * current UTC day survive persist and load.
     */
    private SparseArray<Long> introTimes;
    /**
     * The running or last load subscription; loadPrompts uses it to avoid starting a second load
     * at the same time.
     */
    private Disposable loadDisposable;

    public PromptDataCache() {
        events = new ArrayList<>();
        introTimes = new SparseArray<>();
        loadDisposable = null;
    }

    @WorkerThread
    final void persist() {
        try {
            JSONObject cached = new JSONObject();
            cached.put("ts", timestamp);
            cached.put("birthday", birthday);
            if (!events.isEmpty()) {
                // Iterates over a copy so that a concurrent replacement of events does not affect
                // this pass.
                List<DianDianPromptData> localEvents = new ArrayList<>(events);
                JSONArray jsonArray = new JSONArray();
                for (DianDianPromptData data : localEvents) {
                    if (data != null) {
                        jsonArray.put(data.toJson());
                    }
                }
                cached.put("list", jsonArray);
                JSONArray introJsonArray = new JSONArray();
                long current = System.currentTimeMillis();
                synchronized (introTimes) {
                    for (int i = 0; i < introTimes.size(); i++) {
                        int key = introTimes.keyAt(i);
                        Long time = introTimes.get(key);
                        // Dividing by 86,400,000 gives the UTC day number, and only same-day
                        // entries are kept. Example: a time at 23:59 UTC compared with 00:01 the
                        // next day differs by 1 and is dropped.
                        if (time != null && Math.abs(current / (24 * 3600 * 1000) - time / (24 * 3600 * 1000)) < 1) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("k", key);
                            jsonObject.put("v", time);
                            introJsonArray.put(jsonObject);
                        }
                    }
                }
                if (introJsonArray.length() > 0) {
                    cached.put("introIds", introJsonArray);
                }
            }
            PrefsHelper.putString2("sp_key_diandian_prompt_event", cached.toString());
        } catch (JSONException e) {
            Logger.error(e.getMessage());
        }
    }

    @NonNull
    @WorkerThread
    public static PromptDataCache load() {
        String promptData = PrefsHelper.getString2("sp_key_diandian_prompt_event", null);
        // A fresh cache is returned even with no saved data, so callers always get a usable, stale
        // instance.
        PromptDataCache promoCache = new PromptDataCache();
        if (!TextUtils.isEmpty(promptData)) {
            try {
                JSONObject cached = new JSONObject(promptData);
                promoCache.timestamp = cached.optLong("ts");
                promoCache.birthday = cached.optInt("birthday");
                JSONArray jsonArray = cached.optJSONArray("list");
                if (jsonArray != null) {
                    List<DianDianPromptData> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each event is rebuilt by DianDianPromptData.fromJson from its string
                        // form; entries that come back null are skipped.
                        DianDianPromptData data = DianDianPromptData.fromJson(jsonArray.getString(i));
                        if (data != null) {
                            list.add(data);
                        }
                    }
                    promoCache.events = list;
                }
                JSONArray introJsonArray = cached.optJSONArray("introIds");
                if (introJsonArray != null && introJsonArray.length() > 0) {
                    SparseArray<Long> introArray = new SparseArray<>();
                    long current = System.currentTimeMillis();
                    for (int i = 0; i < introJsonArray.length(); i++) {
                        // Each intro entry is parsed again from its string form, and the same-day
                        // filter drops entries saved on an earlier day.
                        JSONObject jsonObject = new JSONObject(introJsonArray.getString(i));
                        int key = jsonObject.optInt("k");
                        long value = jsonObject.optLong("v");
                        if (Math.abs(current / (24 * 3600 * 1000) - value / (24 * 3600 * 1000)) < 1) {
                            introArray.put(key, value);
                        }
                    }
                    promoCache.introTimes = introArray;
                }
            } catch (JSONException e) {
                Logger.error(e.getMessage());
            }
        }
        return promoCache;
    }

    @WorkerThread
    final boolean refresh() {
        PbResult<DianDianPromptData> promptEvents = DianDianApi.getPromptEvents();
        if (promptEvents.isSuccess()) {
            ArrayList<DianDianPromptData> dataList = promptEvents.getDataList();
            if (dataList != null) {
                events = dataList;
            } else {
                events = new ArrayList<>();
            }
            timestamp = System.currentTimeMillis();
            birthday = DiandianManager.getCurrentUid();
            return true;
        }
        return false;
    }

    @AnyThread
    public void loadPrompts(boolean force) {
        // Does nothing unless forced or stale, and returns early while an earlier load's
        // subscription has not yet terminated.
        if (force || isStale()) {
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                return;
            }
            loadDisposable = Observable.create(new PromptLoadSource(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new PromptSuccessConsumer(this), new PromptErrorConsumer(this));
        }
    }

    public boolean isStale() {
        // Stale when more than 300,000 ms (5 minutes) separate now and the last refresh in either
        // direction, or when the current uid differs from the stored one.
        return Math.abs(System.currentTimeMillis() - timestamp) > 5 * 60 * 1000 || DiandianManager.getCurrentUid() != birthday;
    }

    @UiThread
    public List<DianDianPromptData> getMatchingEvents(int actionType) {
        long current = System.currentTimeMillis();
        List<DianDianPromptData> matched = null;
        List<DianDianPromptData> localEvents = new ArrayList<>(events);
        for (DianDianPromptData data : localEvents) {
            if (data.checkTrigger(actionType)) {
                if (data.isAutoPrompt()) {
                    Long time = introTimes.get(data.getId());
                    // 同一天内已展示过则跳过
                    if (time != null && Math.abs(current / (24 * 3600 * 1000) - time / (24 * 3600 * 1000)) < 1) {
                        continue;
                    }
                }
                if (matched == null) {
                    matched = new ArrayList<>();
                }
                if (Logger.isDebugEnabled()) {
                    Logger.debug("DianDianPromptDataCache", "event.isMatch:" + data.getId());
                }
                matched.add(data);
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("DianDianPromptDataCache", "onSwipeCard:" + (System.currentTimeMillis() - timestamp) + " " + birthday + " " + data.toJson());
            }
        }
        return matched;
    }

    @AnyThread
    public void recordIntro(DianDianPromptData data) {
        if (data != null && data.isAutoPrompt()) {
            synchronized (introTimes) {
                introTimes.put(data.getId(), System.currentTimeMillis());
            }
            ThreadPools.executeShort(new PersistEventTask(this));
        }
    }

    @AnyThread
    public void rewriteEvents() {
        List<DianDianPromptData> localEvents = new ArrayList<>(events);
        for (DianDianPromptData data : localEvents) {
            if (data.getPromptWindowType() == 2) {
                data.setEnabled(false);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("DianDianPromptDataCache", "promptData rewrite:" + (System.currentTimeMillis() - timestamp) + " " + data.toJson());
                }
            }
        }
        ThreadPools.executeShort(new RewritePromptTask(this));
    }

    @AnyThread
    public void updateEventStates(int countType3, int countType2) {
        List<DianDianPromptData> localEvents = new ArrayList<>(events);
        boolean dirty = false;
        for (DianDianPromptData data : localEvents) {
            // The type-3 setter is called on its own line so that both setters run for every
            // event; inside the condition, || would skip it once the type-2 setter returned true.
            boolean d = data.setCountForType3(countType3);
            if (data.setCountForType2(countType2) || d) {
                dirty = true;
            }
        }
        // Persists only when at least one event reported a change.
        if (dirty) {
            ThreadPools.executeShort(new UpdatePromptTask(this));
        }
    }

}
