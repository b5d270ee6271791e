/*
 * Defines source-only integer codes for RTC platform actions, zero meaning unknown.
 */
package com.kuaishou.protobuf.voip.platform.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    int RTC_ACTION_UNKNOWN = 0;
    int GET_CONFIG = 1;
}
