/*
 * Caches prompt events fetched from the server, together with the fetch time and the UI state at
 * that time. It stores them as JSON in shared preferences. loadFromPrefs rebuilds a cache from
 * that JSON. requestRefresh refetches in the background once the data is older than five minutes
 * or the UI state has changed, then saves. getPrompts picks the events that match a page and skips
 * immediate prompts already shown that day. markShown, rewritePrompts and updatePromptStates
 * change state and save it again on a thread pool.
 */
package app.core;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromptDataCache {
    private static final String TAG = "DianDianPromptDataCache";
    private static final String SP_KEY_PROMPT_EVENTS = "sp_key_diandian_prompt_event";

	private List<DiandianPromptEvent> promptList = new ArrayList<>();
	/**
	 * Time of the last successful fetch in milliseconds. It is 0 in a new cache, so isStale
	 * returns true until a fetch succeeds.
	 */
	private long timestamp;
	/**
	 * The value returned by DiandianManager.getUiState when the events were fetched. If the UI
	 * state differs from it, the cache is stale.
	 */
	private int birthday;
	private static final long CACHE_TTL_MS = 300000;
    /**
     * Show time for each immediate prompt, keyed by event id. markShown writes to it while holding
     * its lock, and saveToPrefs reads it while holding the same lock.
     */
    private SparseArray<Long> lastShownTimes = new SparseArray<>();
    private Disposable disposable = null;

    @NonNull
    @WorkerThread
    public static PromptDataCache loadFromPrefs() {
        String cacheData = AppSharedPrefs.getString2(SP_KEY_PROMPT_EVENTS, null);

        PromptDataCache cache = new PromptDataCache();
        if (!TextUtils.isEmpty(cacheData)) {
            try {
                JSONObject jsonObject = new JSONObject(cacheData);
                cache.timestamp = jsonObject.optLong("ts");
                cache.birthday = jsonObject.optInt("birthday");
                JSONArray jsonArray = jsonObject.optJSONArray("list");

                if (jsonArray != null) {
                    List<DiandianPromptEvent> promptList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DiandianPromptEvent promptEvent = DiandianPromptEvent.fromJson(jsonArray.getString(i));
                        // Events that fromJson returns as null are skipped, so the list holds no
                        // null entries.
                        if (promptEvent != null) promptList.add(promptEvent);
                    }
                    cache.promptList = promptList;
                }

                JSONArray introIdsArray = jsonObject.optJSONArray("introIds");
                if (introIdsArray != null && introIdsArray.length() > 0) {
                    SparseArray<Long> tempLastShownTimes = new SparseArray<>();
                    long currentTime = System.currentTimeMillis();
                    for (int i = 0; i < introIdsArray.length(); i++) {
                        JSONObject introIdJson = new JSONObject(introIdsArray.getString(i));
                        int eventId = introIdJson.optInt("k");
                        long shownTime = introIdJson.optLong("v");
                        // Days are counted as whole 86400000 ms periods since the epoch in UTC.
                        // For example, 172800000 (day 2) and 100000000 (day 1) differ by one, so
                        // that entry is dropped and only show times from the current UTC day are
                        // kept.
                        long currentDays = currentTime / 86400000L;
                        long shownDays = shownTime / 86400000L;
                        if (Math.abs(currentDays - shownDays) < 1) {
                            tempLastShownTimes.put(eventId, shownTime);
                        }
                    }
                    cache.lastShownTimes = tempLastShownTimes;
                }
            } catch (JSONException e) {
                Logger.e(e.getMessage());
            }
        }
        return cache;
    }

    @WorkerThread
    private void saveToPrefs() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ts", timestamp);
            jsonObject.put("birthday", birthday);

            // The event list and show times are written only when events exist. Saving an empty
            // cache therefore also drops the stored show times.
            if (!promptList.isEmpty()) {
                // The events are copied before the loop so it does not walk promptList while
                // refresh replaces it.
                List<DiandianPromptEvent> cloneList = new ArrayList<>(promptList);
                JSONArray promptJsonArray = new JSONArray();
                for (DiandianPromptEvent event : cloneList) {
                    if (event != null) {
                        promptJsonArray.put(event.toJson());
                    }
                }
                jsonObject.put("list", promptJsonArray);
                JSONArray introArray = new JSONArray();
                long currentTime = System.currentTimeMillis();
                synchronized (lastShownTimes) {
                    for (int i = 0; i < lastShownTimes.size(); i++) {
                        int eventId = lastShownTimes.keyAt(i);
                        Long shownTime = lastShownTimes.get(eventId);
                        if (shownTime != null) {
                            long currentDays = currentTime / 86400000L;
                            long shownDays = shownTime / 86400000L;
                            if (Math.abs(currentDays - shownDays) < 1) {
                                JSONObject introIdJson = new JSONObject();
                                introIdJson.put("k", eventId);
                                introIdJson.put("v", shownTime);
                                introArray.put(introIdJson);
                            }
                        }
                    }
                }
                if (introArray.length() > 0) {
                    jsonObject.put("introIds", introArray);
                }
            }

            // Each save overwrites the whole stored JSON with the current state.
            AppSharedPrefs.putString2(SP_KEY_PROMPT_EVENTS, jsonObject.toString());
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    @WorkerThread
    private boolean refresh() {
		PbResult<DiandianPromptEvent> result = DianDianApi.requestPromptEvents();
		// A failed fetch leaves the list, timestamp and birthday unchanged, so the cache stays
		// stale and a later call tries again.
		if (result.isSuccess()) {
			ArrayList<DiandianPromptEvent> ret = result.getList();
			if (ret != null) {
				promptList = ret;
            } else {
                // A successful reply with no list clears the events but still counts as a fresh
                // fetch.
                promptList = new ArrayList<>();
            }
			timestamp = System.currentTimeMillis();
			birthday = DiandianManager.getUiState();
			return true;
		}
		return false;
	}

	@AnyThread
	public void requestRefresh(boolean forceRefresh) {
        // Without the force flag, fresh data is left alone.
        if (!forceRefresh && !isStale()) {
            return;
        }
		// skip while a request is still running
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
		// The fetch and the save both run on the computation scheduler. The disposable counts as
		// disposed once the stream completes or fails, which lets the next call start a new
		// request.
		disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
				boolean r = refresh();
                if (r) {
                    saveToPrefs();
                    if (!e.isDisposed()) {
                        e.onNext(true);
                        e.onComplete();
                        return;
                    }
                }
                if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
		}).subscribeOn(SchedulerProvider.computationScheduler())
				.observeOn(SchedulerProvider.mainScheduler())
				.subscribe(new ResultConsumer() {
					@Override
					public void accept(Object o) throws Exception {
						onResult((Boolean) o);
					}

					public void onResult(Boolean result) throws Exception {
					}
				}, new ResultConsumer() {
					@Override
					public void accept(Object o) throws Exception {
						onFailure((Throwable) o);
					}

					public void onFailure(Throwable error) throws Exception {
					}
				});
	}

	public boolean isStale() {
        // Stale after 300000 ms (five minutes). The absolute value also treats a clock moved
        // backwards by more than that as stale.
        return Math.abs(System.currentTimeMillis() - timestamp) > CACHE_TTL_MS
				|| DiandianManager.getUiState() != birthday;
	}

	/**
	 * 过滤掉不适合推送的event
	 */
	@UiThread
	public List<DiandianPromptEvent> getPrompts(int homeActivePage) {
		// Stays null when no event matches, so callers get null instead of an empty list.
		List<DiandianPromptEvent> prompts = null;
		long currentTime = System.currentTimeMillis();
        // The loop runs over a copy so it does not walk promptList while a background refresh
        // replaces it.
        ArrayList<DiandianPromptEvent> ret = new ArrayList<>(promptList);

        for (DiandianPromptEvent event : ret) {
            if (event.shouldTrigger(homeActivePage)) {
                // Only immediate prompts are limited to one showing per UTC day; other matching
                // events are returned every time.
                if (event.isImmediatePrompt()) {
                    Long lastShown = lastShownTimes.get(event.getId());
                    if (lastShown != null) {
                        long currentDays = currentTime / 86400000L;
                        long shownDays = lastShown / 86400000L;
                        if (Math.abs(currentDays - shownDays) < 1) continue;
                    }
                }
                if (prompts == null) {
                    prompts = new ArrayList<>();
                }
                if (Logger.isDebug()) {
                    Logger.d(TAG, "event.isMatch:" + event.getId());
                }
                prompts.add(event);
            }
            if (Logger.isDebug()) {
                Logger.d(TAG, "onSwipeCard:" +
                        (System.currentTimeMillis() - timestamp) + " " +
                        birthday + " " + event.toJson());
            }
        }
        return prompts;
    }

    @AnyThread
    public void markShown(DiandianPromptEvent event) {
        // Show times are recorded only for immediate prompts, because only those are checked in
        // getPrompts and saved in the show-time data.
        if (event != null && event.isImmediatePrompt()) {
            synchronized (lastShownTimes) {
                lastShownTimes.put(event.getId(), System.currentTimeMillis());
            }
            ThreadPoolManager.executeShort(new Runnable() {
                @Override
                public void run() {
                    saveToPrefs();
                }
            });
        }
    }

	@AnyThread
    public void rewritePrompts() {
        ArrayList<DiandianPromptEvent> ret = new ArrayList<>(promptList);
        for (DiandianPromptEvent event : ret) {
            // The events are changed in place; only the list is copied, so the events in
            // promptList change as well. The save then stores them disabled.
            if (event.getPromptWindowType() == 2) {
                event.setEnabled(false);
                if (Logger.isDebug()) {
                    Logger.d(TAG, "promptData rewrite:" +
                            (System.currentTimeMillis() - timestamp) + " " +
                            event.toJson());
                }
            }
        }
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                saveToPrefs();
            }
        });
    }

    /**
     * Passes both counts to every event and saves the cache if any event changed.
     */
    @AnyThread
    public void updatePromptStates(int matchCount, int albumCount) {
        ArrayList<DiandianPromptEvent> ret = new ArrayList<>(promptList);
        boolean needSave = false;
        for (DiandianPromptEvent event : ret) {
            // Each setter sits to the left of its ||, so both run for every event. needSave stays
            // true once any event reports a change.
            boolean changed = event.setType3Count(matchCount) || needSave;
            needSave = event.setType2Count(albumCount) || changed;
        }
        if (needSave) {
            ThreadPoolManager.executeShort(new Runnable() {
                @Override
                public void run() {
                    saveToPrefs();
                }
            });
        }
    }
}
