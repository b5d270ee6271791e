package com.kwai.sogame.combus.device;

/**
 * Fixed values of the device report.
 */
final class DeviceConsts {

    /** Where a su binary or a superuser app lies on a rooted phone (DeviceUtil.checkRoot). */
    static final String[] ROOT_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/system/app/Superuser.apk",
    };

    private DeviceConsts() {
    }
}
