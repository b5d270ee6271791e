package com.kwai.sogame.combus;

import com.kwai.sogame.R;

/**
 * Drawable ids collected as compile-time constants in one nested group.
 */
public final class ResourceIds {

  /**
   * Its fields are read only through their names; this class has no logic.
   */
  public static final class ResourceIdGroup {
    public static final int firstResId = R.drawable.launch_animit_bg_0;
    public static final int secondResId = R.drawable.launch_animit_bg_1;
    public static final int thirdResId = R.drawable.launch_animit_bg_2;
    public static final int fourthResId = R.drawable.live_skin_1v1_login_victory_dialog_plate_win;
  }
}
