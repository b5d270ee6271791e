/*
 * Callback taking a success flag, an int code and a long value.
 */
package com.kwai.opensdk;

interface ResultListener {
    void onResult(boolean success, int code, long value);
}
