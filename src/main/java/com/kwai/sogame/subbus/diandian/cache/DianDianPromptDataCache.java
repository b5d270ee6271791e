/*
 * Keeps the swipe-prompt event list fetched from the server, plus the ids of auto prompts already
 * shown today, and persists both as one JSON string in private preferences. loadFromSP rebuilds an
 * instance from that string. loadFromServer refreshes the list on the network scheduler when
 * forced or when isExpired reports the data stale, then writes it back through saveToSP.
 * onSwipeCard picks the events a swipe triggers, while recordIntroId,
 * reWriteUploadAvatarPromptData and updateLikeAndSlideCnt change state in memory and may schedule
 * saveToSP on a background task.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.biz.DiandianBiz;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 点点弹窗事件缓存类
 */
public class DianDianPromptDataCache {

    private static final String TAG = "DianDianPromptDataCache";
    private static final String SP_KEY_DIANDIAN_PROMPT_EVENT = "sp_key_diandian_prompt_event";

    /**
     * Five minutes in milliseconds (5 * 60 * 1000 = 300000); isExpired treats data older than this
     * as stale.
     */
    private static final long EXPIRED_DURATION = 5 * 60 * 1000;

    /**
     * Time of the last successful server sync in ms; it is 0 on a fresh instance, which makes
     * isExpired return true.
     */
    private long mTs;
    /**
     * Holds the uid returned by DiandianManager.getCurrentUid at the last sync; a different
     * current uid makes the data stale.
     */
    private int mBirthday;
    private List<DianDianPromptData> mList = new ArrayList<>();
    /**
     * Maps an auto-prompt event id to the time it was recorded; saveToSP and recordIntroId both
     * lock on this object.
     */
    private SparseArray<Long> mIntroIds = new SparseArray<>();

    /**
     * Serialises ts, birthday, the non-null events and today's intro ids into one JSON object and
     * stores it; on a JSONException the error is logged and nothing is written.
     */
    @WorkerThread
    final void saveToSP() {
        try {
            JSONObject json = new JSONObject();
            json.put("ts", mTs);
            json.put("birthday", mBirthday);
            // Intro ids are written only when the event list is non-empty; otherwise only ts and
            // birthday are stored.
            if (!mList.isEmpty()) {
                List<DianDianPromptData> list = new ArrayList<>(mList);
                JSONArray array = new JSONArray();
                for (DianDianPromptData item : list) {
                    if (item != null) {
                        array.put(item.toJson());
                    }
                }
                json.put("list", array);
                //保存id为今天
                JSONArray introArray = new JSONArray();
                long currentTime = System.currentTimeMillis();
                synchronized (mIntroIds) {
                for (int i = 0; i < mIntroIds.size(); i++) {
                    int id = mIntroIds.keyAt(i);
                    Long ts = mIntroIds.get(id);
                    // Integer division by 86400000 gives the UTC epoch day, so the difference is
                    // below 1 only on the same day: ids stamped on day N are kept when now is day
                    // N and dropped on day N+1.
                    if (ts != null && Math.abs(currentTime / 86400000L - ts / 86400000L) < 1) {
                        JSONObject introJson = new JSONObject();
                        introJson.put("k", id);
                        introJson.put("v", ts);
                        introArray.put(introJson);
                    }

                }
                }
                if (introArray.length() > 0) {
                    json.put("introIds", introArray);
                }
            }

            MyPrivatePreference.setString(SP_KEY_DIANDIAN_PROMPT_EVENT, json.toString());
        } catch (JSONException e) {
            MyLog.e(e.getMessage());
        }
    }

