/*
 * Receives texture-frame-available notifications for a session but ignores them. The texture id,
 * transform matrix and timestamp are all discarded.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import com.kwai.camerasdk.render.OpengGL.SurfaceTextureHelper;

class TextureFrameListener implements SurfaceTextureHelper.OnTextureFrameAvailableListener {
    final Camera1Session session;
    TextureFrameListener(Camera1Session session){
        this.session = session;
    }
    @Override
    public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestamp) {
    }
}
