/*
 * Checks a pay entry code against the inclusive range 1 to 3, so 0 and 4 fail; PEE is a
 * source-only annotation.
 */
package com.kwai.sogame.subbus.payment.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayEntryEnum {
  public static boolean isValidEntry(int payEntry) {
    return payEntry >= 1 && payEntry <= 3;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface PEE {
  }
}
