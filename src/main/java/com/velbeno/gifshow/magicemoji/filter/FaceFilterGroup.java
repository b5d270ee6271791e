/*
 * Composite filter contract that extends FaceFilter, so a group takes faces, camera rotation,
 * facing and texture size like a single filter while holding GPUImageFilter children. Children
 * come in through addFilter overloads that mix an optional priority, ToggleConfig and string id,
 * or through addPlaceHolderFilter overloads that return an int. Place holders are then looked up,
 * updated and removed by an int filter type. A MagicEmojiConfig is set and read back, and the
 * group answers capability and display questions such as touch, swipe, pinch, camera id, tips,
 * gift display time and video length.
 */
package com.velbeno.gifshow.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.GPUImagePlaceHolderFilter;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 组合滤镜
 */
public interface FaceFilterGroup extends FaceFilter {

  // 添加与表情无关的滤镜
  void addFilter(GPUImageFilter filter);

  // 添加与表情无关，有唯一id的滤镜
  void addFilter(GPUImageFilter filter, String id);

  // 添加与表情无关，可配置单独开启和正在执行的滤镜
  void addFilter(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig toggleConfig);

  // 添加与表情无关，有id，可配置单独开启和正在执行的滤镜
  void addFilter(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig toggleConfig, String id);

  // 添加与表情无关，有唯一id，优先级的滤镜，可配置单独开启和正在执行的滤镜
  void addFilter(GPUImageFilter filter, int priority, MagicEmojiConfig.ToggleConfig toggleConfig, String id);

  // 添加与表情无关，优先级的滤镜，可配置单独开启和正在执行的滤镜
  void addFilter(GPUImageFilter filter, int priority, MagicEmojiConfig.ToggleConfig toggleConfig);

  void updateAudioPath(String audioPath);

  void addFilter(GPUImageFilter filter, int priority);

  void addFilter(GPUImageFilter filter, int priority, String id);

  void removeFilter(GPUImageFilter filter);

  void setMagicEmojiConfig(MagicEmojiConfig conf);

  List<GPUImageFilter> getFilters();

  boolean needTouch();

  boolean needSwipe();

  boolean needPinch();

  void onClick();

  List<GPUImageFilter> getSelfFilters();

  /**
   * 获取正在运行的filter
   */
  List<GPUImageFilter> getRunningFilters();

  boolean isAutoFocusDisabled();

  boolean isBackgroundMusicDisabled();

  /**
   * Downgrading is switched on or off here and CPU usage is fed in separately by the next setter;
   * how usage drives a downgrade is left to the implementation.
   */
  void setDowngradeEnable(boolean enableDowngrade);

  void setCurrentCpuUsage(float cpuUsage);

  /**
   * 是否使用上一帧抓屏作为图片，而不是原始照片
   */
  boolean useLastFrameForCover();

  int getCameraId();

  boolean isDisableDoubleClickCameraSwitch();

  MagicEmojiConfig.VideoLength getVideoLength();

  void setTriggerConfig(MagicEmojiConfig.RandomTriggerConfig triggerConfig);

  boolean isFrontBackLocaleTipsTheSame();

  String getBackCameraTips();

  String getFrontCameraTips();

  int getGiftDisplayTime();

  /**
   * Deprecated, while the separate getFrontCameraTips and getBackCameraTips accessors and the
   * setTips setter stay undeprecated.
   */
  @Deprecated
  String getTips();

  void setTips(String tips);

  boolean isErasure();

  void setDirPath(String dirPath);

  int addPlaceHolderFilter(GPUImageFilter filter);

  int addPlaceHolderFilter(GPUImageFilter filter, String id);

  int addPlaceHolderFilter(GPUImageFilter filter, int priority);

  int addPlaceHolderFilter(GPUImageFilter filter, int priority, int type);

  /**
   * Most general place-holder overload, taking priority, int type, ToggleConfig and id together;
   * each other addPlaceHolderFilter overload takes a subset of these.
   */
  int addPlaceHolderFilter(GPUImageFilter filter, int priority, int type,
          MagicEmojiConfig.ToggleConfig toggleConfig, String id);

  int addPlaceHolderFilter(GPUImageFilter filter, int priority, String id);

  int addPlaceHolderFilter(GPUImageFilter filter, String id, MagicEmojiConfig.ToggleConfig toggleConfig);

  int addPlaceHolderFilter(GPUImageFilter filter, int priority, MagicEmojiConfig.ToggleConfig toggleConfig);

  int addPlaceHolderFilter(GPUImageFilter filter, int priority, MagicEmojiConfig.ToggleConfig toggleConfig,
          String id);

  int addPlaceHolderFilter(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig toggleConfig);

  GPUImagePlaceHolderFilter getPlaceHolderFilter(int filterType);

  /**
   * Keyed by the same int filter type as getPlaceHolderFilter and removePlaceHolderFilter, with an
   * extra isAnimated flag passed to the implementation.
   */
  void updatePlaceHolderFilter(int filterType, GPUImageFilter filter, boolean isAnimated);

  int removePlaceHolderFilter(int type);

  MagicEmojiConfig getMagicEmojiConfig();

  /**
   * Looks up, by child filter, the same kind of ToggleConfig that the addFilter and
   * addPlaceHolderFilter overloads accept.
   */
  MagicEmojiConfig.ToggleConfig getTogglerConfig(GPUImageFilter filter);

  String getSubFilterName(GPUImageFilter filter);
}