    /**
     * Always returns an instance. With no stored string it keeps the defaults (mTs 0, so isExpired
     * is true), and a JSONException stops parsing but keeps the fields already read.
     */
    @WorkerThread
    @NonNull
    public static DianDianPromptDataCache loadFromSP() {
        String json = MyPrivatePreference.getString(SP_KEY_DIANDIAN_PROMPT_EVENT, null);
        DianDianPromptDataCache cache = new DianDianPromptDataCache();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                cache.mTs = jsonObject.optLong("ts");
                cache.mBirthday = jsonObject.optInt("birthday");
                JSONArray ja = jsonObject.optJSONArray("list");

                if (ja != null) {
                    List<DianDianPromptData> list = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        // Each element is read as a string and parsed by fromJson; null results
                        // are dropped.
                        DianDianPromptData event = DianDianPromptData.fromJson(ja.getString(i));
                        if (event != null) {
                            list.add(event);
                        }
                    }
                    cache.mList = list;
                }
                JSONArray introJA = jsonObject.optJSONArray("introIds");
                if (introJA != null && introJA.length() > 0) {
                    SparseArray<Long> ids = new SparseArray<>();
                    long currentTime = System.currentTimeMillis();
                    for (int i = 0; i < introJA.length(); i++) {
                        JSONObject temp = new JSONObject(introJA.getString(i));
                        int id = temp.optInt("k");
                        long ts = temp.optLong("v");
                        // Applies the same same-UTC-day rule as saveToSP, so ids stored on an
                        // earlier day are discarded on load.
                        if (Math.abs(currentTime / 86400000L - ts / 86400000L) < 1) {
                            ids.put(id, ts);
                        }
                    }
                    cache.mIntroIds = ids;
                }

            } catch (JSONException e) {
                MyLog.e(e.getMessage());
            }
        }
        return cache;
    }

    /**
     * Makes a blocking network call. On success it replaces mList (a null list becomes empty),
     * stamps mTs with now and mBirthday with the current uid, and returns true. On failure it
     * leaves all state unchanged and returns false.
     */
    @WorkerThread
    final boolean syncFromServer() {
        GlobalPBParseResponse<DianDianPromptData> response = DiandianBiz.getPromptEvent();
        if (response.isSuccess()) {
            ArrayList<DianDianPromptData> list = response.getDataList();
            if (list != null) {
                mList = list;
            } else {
                mList = new ArrayList<>();
            }
            mTs = System.currentTimeMillis();
            mBirthday = DiandianManager.getCurrentUid();
            return true;
        }
        return false;
    }

    private Disposable mDisposable = null;

    /**
     * Starts a background sync unless the data is fresh and init is false, or a load is already
     * running. On success the result is saved before onNext, and any failure ends in onError. Both
     * consumers are empty, so callers see the result only through the changed fields.
     */
    @AnyThread
    public void loadFromServer(boolean init) {
        if (!init && !isExpired()) {
            return;
        }
        //已经在加载
        if (mDisposable != null && !mDisposable.isDisposed()) {
            return;
        }
        mDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean success = syncFromServer();
                if (success) {
                    saveToSP();
                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                        return;
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Returns true if more than 300000 ms lie between now and mTs in either direction, or if the
     * current uid differs from the one stored at sync. For example, data synced at time t and
     * checked at t + 300001 is expired.
     */
    public boolean isExpired() {
        if (Math.abs(System.currentTimeMillis() - mTs) > EXPIRED_DURATION
                || DiandianManager.getCurrentUid() != mBirthday) {
            return true;
        }
        return false;
    }

    /**
     * Returns the events whose checkTrigger accepts the swipe type, in list order, or null rather
     * than an empty list when none match. An auto-prompt event recorded through recordIntroId on
     * the current UTC day is skipped.
     */
    @UiThread
    public List<DianDianPromptData> onSwipeCard(int swipeType) {
        long currentTime = System.currentTimeMillis();
        List<DianDianPromptData> list = null;
        List<DianDianPromptData> clone = new ArrayList<>(mList);
        for (DianDianPromptData event : clone) {
            if (event.checkTrigger(swipeType)) {
                if (event.isAutoPrompt()) {
                    Long value = mIntroIds.get(event.getId());
                    if (value != null && Math.abs(currentTime / 86400000L - value / 86400000L) < 1) {
                        continue;
                    }
                }

                if (list == null) {
                    list = new ArrayList<>();
                }
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "event.isMatch:" + event.getId());
                }

                list.add(event);
            }

            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onSwipeCard:" + (System.currentTimeMillis() - mTs) + " " + mBirthday + " " + event.toJson());
            }

        }
        return list;
    }

    /**
     * Only auto-prompt data is recorded: the id maps to now, and the whole cache is saved on a
     * short background task. Sharing the lock with saveToSP keeps this write from interleaving
     * with serialisation.
     */
    @AnyThread
    public void recordIntroId(DianDianPromptData data) {
        if (data != null && data.isAutoPrompt()) {
            synchronized (mIntroIds) {
                mIntroIds.put(data.getId(), System.currentTimeMillis());
            }
            AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
                @Override
                public void run() {
                    saveToSP();
                }
            });
        }
    }

    /**
     * Disables every event whose prompt window type is 2, and always schedules a save, even when
     * none matched.
     */
    @AnyThread
    public void reWriteUploadAvatarPromptData() {
        List<DianDianPromptData> clone = new ArrayList<>(mList);
        for (DianDianPromptData data : clone) {
            if (data.getPromptWindowType() == 2) {
                data.setEnabled(false);
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "promptData rewrite:" + (System.currentTimeMillis() - mTs) + " " + data.toJson());
                }
            }
        }
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                saveToSP();
            }
        });
    }

    /**
     * Pushes the like and slide counts into each event, and saves only if some setter reported a
     * change.
     */
    @AnyThread
    public void updateLikeAndSlideCnt(int likeCnt, int slideCnt) {
        List<DianDianPromptData> clone = new ArrayList<>(mList);
        boolean isSave = false;
        for (DianDianPromptData item : clone) {
            // The setter sits left of ||, so it still runs for every item after isSave becomes
            // true. Swapping the operands would skip updates once one item had changed.
            if (item.setCountForType3(likeCnt) || isSave) {
                isSave = true;
            }
            if (item.setCountForType2(slideCnt) || isSave) {
                isSave = true;
            }
        }
        if (isSave) {
            AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
                @Override
                public void run() {
                    saveToSP();
                }
            });

        }

    }
}
