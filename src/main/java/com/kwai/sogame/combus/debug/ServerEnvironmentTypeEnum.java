package com.kwai.sogame.combus.debug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Environment codes: 0 is production, 1 is testing and 2 is development. Any other value matches
 * none of these checks.
 */
public final class ServerEnvironmentTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SET {
    }

    public static boolean isDevelopment(int serverEnvType) {
        return serverEnvType == 2;
    }

    public static boolean isTesting(int serverEnvType) {
        return 1 == serverEnvType;
    }

    public static boolean isProduction(int serverEnvType) {
        return 0 == serverEnvType;
    }
}
