/*
 * One-method callback that receives an auth ticket as a string.
 */
package com.kwai.sogame.combus.antispam.bridge;

public interface ISlideCodeJsBridge {
    void onFetchAuthTicket(String ticket);
}
