/*
 * Wraps a native audio-matching model that is held as a long handle, where zero means no model is
 * loaded. The model needs three buffers: params, symbol and meta. One factory reads them from a
 * directory named in a config, falling back to a shared static path. The other factory reads them
 * from bundled assets. If any buffer is missing, the handle stays zero and checkMatch returns -1.
 * checkMatch and release are synchronized on the instance, so a match never runs while its model
 * is being freed.
 */
package com.velbeno.plugin.magicemoji.util;

import android.content.Context;

import com.kwai.isomedia.IsolateAudioDetector;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AudioRecognition {
  private long mIsoMediaHandler = 0;
  /**
   * This fallback path must be set through setTrainingDataPath before create(dir, config) needs
   * it.
   */
  private static String sTrainingDataPath;

  public AudioRecognition(byte[] mxnetParams, byte[] mxnetSymbolIn, byte[] metaIn) {
    // A missing buffer skips the native init entirely and leaves the detector unloaded.
    if (mxnetParams == null || mxnetSymbolIn == null || metaIn == null) {
      mIsoMediaHandler = 0;
      return;
    }
    mIsoMediaHandler = IsolateAudioDetector.initModel(mxnetParams, mxnetSymbolIn, metaIn);
  }

  public static void setTrainingDataPath(String path) {
    sTrainingDataPath = path;
  }

  public synchronized int checkMatch(byte[] pcm_data, int size, int label) {
    if (mIsoMediaHandler == 0) {
      return -1;
    } else {
      // Exactly size bytes are copied, so size must not exceed pcm_data's length or arraycopy
      // throws.
      byte[] audioBuf = new byte[size];
      System.arraycopy(pcm_data, 0, audioBuf, 0, size);
      int result = IsolateAudioDetector.checkMatch(mIsoMediaHandler, audioBuf, label);
      // Non-negative native results are shifted by 202, so 0 becomes 202 and 3 becomes 205.
      // Negative results collapse to -1.
      return result >= 0 ? result + 202 : -1;
    }
  }

  public synchronized void release() {
    if (mIsoMediaHandler != 0) {
      IsolateAudioDetector.cleanModel(mIsoMediaHandler);
      // Zeroing the handle makes repeat calls harmless and makes any later checkMatch return -1.
      mIsoMediaHandler = 0;
    }
  }

  public static AudioRecognition create(String dir, MagicEmojiConfig.AudioRecognitionConfig config) {
    byte[] mxnetParams = null;
    byte[] mxnetSymbol = null;
    byte[] metaConf = null;
    File paramsFile = new File(dir + "/" + config.mParamsFile);
    if (!paramsFile.exists()) { // 会存在资源不完整的情况
      // Only the params file is checked, yet the symbol and meta files are then also read from the
      // fallback directory.
      dir = sTrainingDataPath;
    }
    paramsFile = new File(dir + "/" + config.mParamsFile);
    File symbolFile = new File(dir + "/" + config.mModelFile);
    File metaFile = new File(dir + "/" + config.mMetaFile);
    // A file that cannot be found leaves its buffer null, and the constructor turns that into an
    // unloaded detector.
    try {
      mxnetParams = IOUtils.inputStreamToBytes(new FileInputStream(paramsFile));
    } catch (FileNotFoundException ignored) {
    }
    try {
      mxnetSymbol = IOUtils.inputStreamToBytes(new FileInputStream(symbolFile));
    } catch (FileNotFoundException ignored) {
    }
    try {
      metaConf = IOUtils.inputStreamToBytes(new FileInputStream(metaFile));
    } catch (FileNotFoundException ignored) {
    }
    return new AudioRecognition(mxnetParams, mxnetSymbol, metaConf);
  }

  /**
   * Each failed asset read is logged and leaves its buffer null.
   */
  public static AudioRecognition create(Context context) {
    byte[] mxnetParams = null;
    try {
      mxnetParams =
          IsolateAudioDetector.readFile(context.getAssets().open("audioRecognition/mxnet-0000.params"));
    } catch (IOException e) {
      e.printStackTrace();
    }

    byte[] mxnetSymbolIn = null;
    try {
      mxnetSymbolIn =
          IsolateAudioDetector.readFile(context.getAssets().open("audioRecognition/mxnet-symbol.json"));
    } catch (IOException e) {
      e.printStackTrace();
    }

    byte[] metaIn = null;
    try {
      metaIn = IsolateAudioDetector.readFile(context.getAssets().open("audioRecognition/meta.conf"));
    } catch (IOException e) {
      e.printStackTrace();
    }

    return new AudioRecognition(mxnetParams, mxnetSymbolIn, metaIn);
  }
}
