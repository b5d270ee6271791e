/*
 * Plays one live stream from a list of candidate URLs, falling back to the next URL on each player
 * error, and keeps per-user volumes decoded from data carried in the stream. play() stores a new
 * list and starts at index 0. playNextStream() builds a fresh player for the next URL and prepares
 * it asynchronously; onPrepared starts it, and onError moves on to the next URL. The instance
 * registers on the event bus when it is constructed, and it restarts from the first URL when the
 * network comes back.
 */
package com.kwai.sogame.subbus.linkmic.mgr.stream;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.event.NetworkConnectChangeEvent;
import com.kwai.sogame.subbus.linkmic.LinkMicLogLevelControl;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive.AryaBroadcastData;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive.AryaUtils;
import com.kwai.video.ksliveplayer.KSLivePlayer;
import com.kwai.video.ksliveplayer.KSLivePlayerBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KsLiveStreamPlayer {

    private static final String TAG = "KsLiveStreamPlayer";

    private String[] urls;
    /**
     * Points at the next URL to try, not at the one that is playing.
     */
    private int urlIndex;

    KSLivePlayer player;

    /**
     * Holds the raw volume for each user id; stop() clears it, but play() does not.
     */
    LongSparseArray<Integer> userInRoomVolume = new LongSparseArray<>(8);

    public KsLiveStreamPlayer() {
        EventBusProxy.register(this);
    }

    public void play(String[] urls) {
        if (urls == null || urls.length <= 0) {
            MyLog.e(TAG, "play error! --- url empty!");
            return;
        }
        // A list with the same URLs in the same order keeps the current player and index; the same
        // URLs in a different order count as a new list.
        if (KsLiveStreamUtils.streamEquals(this.urls, urls)) {
            return;
        }
        this.urls = urls;
        urlIndex = 0;
        if (player != null) {
            player.release();
            player = null;
        }
        playNextStream();
    }

    public void stop() {
        if (player != null) {
            logDebug("stop stream");
            player.release();
        }
        userInRoomVolume.clear();
        urls = null;
        player = null;
    }

    public float getVolume(long userId) {
        // Users with no recorded data read as raw volume 0 before conversion.
        return AryaUtils.convertAryaVolumeToCommon(userInRoomVolume.get(userId, 0));
    }

    /**
     * Tries the URL at urlIndex. Once the list is used up, nothing plays until play() gets a
     * different list or a reconnect resets the index. An empty entry is skipped for the URL after
     * it.
     */
    final void playNextStream() {
        // For urls {a, b}, an error on a moves on to b; an error on b leaves urlIndex at 2, and
        // playback stops here.
        if (urls == null || urlIndex >= urls.length) {
            return;
        }
        String url = urls[urlIndex++];
        if (TextUtils.isEmpty(url)) {
            playNextStream();
            return;
        }
        logDebug("play stream url = " + url);
        if (player != null) {
            player.release();
        }
        player = new KSLivePlayerBuilder(GlobalData.app())
                .setDataSource(url)
                .build();
        // The listeners are shared fields, so every player built here reports into the same
        // handlers and the same player field.
        player.setOnPreparedListener(onPreparedListener);
        player.setOnEventListener(onEventListener);
        player.setOnErrorListener(errorListener);
        player.setOnLiveDataListener(onLiveDataListener);
        player.prepareAsync();
    }

    final void logDebug(String content) {
        if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
            MyLog.d(TAG, content);
        }
    }

    private KSLivePlayer.OnLiveDataListener onLiveDataListener = new KSLivePlayer.OnLiveDataListener() {
        @Override
        public void onLiveData(byte[] data) {
            if (data == null) {
                return;
            }
            logDebug("on Recv Live Data -- size = " + data.length);
            // A later packet for the same user overwrites that user's earlier volume.
            AryaBroadcastData aryaBroadcastData = AryaBroadcastData.parse(data);
            if (aryaBroadcastData != null && aryaBroadcastData.isValid()) {
                logDebug("parse Live Data succ -- user:" + aryaBroadcastData.user + "  volume:" + aryaBroadcastData.volume);
                userInRoomVolume.put(aryaBroadcastData.user, aryaBroadcastData.volume);
            }
        }
    };

    private KSLivePlayer.OnPreparedListener onPreparedListener = new KSLivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            logDebug("Prepare Listener ---- onPrepared");
            // Starts whichever player the field holds at this moment, and does nothing if stop()
            // has cleared it.
            if (player != null) {
                player.start();
            }
        }
    };

    private KSLivePlayer.OnEventListener onEventListener = new KSLivePlayer.OnEventListener() {
        @Override
        public void onEvent(int what, int extra) {
            logDebug("Event Listener ---- what = " + what + "  extra = " + extra);
        }
    };

    private KSLivePlayer.OnErrorListener errorListener = new KSLivePlayer.OnErrorListener() {
        @Override
        public void onError(int what, int extra) {
            MyLog.e(TAG, "Error Listener ---- what = " + what + "  extra = " + extra);
            // Each error uses up one URL; after the last URL, only play() with a different list or
            // a reconnect starts playback again.
            playNextStream();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NetworkConnectChangeEvent event) {
        // Any change that leaves a network available restarts from the first URL and releases the
        // current player, even one that is playing; after stop() urls is null, so nothing happens.
        if (NetworkUtils.hasNetwork(GlobalData.app())) {
            urlIndex = 0;
            playNextStream();
        }
    }
}
