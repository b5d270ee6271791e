/*
 * Defines source-only integer codes identifying the client platform, with zero reserved for
 * unknown.
 */
package com.kuaishou.protobuf.voip.platform.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProvisionPlatform {
    int PLATFORM_UNKNOWN = 0;
    int PLATFORM_ANDROID = 1;
    int PLATFORM_IPHONE = 2;
}
