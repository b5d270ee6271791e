package com.kwai.sogame.subbus.playstation.facemagic.render;

import app.core.RenderPair;
import app.core.SpriteNode;
import app.core.TextureInfo;

/**
 * A sprite node with no transform and no size; the four frame hooks below do nothing.
 */
public class EffectFrameListener extends SpriteNode {
    protected EffectFrameListener() {
        super(null, 0.0F, 0.0F);
    }

    public void onFrameStart(TextureInfo cloneTexture, RenderPair processor) {

    }

    public void onFrameUpdate(TextureInfo cloneTexture, RenderPair processor) {

    }

    public void onFrameEnd(TextureInfo cloneTexture, RenderPair processor) {

    }

    public void onFrameRelease(TextureInfo cloneTexture, RenderPair processor) {

    }
}
