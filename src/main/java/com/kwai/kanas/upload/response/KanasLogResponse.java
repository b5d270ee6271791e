/*
 * Gson-mapped log response that adds two boolean switches on top of LogResponse; both stay false
 * unless the JSON carries them, and the class is Serializable with a fixed serialVersionUID.
 */
package com.kwai.kanas.upload.response;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.android.vader.config.LogPolicy;
import com.kuaishou.android.vader.config.LogResponse;

import java.io.Serializable;

@Keep
public class KanasLogResponse extends LogResponse implements Serializable {

  private static final long serialVersionUID = -1746290249409750361L;

  @SerializedName("enableHeartBeat")
  public boolean mEnableHeartBeat = false;
  /**
   * Read from the JSON key connected, not from a key matching the field name.
   */
  @SerializedName("connected")
  public boolean mDebugLoggerConfigEnable = false;

  @VisibleForTesting
  public KanasLogResponse(long timestamp, @Nullable LogPolicy logPolicy) {
    super(timestamp, logPolicy);
  }
}
