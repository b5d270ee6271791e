/*
 * Plays a live stream from an ordered list of fallback urls and collects per-user volume data
 * carried inside the stream. setUrls starts from the first url, and playNextUrl builds a fresh
 * player for each url and attaches four callbacks: ErrorCallback advances to the next url and
 * PreparedCallback starts playback. LiveDataCallback fills the volume map that getVolume reads,
 * and stop releases the player and clears both that map and the url list.
 */
package com.kwai.sogame.subbus.linkmic.mgr.liveplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.event.NoopEvent;
import com.kwai.sogame.subbus.linkmic.LinkMicContext;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit.VolumeUtils;
import com.kwai.video.ksliveplayer.KSLiveInitHelper;
import com.kwai.video.ksliveplayer.KSLivePlayer;
import com.kwai.video.ksliveplayer.KSLivePlayerBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveStreamPlayer {

  /**
   * Static, so the native loader setup runs once per process rather than once per instance.
   */
  private static volatile boolean initialized = false;
  KSLivePlayer player;
  private String[] urls;
  /**
   * Points at the next url to try, not at the one currently playing.
   */
  private int urlIndex;
  private KSLivePlayer.OnLiveDataListener liveDataListener = new LiveDataCallback(this);

  private KSLivePlayer.OnPreparedListener preparedListener = new PreparedCallback(this);

  private KSLivePlayer.OnEventListener eventListener = new EventCallback(this);

  private KSLivePlayer.OnErrorListener errorListener = new ErrorCallback(this);

  LongSparseArray<Integer> volumes;

  public LiveStreamPlayer() {
    if (!initialized) {
      initialized = true;
      // 初始化加载loader
      initLoader(AppContext.getContext());
    }
    volumes = new LongSparseArray<>(8);
    // 监听网络
    EventBusUtils.register(this);
  }

  private void initLoader(Context ctx) {
    KSLiveInitHelper.setSoLoader(new SoLoader(this, ctx));
    KSLiveInitHelper.initAll(ctx);
  }

  public void setUrls(String[] uris) {
    if (uris == null || uris.length <= 0) {
      Logger.e("KsLiveStreamPlayer", "play error! --- url empty!");
      return;
    }
    // An identical list leaves the current playback running, while a different list releases the
    // player and restarts from index 0.
    if (UrlUtils.isSameUrls(urls, uris)) {
      return;
    }
    urls = uris;
    urlIndex = 0;
    if (player != null) {
      player.release();
      player = null;
    }
    playNextUrl();
  }

  public void stop() {
    if (player != null) {
      Logger.e("AryaSdk-Impl", "stop stream");
      player.release();
    }
    volumes.clear();
    // With urls null, any later playNextUrl call from the error callback or from the network event
    // returns at once, and setUrls accepts the same list again.
    urls = null;
    player = null;
  }

  public float getVolume(long uid) {
    // A user with no stored volume reads as 0 before conversion.
    return VolumeUtils.convertAryaVolume(volumes.get(uid, 0));
  }

  synchronized final void playNextUrl() {
    // Example: with urls {"", "b"} and index 0, the first call skips "" and plays "b", leaving the
    // index at 2; an error on "b" then finds 2 >= 2 and stops trying.
    if (urls == null || urlIndex >= urls.length) {
      return;
    }
    // The index moves past this entry before the check, and an empty url is skipped for the next.
    String url = urls[urlIndex++];
    if (TextUtils.isEmpty(url)) {
      playNextUrl();
      return;
    }
    log("play stream url = " + url);
    if (player != null) {
      player.release();
    }
    player = new KSLivePlayerBuilder(AppContext.getContext())
        .setDataSource(url).build();
    player.setOnPreparedListener(preparedListener);
    player.setOnEventListener(eventListener);
    player.setOnErrorListener(errorListener);
    player.setOnLiveDataListener(liveDataListener);
    player.prepareAsync();
  }

  void log(String str) {
    if (DebugUtils.isDebug(LinkMicContext.get())) {
      Logger.debug("KsLiveStreamPlayer", str);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NoopEvent event) {
    // Any NoopEvent received while the network is available restarts from the first url;
    // playNextUrl releases the current player before building a new one.
    if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
      urlIndex = 0;
      playNextUrl();
    }
  }
}
