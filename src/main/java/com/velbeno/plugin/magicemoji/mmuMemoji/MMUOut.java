/*
 * Result record filled by the native memoji calculation: head angles, position, identity
 * coefficients, expressions, flags, a success value, material JSON and a hint code. The fixed
 * serialVersionUID keeps serialized forms compatible as long as it is left unchanged.
 */
package com.velbeno.plugin.magicemoji.mmuMemoji;

import java.io.Serializable;

public class MMUOut implements Serializable {
  private static final long serialVersionUID = -2466442375051539160L;
  public float[] idcoff;
  public float pitch;
  public float yaw;
  public float roll;
  public float x;
  public float y;
  public float z;
  public boolean visible;
  /**
   * Stays -1 unless the native side sets it.
   */
  public int dataFlag = -1;
  public boolean hasGlass = false;
  public float[] expressions;
  public boolean ismale = false;
  public int succ;
  public String materialJson;

  public static final int HINT_CODE_OK = 0;
  public static final int HINT_CODE_HOLD_STILL = 1;
  public static final int HINT_CODE_BOW_DOWN = -1;
  public static final int HINT_CODE_LOOK_UP = -2;
  public static final int HINT_CODE_TURN_LEFT = -3;
  public static final int HINT_CODE_TURN_RIGHT = -4;
  public static final int HINT_CODE_CLOSE_MOUTH = -5;

  /**
   * Holds one of the HINT_CODE values: 0 is OK, 1 asks to hold still, and each negative value asks
   * for a pose change.
   */
  @HintCode
  public int hint;

  public @interface HintCode {
  }
}
