/*
 * Routes native-library loading for the player and cache modules through one replaceable static
 * loader, then initializes the cache, the player and the smart DNS service. initAll first swaps in
 * the caller's loader if one is given; the two anonymous loaders read the static field on every
 * call, so each load uses whichever loader is current at that moment. Both loaders are registered
 * before either init call runs.
 */
package com.kwai.video.ksliveplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.cache.AwesomeCacheInitConfig;
import com.kwai.cache.AwesomeCacheSoLoader;
import com.kwai.video.smartdns.KSSmartDns;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;
import tv.danmaku.ijk.media.player.IjkSoLoader;

public class KSLiveInitHelper {
  /**
   * Default loader, used until initAll receives a non-null replacement; it delegates straight to
   * the system loader.
   */
  static KSLiveSoLoader soLoader = new KSLiveSoLoader() {
    @Override
    public void loadLibrary(String soFileName) {
      System.loadLibrary(soFileName);
    }
  };

  public static void initAll(@NonNull Context context, @Nullable KSLiveSoLoader soLoaderConfig) {
    if (soLoaderConfig != null) {
      KSLiveInitHelper.soLoader = soLoaderConfig;
    }
    IjkMediaPlayerInitConfig.setSoLoader(new IjkSoLoader() {
      @Override
      public void loadLibrary(String soFileName) throws UnsatisfiedLinkError, SecurityException {
        KSLiveInitHelper.soLoader.loadLibrary(soFileName);
      }
    });
    AwesomeCacheInitConfig.setSoLoader(new AwesomeCacheSoLoader() {
      @Override
      public void loadLibrary(String soFileName) throws UnsatisfiedLinkError, SecurityException {
        KSLiveInitHelper.soLoader.loadLibrary(soFileName);
      }
    });

    // External cache dir is null when shared storage is unavailable, so fall back to the internal
    // cache dir.
    File cacheDir = context.getExternalCacheDir();
    if (cacheDir == null) {
      cacheDir = context.getCacheDir();
    }
    // The cache sits in an "ACache" subfolder, and the size argument works out to 1024 * 1024 *
    // 100 = 104,857,600.
    AwesomeCacheInitConfig.init(context,
            cacheDir.getAbsolutePath() + File.separator + "ACache", 1024 * 1024 * 100);
    IjkMediaPlayerInitConfig.init(context);

    KSSmartDns.getInstance().startService(context);
  }
}
