/*
 * Plays one video in a FrameLayout that stacks a texture render view, a cover image and a Lottie
 * loading spinner. A player is created only once both a URI and a render surface exist.
 * setVideoUri or setAttachment supplies the URI and the surface callback supplies the surface, and
 * whichever arrives second gets openVideo past its guard. playState holds the requested state, so
 * a start() issued before any player exists is honoured when openVideo runs. Player events through
 * playerListener drive the spinner, the cover, the completion flag and the VideoStateListener.
 */
package com.kwai.sogame.combus.ui.videoview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.util.Map;

import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import app.core.IjkVideoProxyPlayer;
import app.core.VideoPlayer;
import app.core.VideoPlayerListener;

public class MyVideoView extends FrameLayout {

  private static final String logTag = "MyVideoView";

  protected IRenderView renderView;
  protected LottieAnimationView loadingView;
  protected IRenderView.Holder renderSurface;
  protected VideoPlayer player;
  protected SogameDraweeView coverView;

  protected int playerType = 0;

  private Uri videoUri;
  private Attachment attachment;
  private Map<String, String> headers;

  private int videoWidth;
  private int videoHeight;
  private int surfaceWidth;
  private int surfaceHeight;


  private int renderWidth;
  private int renderHeight;
  private int scaleMode;
  // 1: vertical, 2: horizontal
  private int orientation = 2;

  private static final int IDLE = 0;
  private static final int STARTED = 3;
  private static final int PAUSED = 4;

  /**
   * This is the requested state, not the player's real one. start sets STARTED even without a
   * player, pause sets PAUSED, release(true) resets to IDLE, and the error event sets -1, which
   * matches neither isPlaying nor isPaused.
   */
  private int playState = IDLE;

  private boolean muted = false;

  /**
   * Set by the completion event and cleared by start. While it is true, getCurrentPosition reports
   * the duration.
   */
  private boolean playbackCompleted = false;

