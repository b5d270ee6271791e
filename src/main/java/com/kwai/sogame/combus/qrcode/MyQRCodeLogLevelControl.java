/*
 * Holds the key that QRCodeUtils passes to LogLevelControlManager to check whether error logging
 * is enabled.
 */
package com.kwai.sogame.combus.qrcode;

public class MyQRCodeLogLevelControl {
    public static final String NAME = "log_control_myqrcode";
}
