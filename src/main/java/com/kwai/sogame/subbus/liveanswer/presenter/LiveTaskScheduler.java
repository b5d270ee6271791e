package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.Looper;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerApi;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerManager;
import com.kwai.sogame.subbus.liveanswer.callback.LiveMenuCallback;
import com.kwai.sogame.subbus.liveanswer.data.LiveEntryInfo;
import com.kwai.sogame.subbus.liveanswer.event.LiveReviveEvent;
import com.kwai.sogame.subbus.liveanswer.event.SendInviteCodeSucEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the quiz menu for the entry screen, now or when the next session starts, and keeps the
 * revive card count up to date.
 */
public class LiveTaskScheduler {

    private final LiveMenuCallback callback;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable loadTask = this::loadMenuInfo;

    public LiveTaskScheduler(LiveMenuCallback callback) {
        this.callback = callback;
    }

    public void loadMenuInfo() {
        handler.removeCallbacks(loadTask);
        ThreadPools.execute(() -> {
            GlobalRawResponse<ImGameQuizzes.QuizzesMenuResponse> response = LiveAnswerApi.getMenu();
            EventBus.get(LiveAnswerManager.class).refresh();
            final LiveEntryInfo info = response != null && response.isSuccess() && response.getData() != null
                    ? new LiveEntryInfo(response.getData()) : null;
            handler.post(() -> callback.onMenuInfoLoaded(info));
        });
    }

    /**
     * Loads again after delayMs; an earlier pending load is replaced.
     */
    public void loadMenuInfoDelayed(long delayMs) {
        handler.removeCallbacks(loadTask);
        handler.postDelayed(loadTask, Math.max(0L, delayMs));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveReviveEvent event) {
        if (event != null && event.getReviveInfo() != null) {
            callback.onReviveCardCountChanged(event.getReviveInfo().getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendInviteCodeSucEvent event) {
        loadMenuInfo();
    }
}
