/*
 * Factory passed to KsAdSDK in KwaiAdImpl.init; each call builds a new MyAdVideoPlayer bound to
 * the given TextureView.
 */
package com.kwai.chat.components.myads.kwaiad;

import android.view.TextureView;

class VideoPlayerFactory implements com.kwad.sdk.export.b.a_2 {
    final KwaiAdImpl owner;

    VideoPlayerFactory(KwaiAdImpl adImpl) {
        this.owner = adImpl;
    }

    @Override
    public com.kwad.sdk.export.b.b_2 a(TextureView textureView) {
        return new MyAdVideoPlayer(textureView);
    }
}
