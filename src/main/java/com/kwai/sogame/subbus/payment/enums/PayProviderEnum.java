/*
 * Declares PPE, a source-retained annotation whose IntRange lets lint flag annotated ints outside
 * 0 to 3.
 */
package com.kwai.sogame.subbus.payment.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayProviderEnum {
  @Retention(RetentionPolicy.SOURCE)
  @IntRange(
      from = 0L,
      to = 3L
  )
  public @interface PPE {
  }
}
