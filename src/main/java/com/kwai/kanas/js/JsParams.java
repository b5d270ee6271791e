/*
 * Base for the JS payload classes, holding only a callback string.
 */
package com.kwai.kanas.js;

import android.support.annotation.Keep;

@Keep
public class JsParams {
    public String callback;
}
