/*
 * Numbered ad formats; toString returns the code, so REWARDED_VIDEO prints as 1.
 */
package com.sigmob.sdk.base.common;

public enum AdFormat {

    REWARDED_VIDEO(1), SPLASH(2), DRIFT(3);

    private final int code;

    private AdFormat(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return String.valueOf(this.code);
    }
}