  public MyVideoView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    initRenderView(context);
  }

  private void initRenderView(Context context) {
    renderView = new TextureRenderView(context);
    renderView.setVideoOrientation(orientation);
    // When called from a constructor these size fields are still zero, so both guards skip.
    // updateVideoSize pushes real sizes once the player reports them.
    if (videoWidth > 0 && videoHeight > 0) {
      renderView.setVideoSize(videoWidth, videoHeight);
    }

    if (renderWidth > 0 && renderHeight > 0) {
      renderView.setRenderSize(renderWidth, renderHeight);
    }

    View renderUIView = renderView.getView();
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    renderUIView.setLayoutParams(lp);
    // Later children draw on top in a FrameLayout, so this add order puts the cover over the video
    // and the spinner over both.
    addView(renderUIView);
    renderView.addRenderCallback(surfaceCallback);
    renderView.setAspectRatio(scaleMode);

    FrameLayout.LayoutParams loadingViewParam = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 50.0F),
        DisplayUtils.dpToPx(getContext(), 50.0F));
    loadingViewParam.gravity = Gravity.CENTER;
    FrameLayout.LayoutParams coverViewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    coverView = new SogameDraweeView(getContext());
    coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    coverView.setLayoutParams(coverViewParam);
    coverView.setVisibility(INVISIBLE);
    addView(coverView);

    loadingView = new LottieAnimationView(getContext());
    loadingView.setLayoutParams(loadingViewParam);
    loadingView.setVisibility(INVISIBLE);
    addView(loadingView);

  }

  public void setVideoUri(Uri videoUri) {
    this.videoUri = videoUri;
    // If no surface exists yet, openVideo returns at once and onSurfaceCreated opens the video
    // later.
    openVideo();
    requestLayout();
    invalidate();
  }

  /**
   * 支持远程，本地视频资源传入
   *
   * @param attachment
   */
  public void setAttachment(Attachment attachment) {
    if (null == attachment) {
      return;
    }
    this.attachment = attachment;
    //预处理封面图
    loadCover();
    if (!TextUtils.isEmpty(attachment.url)) {
      setVideoUri(Uri.parse(ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl(attachment.url))));
    } else {
      setVideoUri(Uri.parse(attachment.filePath));
    }
  }

  private VideoStateListener listener;

  public void setVideoStateListener(VideoStateListener listener) {
    this.listener = listener;
  }

  /**
   * 是否需要loading页面，你的页面上现实loadingview的话，这里可以设置为false
   *
   * @param showLoading
   */
  public void setShowLoading(boolean showLoading) {
    this.showLoading = showLoading;
  }

  /**
   * 开始播放
   */
  public void start() {
    if (null != player) {
      player.start();
    }
    // The state is set even when no player exists, so openVideo will start the player it creates.
    playState = STARTED;
    //处理屏幕常亮
    if (getContext() instanceof Activity) {
      ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    playbackCompleted = false;
  }

  /**
   * 静音播放
   */
  public void setMute(boolean isMuted) {
    this.muted = isMuted;
    if (null != player) {
      applyMute(player, isMuted);
    }
  }

  /**
   * 指定播放某个时间段
   */
  public void seekTo(long startPos) {
    if (null != player) {
      player.seekTo(startPos);
    }
  }

  /**
   * 暂停后恢复播放
   */
  public void resume() {
    // Restarts only from PAUSED with a live player. After an error the state is -1, so resume does
    // nothing.
    if (playState == PAUSED) {
      if (null != player) {
        start();
      }
    }
  }

  /**
   * 暂停播放
   */
  public void pause() {
    if (null != player) {
      player.pause();
    }
    playState = PAUSED;
    //处理屏幕常亮
    if (getContext() instanceof Activity) {
      ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

  }

  /**
   * 链接播放器
   */
  private void openVideo() {
    // Both inputs are needed, and the second of setVideoUri and onSurfaceCreated to arrive is the
    // call that gets past this guard.
    if (videoUri == null || renderSurface == null) {
      return;
    }
    // Passing false drops any previous player but keeps playState, so a STARTED request survives
    // into the new player below.
    release(false);
    AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    // Audio focus is requested with a null listener, so focus changes are not reported back to
    // this view.
    am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    player = createPlayer(playerType);
    player.setListener(playerListener);
    bindSurface(player, renderSurface);
    if (videoUri != null) {
      player.setDataSource(videoUri, headers);
      if (playState == STARTED) {
        start();
      }
    }
  }

  /**
   * 断开播放器
   */
  public void release(boolean cleanTargetState) {
    if (null != player) {
      // The surface is detached before release. Audio focus is abandoned only when there was a
      // player to release.
      player.setSurface((Surface) null);
      player.release();
      player = null;
      if (cleanTargetState) {
        playState = IDLE;
      }
      AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
      am.abandonAudioFocus(null);
    }
  }

  /**
   * 与播放器断开，但是不释放播放器
   */
  public void detachSurface() {
    if (null != player) {
      // The player is kept, so onSurfaceCreated can rebind it to a new surface without reopening
      // the video.
      player.setSurface((Surface) null);
    }
  }

  /**
   * 切换同样比例的视频播放
   */
  public void switchVideoUri(Uri newUri) {
    if (newUri != null) {
      videoUri = newUri;
      // A live player is reused: it gets the new source, is restarted, and playState becomes
      // STARTED. start() is not called, so the keep-screen-on flag and playbackCompleted are left
      // as they were.
      if (player != null) {
        player.setDataSource(videoUri, headers);
        player.restart();
        playState = STARTED;
      } else {
        setVideoUri(newUri);
      }
    }
  }

  public boolean isPlaying() {
    return playState == STARTED;
  }

  public boolean isPaused() {
    return playState == PAUSED;
  }

  public boolean isCompleted() {
    return playbackCompleted;
  }

  private void bindSurface(VideoPlayer player, IRenderView.Holder surfaceHolder) {
    if (player == null) {
      return;
    }
    if (null == surfaceHolder) {
      player.setSurface((Surface) null);
    } else {
      surfaceHolder.bindPlayer(player);
    }
  }

  private VideoPlayer createPlayer(int type) {
    VideoPlayer player;

    if (type != 0) {
      player = new IjkVideoProxyPlayer(getContext());
    } else {
      player = new IjkVideoProxyPlayer(getContext());
    }
    applyMute(player, muted);
    return player;
  }

  /** Muting is full volume 0 on both channels; unmuting goes back to full volume. */
  private static void applyMute(VideoPlayer player, boolean muted) {
    float volume = muted ? 0f : 1f;
    player.setVolume(volume, volume);
  }

  /**
   * viewport变换
   */
  private void updateVideoSize(Bundle data) {
    // Both fields are overwritten before the zero check. A size of 0 therefore clears the stored
    // size without changing orientation or the render view.
    videoWidth = player.getVideoWidth();
    videoHeight = player.getVideoHeight();

    //视频宽高信息不对直接返回
    if (videoWidth == 0 || videoHeight == 0) {
      return;
    }

    // Orientation is 1 only when the video is strictly taller than wide: 720x1280 gives 1, while
    // 1280x720 and a square 720x720 both give 2.
    if (videoWidth < videoHeight) {
      orientation = 1;
    } else {
      orientation = 2;
    }
    if (renderView != null) {
      renderView.setVideoSize(videoWidth, videoHeight);
      renderView.setRenderSize(renderWidth, renderHeight);
      renderView.setVideoOrientation(orientation);
    }
  }

  public int getVideoWidth() {
    return videoWidth;
  }

  public int getVideoHeight() {
    return videoHeight;
  }

  public long getCurrentPosition() {
    if (isCompleted()) {
      return getDuration();
    }
    if (null != player) {
      return player.getCurrentPosition();
    }
    return -1;
  }

  public long getDuration() {
    if (null != player) {
      return player.getDuration();
    }
    return -1;
  }


  /**
   * Changes only the current player and stores nothing. A player created later still gets its
   * volume from the muted flag.
   */
  public void setVolume(float l, float r) {
    if (null != player) {
      player.setVolume(l, r);
    }
  }

  private VideoPlayerListener playerListener = new VideoPlayerListener() {
    @Override
    public void onEvent(int what, Bundle data) {
      // Codes are handled by effect. 1 and 10 notify the listener and hide the spinner, and 10
      // also hides the cover. 2 and 12 hide the spinner and 11 shows it. 3 marks completion, 6
      // updates sizes and 7 forwards to onInfo. Other codes are ignored.
      switch (what) {
        case 1:
          Logger.d(logTag + "视频初始化成功啦");
          if (listener != null) {
            listener.onInitSuccess();
          }
          hideLoadingView();
          break;
        case 2:
          Logger.d(logTag + "视频开始播放啦,但是图像还没有加载出来");
          hideLoadingView();
          break;
        case 3:
          Logger.d(logTag + "视频播放结束");
          playbackCompleted = true;
          if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          }
          if (listener != null) {
            listener.onPlayCompleted();
          }
          break;
        case 5:
          // The error reaches the listener only while the network is available. In every case the
          // state becomes -1 and the spinner is shown.
          if (NetworkUtils.isNetworkAvailable(getContext()) && listener != null) {
            listener.onError();
          }
          playState = -1;
          Logger.d(logTag + "收到错误啦");
          showLoadingView();
          break;
        case 6:
          //videoviewport transform
          updateVideoSize(data);
          Logger.d(logTag + "视频宽高获取成功啦");
          break;
        case 7:
          if (listener != null) {
            listener.onInfo();
          }
          break;
        case 10:
          Logger.d(logTag + "获取到第一帧啦");
          if (listener != null) {
            listener.onFirstFrame();
          }
          hideLoadingView();
          if (attachment != null && coverView != null) {
            coverView.setVisibility(View.INVISIBLE);
          }
          break;
        case 11:
          showLoadingView();
          break;
        case 12:
          hideLoadingView();
          break;
        default:
          break;
      }
    }
  };
  /**
   * When false, showLoadingView does nothing, but hideLoadingView still runs, so a spinner shown
   * earlier can always be hidden.
   */
  protected boolean showLoading = true;

  protected void showLoadingView() {
    if (!showLoading) {
      return;
    }
    if (loadingView != null) {
      loadingView.setAnimation("lottie/global_loading_white.json");
      loadingView.loop(true);
      loadingView.playAnimation();
      loadingView.setVisibility(VISIBLE);
    }
  }

  protected void hideLoadingView() {
    if (loadingView != null) {
      loadingView.cancelAnimation();
      loadingView.setVisibility(INVISIBLE);
    }
  }


  IRenderView.Callback surfaceCallback = new IRenderView.Callback() {
    @Override
    public void onSurfaceChanged(@NonNull IRenderView.Holder holder, int format, int w, int h) {
      // Callbacks from any render view other than the current one are logged and ignored.
      if (holder.getRenderView() != renderView) {
        Logger.e(logTag, "onSurfaceChanged: unmatched render callback\n");
        return;
      }
      surfaceWidth = w;
      surfaceHeight = h;
      boolean isValidState = (playState == STARTED);
      // If the render view waits for a resize, playback starts only when the surface matches the
      // video, such as a 1280x720 surface for a 1280x720 video. Otherwise any size will do.
      boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == w && videoHeight == h);
      if (player != null && isValidState && hasValidSize) {
        start();
      }
    }

    @Override
    public void onSurfaceCreated(@NonNull IRenderView.Holder holder, int width, int height) {
      if (holder.getRenderView() != renderView) {
        Logger.e(logTag, "onSurfaceCreated: unmatched render callback\n");
        return;
      }

      renderSurface = holder;
      // An existing player, such as one whose surface was destroyed, is rebound. Otherwise the
      // video is opened now that a surface exists.
      if (player != null) {
        bindSurface(player, renderSurface);
      } else {
        openVideo();
      }
    }

    @Override
    public void onSurfaceDestroyed(@NonNull IRenderView.Holder holder) {
      if (holder.getRenderView() != renderView) {
        Logger.e(logTag, "onSurfaceDestroyed: unmatched render callback\n");
        return;
      }

      // Clearing the holder makes openVideo wait for the next surface, while the player carries on
      // without one.
      renderSurface = null;
      detachSurface();
    }
  };

  protected void loadCover() {
    if (null == attachment || null == coverView) {
      return;
    }
    coverView.setVisibility(View.VISIBLE);
    // Without a thumbnail URL, the cover is decoded from the local file at the attachment's width
    // and height, with a translucent black placeholder and failure image. Otherwise the thumbnail
    // URL is loaded directly.
    if (TextUtils.isEmpty(attachment.thumbnailUrl)) {
      ImageConfig options = new ImageConfig();
      options.localPath = attachment.filePath;
      options.targetWidth = attachment.width;
      options.targetHeight = attachment.height;
      options.scaleType = ScalingUtils.ScaleType.FIT_CENTER;
      options.failureResId = R.color.black_tran_20;
      options.placeholderResId = R.color.black_tran_20;
      FrescoImageWorker.bindImage(options, coverView);
    } else {
      coverView.setDefaultImage(attachment.thumbnailUrl);
    }
  }


}
