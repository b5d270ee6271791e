package com.kwai.ksvideorendersdk;

import com.kwai.annotation.KeepClassWithPublicMembers;

/**
 * This Class is used for video editor.
 *
 * KSTaskAddWatermark defines a watermark adding task.
 */

@KeepClassWithPublicMembers
public class KSTaskAddWatermark extends KSTaskBase {
  //  Video path
  public String mSrcVideo = "";
  //  watermark picture path
  public String mWatermarkPic = "";
  //  Video path with watermark
  public String mDstVideo = "";
  //  Is pad to square
  public boolean mPadToSquare = false;
  //  Watermark horizontal offset
  public int mWatermarkOffsetX = 0;
  //  Watermark vertical offset
  public int mWatermarkOffsetY = 0;
}
