/*
 * Single-method callback that receives one string result.
 */
package com.kwai.sogame.subbus.feed.presenter;

public interface StringCallback {

    void onResult(String result);
}
