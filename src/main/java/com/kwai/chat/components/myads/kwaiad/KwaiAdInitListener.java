/*
 * Adapter passed to KsAdSDK in KwaiAdImpl.init; it keeps only its owner.
 */
package com.kwai.chat.components.myads.kwaiad;

class KwaiAdInitListener implements com.kwad.sdk.export.b_2 {
    final KwaiAdImpl owner;
    KwaiAdInitListener(KwaiAdImpl adImpl) {
        this.owner = adImpl;
    }
}
