package com.kwai.chat.components.commonview;

/**
 * Layout resource ids held as compile-time constants.
 */
public final class CommonViewLayouts {
  public static final int layoutPrimary = 2131558489;

  public static final int layoutSecondary = 2131559135;
}
