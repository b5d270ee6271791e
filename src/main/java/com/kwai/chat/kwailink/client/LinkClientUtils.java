/*
 * Holds one static check that treats a result code of zero as success.
 */
package com.kwai.chat.kwailink.client;

public class LinkClientUtils {

    public static final boolean isSuccessCode(int code) {
        return code == 0;
    }
}
