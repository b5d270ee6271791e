package com.kwai.chat.components.commonview;

/**
 * Layout resource ids held as compile-time constants.
 */
public final class CommonViewLayouts {
  public static final int layoutPrimary = 2131558489;

  public static final int layoutSecondary = 2131559135;

  /** The footer of a list that loads more at its end. */
  public static final int COMMON_REFRESH_MORE_FOOTER_LAYOUT = R.layout.recycler_foot_view;
}
