package com.velbeno.plugin.magicemoji.filter.morph.cg;

/**
 * One segment of a cubic spline: a + b*s + c*s^2 + d*s^3 for s in [0, 1].
 */
public class Cubic {
    private final float a;
    private final float b;
    private final float c;
    private final float d;

    public Cubic(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public float eval(float s) {
        return ((d * s + c) * s + b) * s + a;
    }

    @Override
    public String toString() {
        return "Cubic(" + a + ", " + b + ", " + c + ", " + d + ")";
    }
}
