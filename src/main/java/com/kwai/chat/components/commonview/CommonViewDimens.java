/*
 * Groups three height-named int dimension constants for the common views to use.
 */
package com.kwai.chat.components.commonview;

public final class CommonViewDimens {
  public static final int dimenDefaultHeight = 2131034254;

  public static final int dimenMinHeight = 2131034310;

  public static final int dimenMaxHeight = 2131034311;
}
