/*
 * Declares PSE, an empty annotation kept only in source and dropped at compile time.
 */
package com.kwai.sogame.subbus.payment.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayStatusEnum {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PSE {
    }
}
