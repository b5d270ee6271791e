package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.liveanswer.BarrageSender;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerApi;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerService;
import com.kwai.sogame.subbus.liveanswer.contract.LiveAnswerCallback;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerRoomInfo;
import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionInfo;
import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionOptionInfo;
import com.kwai.sogame.subbus.liveanswer.event.LiveReviveEvent;
import com.kwai.sogame.subbus.liveanswer.event.QuestionLaunchEvent;

/**
 * Keeps the live room in step with the server: a heartbeat brings the clock, the online count,
 * whether the player is still in, the revive cards and the current question; the room's barrage is
 * fetched between beats. Network work runs on the presenter's own thread.
 */
public class LiveAnswerPresenter {

    private static final long DEFAULT_HEARTBEAT_MS = 3000L;

    private static final long DEFAULT_COMMENT_MS = 5000L;

    /**
     * Heartbeat response type of a finished quiz (HeartbeatResponseTypeEnum).
     */
    private static final int RESPONSE_TYPE_FINISHED = 5;

    private final LiveAnswerCallback callback;

    private HandlerThread thread;

    private Handler worker;

    private LiveAnswerRoomInfo roomInfo;

    private long heartbeatMs = DEFAULT_HEARTBEAT_MS;

    private long commentMs = DEFAULT_COMMENT_MS;

    private boolean eliminated;

    private boolean firstBeat = true;

    /** The revive cards of the last heartbeat: the entry hears of them when their count changes. */
    private int extraLives;

    private String pendingQuestionKey;

    private String launchedQuestionKey;

    private String streamUrl;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            beat();
            Handler h = worker;
            if (h != null) {
                h.postDelayed(this, heartbeatMs);
            }
        }
    };

    private final Runnable barrage = new Runnable() {
        @Override
        public void run() {
            LiveAnswerRoomInfo room = roomInfo;
            if (room != null && !TextUtils.isEmpty(room.getRoomId())) {
                EventBus.get(BarrageSender.class).fetchBarrages(room.getRoomId());
            }
            Handler h = worker;
            if (h != null) {
                h.postDelayed(this, commentMs);
            }
        }
    };

    public LiveAnswerPresenter(LiveAnswerCallback callback) {
        this.callback = callback;
    }

    /**
     * (Re)starts the beats for this room; a room without an id is not followed.
     */
    public synchronized void init(LiveAnswerRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.getRoomId())) {
            return;
        }
        if (thread == null) {
            thread = new HandlerThread("live-answer");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.removeCallbacks(heartbeat);
        worker.removeCallbacks(barrage);
        worker.post(this::loadStreamUrl);
        worker.post(heartbeat);
        worker.postDelayed(barrage, commentMs);
    }

    public synchronized void destroy() {
        if (worker != null) {
            worker.removeCallbacksAndMessages(null);
            worker = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    public boolean isEliminated() {
        return eliminated;
    }

    /**
     * The screen showed the question of the last launch: it is not launched again.
     */
    public void onQuestionLaunched() {
        launchedQuestionKey = pendingQuestionKey;
    }

    private void loadStreamUrl() {
        LiveAnswerRoomInfo room = roomInfo;
        if (room == null) {
            return;
        }
        GlobalRawResponse<ImGameQuizzes.QuizzesWebCastUrlResponse> response = LiveAnswerApi.getWebCastUrl(room.getRoomId());
        if (response != null && response.isSuccess() && response.getData() != null) {
            String url = response.getData().webCastUrl;
            if (!TextUtils.isEmpty(url) && !url.equals(streamUrl) && !url.equals(room.getTitle())) {
                streamUrl = url;
                callback.onStreamUrlChanged(url);
            }
        }
    }

    private void beat() {
        LiveAnswerRoomInfo room = roomInfo;
        if (room == null) {
            return;
        }
        GlobalRawResponse<ImGameQuizzes.QuizzesHeartbeatResponse> response = LiveAnswerApi.heartbeat(room.getRoomId());
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return;
        }
        ImGameQuizzes.QuizzesHeartbeatResponse data = response.getData();
        if (data.heartbeatIntervalMs > 0) {
            heartbeatMs = data.heartbeatIntervalMs;
        }
        if (data.getCommentIntervalMs > 0) {
            commentMs = data.getCommentIntervalMs;
        }
        LiveAnswerService service = EventBus.get(LiveAnswerService.class);
        callback.onRoomTimeChanged(data.serverTimeNow);
        callback.onOnlineCountChanged(data.roomOnlineCount);
        callback.updateRoomState(data.myExtraLifeCount, data.canUseRevivedCard);
        if (!firstBeat && data.myExtraLifeCount != extraLives) {
            EventBusHolder.post(new LiveReviveEvent(new LiveReviveEvent.ReviveInfo(data.myExtraLifeCount,
                    data.canUseRevivedCard)));
        }
        extraLives = data.myExtraLifeCount;

        boolean wasAlive = service.isAlive();
        service.setAlive(data.survivor);
        if (wasAlive && !data.survivor && !firstBeat) {
            eliminated = true;
            callback.ensureQuitDialog();
        }
        if (firstBeat) {
            callback.onRoomStateUpdated(data.survivor);
        }

        if (data.responseType == RESPONSE_TYPE_FINISHED) {
            callback.onStateChanged(true);
            callback.onRoomEnded();
            destroy();
            return;
        }

        ImGameQuizzes.QuizzesQuestion question = data.question;
        if (question != null && !TextUtils.isEmpty(question.id) && data.endShowTime > data.serverTimeNow) {
            QuizzesQuestionInfo info = new QuizzesQuestionInfo(question, data.currentQuestionIndex, 0);
            String key = question.id + "_" + info.getType();
            if (!key.equals(launchedQuestionKey)) {
                pendingQuestionKey = key;
                if (info.getType() == 1) {
                    service.setQuestionEndTime(question.id, data.endShowTime);
                } else {
                    reportAnswerStats(info, data.endShowTime);
                }
                int remaining = (int) (data.endShowTime - data.serverTimeNow);
                boolean joinedLate = firstBeat && data.startShowTime < data.serverTimeNow;
                EventBusHolder.post(new QuestionLaunchEvent(info, remaining, joinedLate));
            }
        }
        firstBeat = false;
    }

    private void reportAnswerStats(QuizzesQuestionInfo info, long nextTime) {
        long right = 0;
        long total = 0;
        if (info.getOptions() != null) {
            for (QuizzesQuestionOptionInfo option : info.getOptions()) {
                if (option == null) {
                    continue;
                }
                total += option.count;
                if (option.id != null && option.id.equals(info.getRightAnswerId())) {
                    right += option.count;
                }
            }
        }
        callback.onAnswerResult(info, right, total - right, nextTime);
    }
}
