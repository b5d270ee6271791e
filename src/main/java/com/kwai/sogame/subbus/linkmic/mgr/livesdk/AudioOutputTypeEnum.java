/*
 * Integer constants for audio output routing (default or speaker), with helpers that test a value
 * against each one.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioOutputTypeEnum {
  public static final int AUDIO_OUTPUT_TYPE_DEFAULT = 0;
  public static final int AUDIO_OUTPUT_TYPE_SPEAKER = 1;

  /**
   * A source-only annotation that marks ints limited to the 0 to 1 range of these constants; it
   * guides tooling checks and has no effect at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntRange(from = AUDIO_OUTPUT_TYPE_DEFAULT, to = AUDIO_OUTPUT_TYPE_SPEAKER)
  public @interface AOT {
  }

  public static boolean isDefaultOutput(@AOT int audioOutputType) {
    return AUDIO_OUTPUT_TYPE_DEFAULT == audioOutputType;
  }

  public static boolean isSpeakerOutput(@AOT int audioOutputType) {
    return AUDIO_OUTPUT_TYPE_SPEAKER == audioOutputType;
  }

}
