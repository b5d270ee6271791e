/*
 * Drives a vendor karaoke audio path by writing "key=value" strings through
 * AudioManager.setParameters. A caller checks isKtvMicAvailable, toggles the mode, then picks a
 * preset with setCustomMode. setCustomMode writes reverb, mic EQ and echo values taken from row
 * modeIndex of three parallel tables. All setters use one AudioManager fetched at construction.
 * The volume, source and speaker setters and setCustomMode share a lock, and setCustomMode holds
 * it across all of its writes so a preset goes out as one block relative to those setters.
 */
package com.kwai.video.arya.audio.ktv;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.StringTokenizer;

public class VivoKtvHelper {
  // Per mode: roomsize, damp, wet, dry, width, gain
  private static final int[][] reverbPresets = new int[][]{
      {1000, 1000, 1000, 1000, 1000, 1200},
      {1000, 1500, 1500, 1500, 2000, 1000},
      {600, 2000, 500, 2000, 1500, 1000},
      {600, 3000, 500, 4000, 2000, 1200},
      {500, 1000, 200, 4500, 1500, 1200},
      {1000, 1000, 1000, 1000, 1000, 1200},
      {1200, 2000, 1000, 3000, 2000, 1200},
      {500, 3000, 4000, 2000, 1000, 900},
      {1000, 1000, 1000, 1000, 1000, 1000},
      {1500, 2000, 2000, 3000, 2500, 1100},
      {2500, 1000, 1200, 3000, 2500, 900},
      {4000, 1500, 1200, 3000, 2500, 1100},
      {3000, 3000, 2000, 2000, 3000, 900},
  };
  // Per mode: five mic EQ bands, offset by 8 when applied
  private static final int[][] eqPresets = new int[][]{
      {0, 0, 0, 0, 0},
      {-1, 0, 0, 3, -7},
      {-1, -2, 4, -2, -2},
      {0, 0, 0, 0, -2},
      {4, 1, -4, 3, 3},
      {-1, 0, 0, 3, -7},
      {2, 2, 0, 0, 0},
      {0, 0, 0, 0, 0},
      {0, 0, 0, 0, 0},
      {-3, -2, 1, 0, 0},
      {0, 0, 0, 0, 0},
      {0, 0, 0, 0, 0},
      {0, 0, 0, 0, 0},
  };
  // Per mode: feedback, delay, wet, dry; a feedback of 0 disables echo
  private static final int[][] echoPresets = new int[][]{
      {0, 0, 0, 0},
      {0, 0, 0, 0},
      {0, 0, 0, 0},
      {0, 0, 0, 0},
      {0, 0, 0, 0},
      {0, 0, 0, 0},
      {0, 0, 0, 0},
      {500, 80, 5000, 2000},
      {0, 0, 0, 0},
      {0, 0, 0, 0},
      {900, 150, 200, 3000},
      {1100, 200, 200, 3000},
      {900, 300, 200, 3000},
  };

  /**
   * Reverb keys are sent in the same column order as the rows of reverbPresets.
   */
  private final static String KTV_REVERB_KEY_ROOMSIZE = "vivo_ktv_rb_roomsize";
  private final static String KTV_REVERB_KEY_DAMP = "vivo_ktv_rb_damp";
  private final static String KTV_REVERB_KEY_WET = "vivo_ktv_rb_wet";
  private final static String KTV_REVERB_KEY_DRY = "vivo_ktv_rb_dry";
  private final static String KTV_REVERB_KEY_WIDTH = "vivo_ktv_rb_width";
  private final static String KTV_REVERB_KEY_GAIN = "vivo_ktv_rb_gain";

  /**
   * Band N takes column N-1 of eqPresets.
   */
  private final static String KTV_EQ_KEY_BAND1 = "vivo_ktv_miceq_band1";
  private final static String KTV_EQ_KEY_BAND2 = "vivo_ktv_miceq_band2";
  private final static String KTV_EQ_KEY_BAND3 = "vivo_ktv_miceq_band3";
  private final static String KTV_EQ_KEY_BAND4 = "vivo_ktv_miceq_band4";
  private final static String KTV_EQ_KEY_BAND5 = "vivo_ktv_miceq_band5";

  /**
   * The enable flag is not stored in echoPresets; applyEcho derives it from the feedback column.
   */
  private final static String KTV_ECHO_KEY_ENABLE = "vivo_ktv_echo_enable";
  private final static String KTV_ECHO_KEY_FEEDBACK = "vivo_ktv_echo_feedback";
  private final static String KTV_ECHO_KEY_DELAY = "vivo_ktv_echo_delay";
  private final static String KTV_ECHO_KEY_WET = "vivo_ktv_echo_wet";
  private final static String KTV_ECHO_KEY_DRY = "vivo_ktv_echo_dry";


  /**
   * getSystemService may give null here; setMicVolume, setPlaySource and setExtSpeaker skip their
   * write when audioManager is null.
   */
  public VivoKtvHelper(Context context) {
    this.context = context;
    audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
  }

  /**
   * The instance is created lazily, so the Context passed on the first getInstance call is kept
   * and later ones are ignored.
   */
  private static VivoKtvHelper instance = null;

  public static VivoKtvHelper getInstance(Context context) {
    if (instance == null) {
      instance = new VivoKtvHelper(context);
    }
    return instance;
  }

