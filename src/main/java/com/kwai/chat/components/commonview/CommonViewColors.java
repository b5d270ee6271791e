/*
 * Groups three colour-named int constants for the common views to use.
 */
package com.kwai.chat.components.commonview;

public final class CommonViewColors {
  public static final int colorPrimary = 2131624112;

  public static final int colorSecondary = 2131624115;

  public static final int colorAccent = 2131624319;
}
