/*
 * Native library loader handed to the live player's init helper; it loads each requested library
 * through ReLinker using the stored context.
 */
package com.kwai.sogame.subbus.linkmic.mgr.liveplayer;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.kwai.video.ksliveplayer.KSLiveSoLoader;

class SoLoader implements KSLiveSoLoader {

  final Context        context;
  final LiveStreamPlayer player;

  SoLoader(LiveStreamPlayer player, Context context) {
    this.player = player;
    this.context = context;
  }

  @Override
  public void loadLibrary(String libName) {
    ReLinker.loadLibrary(context, libName);
  }
}
