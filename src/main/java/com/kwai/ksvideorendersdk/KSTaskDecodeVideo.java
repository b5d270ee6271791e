package com.kwai.ksvideorendersdk;

import android.graphics.Bitmap;

import com.kwai.annotation.KeepClassWithPublicMembers;

/**
 * This Class is used for video editor.
 *
 * KSTaskDecodeVideo defines and stores video basic params.
 *
 */

@KeepClassWithPublicMembers
public class KSTaskDecodeVideo {
  //  Input setting: Exact Frame decode width
  public int mDecodeWidth = 100;
  //  Input setting: Exact Frame decode height
  public int mDecodeHeight = 100;
  //  Input: Decode time, double second level timestamp
  public double mDecodeImgSec = 0;
  //  Output, decoded image
  public Bitmap mDecodeImage = null;
  //  Input setting: Decode opt
  public boolean mFastGetFrame = false;
  //  Input setting: Decode setting, need open video or not
  public boolean mNeedOpenVideo = true;
  //  Input setting: Decode setting, need open audio or not
  public boolean mNeedOpenAudio = true;

  //  Input setting: Video path
  public String mStrVideoPath = new String("");
  //  Output: Have video or not for media file
  public int mHaveVideo = 0;
  //  Output: Have audio or not for media file
  public int mHaveAudio = 0;
  //  Output: Video width
  public int mWidth = 0;
  //  Output: Video height
  public int mHeight = 0;
  //  Output: Video rotation in file
  public int mRotate = 0;
  //  Output: Video fps
  public double mVideoFPS = 0;
  //  Output: Video duration
  public double mVideoLenSec = 0;
  //  Output: Audio channel number
  public int mAudioChannels = 0;
  //  Output: Audio sample rate
  public int mAudioSampleRate = 0;
  //  Output: Audio sample format
  public int mAudioSampleFormat = 0;
  //  Output: Audio duration
  public double mAudioLenSec = 0;
  //  Private data
  public long mJNIObj = 0;

  /**
   * Constructor
   */
  public KSTaskDecodeVideo() {
    // Repeats the field initializers, so a new task starts with no decoded image and mJNIObj at 0.
    // The caller sets the Input fields before decoding and reads the Output fields afterwards.
    mDecodeImage = null;
    mJNIObj = 0;
  }
}
