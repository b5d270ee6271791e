/*
 * Integer status constants and checks on them. The checks overlap, so OK (0) passes only isOk and
 * SUCCESS (1) passes isPositive.
 */
package com.kwai.sogame.subbus.playstation.data;

public final class StatusCodes {

    public static final int SUCCESS = 1;//调用成功

    public static final int FAILURE = -1; //调用失败


    public static final int OK = 0;

    public static final int INVALID_CODE = -123456;

    public static boolean isPositive(int code) {
        return code > 0;
    }

    /**
     * FAILURE (-1) counts as a failure, but INVALID_CODE does not, even though it is negative;
     * test that value with isInvalidCode.
     */
    public static boolean isFailure(int code) {
        return code < 0 && code != StatusCodes.INVALID_CODE;
    }

    public static boolean isOk(int code) {
        return code == StatusCodes.OK;
    }

    public static boolean isInvalidCode(int code) {
        return code == StatusCodes.INVALID_CODE;
    }


}
