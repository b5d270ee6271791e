/*
 * Describes one expression as a target head pose and face shape, filled by Gson from the
 * serialized names and checked by ExpressionDetect.matchesFace. Each angle range is an inclusive
 * [min, max] pair used only when it has two or more entries, and each ratio applies only when
 * above zero.
 */
package com.velbeno.gifshow.magicemoji.expressiondetect;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class Expression implements Serializable {
  @SerializedName("id")
  public int id;

  @SerializedName("yawRange")
  public float[] yawRange;

  @SerializedName("rollRange")
  public float[] rollRange;

  @SerializedName("pitchRange")
  public float[] pitchRange;

  /**
   * 嘴部比例阈值
   */
  @SerializedName("mouthRatio")
  public float mouthRatio;

  /**
   * 左眼宽度对比高度
   */
  @SerializedName("leftEyeRatio")
  public float leftEyeRatio;

  /**
   * 右眼宽度对比高度
   */
  @SerializedName("rightEyeRatio")
  public float rightEyeRatio;

  @Override
  public String toString() {
    return "Expression{" +
        "id=" + id +
        ", yawRange=" + Arrays.toString(yawRange) +
        ", rollRange=" + Arrays.toString(rollRange) +
        ", pitchRange=" + Arrays.toString(pitchRange) +
        ", mouthRatio=" + mouthRatio +
        ", leftEyeRatio=" + leftEyeRatio +
        ", rightEyeRatio=" + rightEyeRatio +
        '}';
  }
}
