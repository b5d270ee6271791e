/*
 * Callback contract with one no-argument method per share target.
 */
package com.kwai.sogame.combus.share.callback;

public interface ShareClickListener {

    void onWeChatClick();

    void onMomentClick();

    void onQQClick();

    void onQZoneClick();

    void onCipherClick();
}
