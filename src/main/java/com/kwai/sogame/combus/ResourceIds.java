package com.kwai.sogame.combus;

import com.kwai.sogame.R;

/**
 * String ids collected as compile-time constants in one nested group (the gender names and the
 * network error that GenderTypeEnum, PbResult and PacketResult show).
 */
public final class ResourceIds {

  /**
   * Its fields are read only through their names; this class has no logic.
   */
  public static final class ResourceIdGroup {
    public static final int firstResId = R.string.gender_female;
    public static final int secondResId = R.string.gender_male;
    public static final int thirdResId = R.string.gender_unknown;
    public static final int fourthResId = R.string.network_error;
  }
}
