/*
 * Result holder whose result field starts at 1, with an optional error_msg string.
 */
package com.kwai.kanas.js;

import android.support.annotation.Keep;

@Keep
public class JsResult {
    public int result = 1;
    public String error_msg;
}
