package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;

/**
 * Smooths a 2D point over frames: each new sample moves the output 1/ratio of the way from the
 * last output towards the sample (ratio 1 follows the input exactly). The first sample after
 * creation or clear passes through.
 */
public class LowPassFilter2d {
    private final float ratio;
    private Tuple2 last;

    public LowPassFilter2d(float ratio) {
        this.ratio = ratio <= 0 ? 1.0f : ratio;
    }

    public Tuple2 filter(Tuple2 sample) {
        if (last == null) {
            last = new Tuple2(sample);
        } else {
            last = new Tuple2(last.x + (sample.x - last.x) / ratio, last.y + (sample.y - last.y) / ratio);
        }
        return new Tuple2(last);
    }

    public void clear() {
        last = null;
    }
}
