package com.velbeno.gifshow.magicemoji;

import com.velbeno.gifshow.magicemoji.model.AdditionalFrameData;
import com.velbeno.gifshow.magicemoji.model.FaceData;

import jp.co.cyberagent.android.gpuimage.a.a_2;

public interface VideoFrameListener {
  /**
   * Per-frame callback carrying the pixels, detected faces, extra frame data and timestamp.
   */
  void onVideoFrameCallback(byte[] pixels, FaceData[] faces, String filterPath,
      a_2 filter, AdditionalFrameData additionalFrameData, long timeStamp);
}
