package com.valretix;

/**
 * Video ad listener of the channel build that also wants the dismissal on its own callback.
 */
public interface IValretixAdsLenovoListener extends IValretixAdsListener {
    void onLenovoStart(String blockId);
}