  /**
   * Returns true only if the model string contains the vendor tag, the reply splits into exactly
   * two parts, the first part echoes the queried key, and the second part is 0 or 1. For example,
   * a reply of the key followed by "=1" passes, while an empty reply yields zero tokens and
   * returns false.
   */
  public boolean isKtvMicAvailable() {
    String phoneModel = Build.MODEL;
    if (audioManager == null || !(phoneModel.trim().contains("vivo"))) {
      return false;
    }
    String ktvMicCheckKey = "vivo_ktv_mic_type";
    String ktvMicType = audioManager.getParameters(ktvMicCheckKey);
    // '=' is the delimiter and empty tokens are dropped, so the reply must split into exactly two
    // non-empty parts.
    StringTokenizer pair = new StringTokenizer(ktvMicType, "=");
    if (pair.countTokens() != 2) {
      return false;
    }
    if (pair.nextToken().equals(ktvMicCheckKey)) {
      // A value part that is not an integer makes parseInt throw NumberFormatException, and this
      // method does not catch it.
      int ktvMicTypeValue = Integer.parseInt(pair.nextToken());
      if (ktvMicTypeValue == 1 || ktvMicTypeValue == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Turns the KTV path on by writing mode 1; disableKtvMode writes 0.
   */
  public void enableKtvMode() {
    String pair = "vivo_ktv_mode" + "=" + 1;
    audioManager.setParameters(pair);
  }

  public void disableKtvMode() {
    String pair = "vivo_ktv_mode" + "=" + 0;
    audioManager.setParameters(pair);
  }

  /**
   * The volume is sent exactly as given, with no range check here.
   */
  public void setMicVolume(int volume) {
    synchronized (lock) {
      if (audioManager != null) {
        String pair = "vivo_ktv_volume_mic" + "=" + volume;
        audioManager.setParameters(pair);
      }
    }
  }

  public void setPlaySource(int source) {
    synchronized (lock) {
      if (audioManager != null) {
        String pair = "vivo_ktv_play_source" + "=" + source;
        audioManager.setParameters(pair);
      }
    }
  }

  public void setExtSpeaker(int enable) {
    synchronized (lock) {
      if (audioManager != null) {
        String pair = "vivo_ktv_ext_speaker" + "=" + enable;
        audioManager.setParameters(pair);
      }
    }
  }

  /**
   * modeIndex selects a row in all three tables, so it must be 0 to 12; any other value throws
   * ArrayIndexOutOfBoundsException partway through. setExtSpeaker re-enters the same monitor,
   * which Java allows. For example, mode 7 sends roomsize 500, all five EQ bands as 8, and enables
   * echo with feedback 500 and delay 80.
   */
  public void setCustomMode(int modeIndex) {
    Log.v("VivoKTVHelper", "setCustomMode: " + modeIndex);

    synchronized (lock) {
      setExtSpeaker(0);
      applyReverb(modeIndex);
      applyEq(modeIndex);
      applyEcho(modeIndex);
    }
  }

  private void applyReverb(int modeIndex) {
    audioManager.setParameters(KTV_REVERB_KEY_ROOMSIZE + "=" + reverbPresets[modeIndex][0]);
    audioManager.setParameters(KTV_REVERB_KEY_DAMP + "=" + reverbPresets[modeIndex][1]);
    audioManager.setParameters(KTV_REVERB_KEY_WET + "=" + reverbPresets[modeIndex][2]);
    audioManager.setParameters(KTV_REVERB_KEY_DRY + "=" + reverbPresets[modeIndex][3]);
    audioManager.setParameters(KTV_REVERB_KEY_WIDTH + "=" + reverbPresets[modeIndex][4]);
    audioManager.setParameters(KTV_REVERB_KEY_GAIN + "=" + reverbPresets[modeIndex][5]);
  }

  /**
   * Adds 8 to each stored band, so offsets around 0 are sent around 8. For example, row 1
   * {-1,0,0,3,-7} is sent as 7, 8, 8, 11, 1.
   */
  private void applyEq(int modeIndex) {
    audioManager.setParameters(KTV_EQ_KEY_BAND1 + "=" + (eqPresets[modeIndex][0]+8));
    audioManager.setParameters(KTV_EQ_KEY_BAND2 + "=" + (eqPresets[modeIndex][1]+8));
    audioManager.setParameters(KTV_EQ_KEY_BAND3 + "=" + (eqPresets[modeIndex][2]+8));
    audioManager.setParameters(KTV_EQ_KEY_BAND4 + "=" + (eqPresets[modeIndex][3]+8));
    audioManager.setParameters(KTV_EQ_KEY_BAND5 + "=" + (eqPresets[modeIndex][4]+8));
  }

  /**
   * Echo is enabled only when the row's feedback is non-zero. Otherwise only the enable key is
   * written as 0, and the previous feedback, delay and mix values are left as they were.
   */
  private void applyEcho(int modeIndex) {
    if(echoPresets[modeIndex][0] != 0) {
      audioManager.setParameters(KTV_ECHO_KEY_ENABLE + "=" + 1);
      audioManager.setParameters(KTV_ECHO_KEY_FEEDBACK + "=" + echoPresets[modeIndex][0]);
      audioManager.setParameters(KTV_ECHO_KEY_DELAY + "=" + echoPresets[modeIndex][1]);
      audioManager.setParameters(KTV_ECHO_KEY_WET + "=" + echoPresets[modeIndex][2]);
      audioManager.setParameters(KTV_ECHO_KEY_DRY + "=" + echoPresets[modeIndex][3]);
    }
    else {
      audioManager.setParameters(KTV_ECHO_KEY_ENABLE + "=" + 0);
    }
  }

  private Context context;
  private AudioManager audioManager;

  /**
   * Serializes the locked setters against setCustomMode; calls outside synchronized(lock) are not
   * ordered by it.
   */
  private final Object lock = new Object();
}
