/*
 * Audio-only MP4Builder: video input and compose are refused with false. Every addFile route
 * forces the first two flags to false and true, so only reversed and the time range reach the
 * parent. The static helpers copy an input at a changed speed or loop a range into a set length.
 */
package com.velbeno.gifshow.media.audio;

import com.velbeno.gifshow.media.builder.MP4Builder;

import java.io.File;
import java.io.IOException;

public class SoundBuilder extends MP4Builder {

  public SoundBuilder(File output, String hmacSHA1Key) throws IOException {
    super(output, hmacSHA1Key, 240, 320, 50);
  }

  public boolean addFile(File file, long startUs, long endUs) throws IOException {
    return super.addFile(file, false, true, false, startUs, endUs);
  }

  public static void changeSpeedRate(File input, File output,
      float speedRate) throws IOException {
    SoundBuilder builder = new SoundBuilder(output, null);
    // Passes 0 for both times, along with the speed rate, to the inherited seven-argument addFile.
    builder.addFile(input, false,true,false, 0, 0, speedRate);
    builder.finish();
  }

  public static void build(File input, long duration, File output,
      long startUs, long targetDurationUs) throws IOException {
    SoundBuilder builder = new SoundBuilder(output, null);
    // Each pass adds the range from startUs to the smaller of startUs plus the remaining time and
    // duration, then subtracts what it added; it always restarts at startUs. With duration 10 s,
    // start 8 s and target 5 s, it adds 8-10, 8-10, then 8-9. The remaining time shrinks only
    // while startUs is below duration.
    while (targetDurationUs > 0) {
      long endUs = startUs + targetDurationUs;
      if (endUs > duration) {
        endUs = duration;
      }

      builder.addFile(input, startUs, endUs);

      targetDurationUs -= endUs - startUs;
    }
    builder.finish();
  }

  @Override
  protected boolean hasVideo() {
    return false;
  }

  @Override
  public boolean addVideo(byte[] data, int offset, int length, int width,
                          int height, int encodingFormat, boolean repeat, int orientation,
                          Object extra) {
    return false;
  }

  @Override
  public boolean compose(File videoFile, File audioFile) throws IOException {
    return false;
  }

  @Override
  public boolean addFile(File file, boolean enableVideoCopy, boolean enableAvc, boolean reversed, long startTimeUs, long endTimeUs) throws IOException {
    return super.addFile(file, false, true, reversed, startTimeUs,endTimeUs);
  }
}
