/*
 * Maps result code 2 to 1 and 3 to 0; every other value, such as 4, maps to 2.
 */
package com.kwai.sogame.subbus.webpay;

public class PayStatusMapper {
    public static int convertResultCode(int resultCode) {
        if (resultCode == 2) {
            return 1;
        } else if (resultCode == 3) {
            return 0;
        } else {
            return 2;
        }
    }
}
