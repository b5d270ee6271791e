/*
 * Holds the key that switches file logging for QR code errors.
 */
package com.kwai.chat.components.myqrcode;

public class MyQrCodeConfig {
  public static final String logSwitchKey = "log_control_myqrcode";
}
