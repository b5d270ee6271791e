package com.kwai.sogame.subbus.playstation.facemagic.render;

import org.wysaid.c.f;
import org.wysaid.d.b.d;

/**
 * Passes null and zeros to the superclass; the four overrides below do nothing.
 */
public class EffectFrameListener extends d {
    protected EffectFrameListener() {
        super(null, 0.0F, 0.0F);
    }

    public void a(org.wysaid.h.a_2 cloneTexture, f processor) {

    }

    public void b(org.wysaid.h.a_2 cloneTexture, f processor) {

    }

    public void c(org.wysaid.h.a_2 cloneTexture, f processor) {

    }

    public void d(org.wysaid.h.a_2 cloneTexture, f processor) {

    }
}
