package com.kwai.sogame.combus.share;

/**
 * Result of saving a share image, in the names the share listeners use. It is handed to
 * ShareImageUtils (compose/save/shareThirdPartyInfo), whose callback reports onSuccess/onFailed.
 */
public interface ShareCallback extends ShareImageUtils.ShareCallback {

    void onShareSucceeded(String path);

    void onShareFailed();

    @Override
    default void onSuccess(String path) {
        onShareSucceeded(path);
    }

    @Override
    default void onFailed() {
        onShareFailed();
    }
}
