package com.velbeno.plugin.magicemoji.filter.morph.vector.noise;

import java.util.Random;

/**
 * Seeded 2D gradient noise: smooth, values in about [-1, 1], 0 at whole coordinates.
 */
public class Noise {

    private static final int SIZE = 256;

    private final int[] permutation = new int[SIZE * 2];

    public Noise(long seed) {
        int[] p = new int[SIZE];
        for (int i = 0; i < SIZE; i++) {
            p[i] = i;
        }
        Random random = new Random(seed);
        for (int i = SIZE - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
        }
        for (int i = 0; i < SIZE * 2; i++) {
            permutation[i] = p[i & (SIZE - 1)];
        }
    }

    public double sample(double x, double y) {
        int xi = (int) Math.floor(x) & (SIZE - 1);
        int yi = (int) Math.floor(y) & (SIZE - 1);
        double xf = x - Math.floor(x);
        double yf = y - Math.floor(y);
        double u = fade(xf);
        double v = fade(yf);
        int aa = permutation[permutation[xi] + yi];
        int ab = permutation[permutation[xi] + yi + 1];
        int ba = permutation[permutation[xi + 1] + yi];
        int bb = permutation[permutation[xi + 1] + yi + 1];
        double x1 = lerp(grad(aa, xf, yf), grad(ba, xf - 1, yf), u);
        double x2 = lerp(grad(ab, xf, yf - 1), grad(bb, xf - 1, yf - 1), u);
        return lerp(x1, x2, v);
    }

    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double a, double b, double t) {
        return a + t * (b - a);
    }

    private static double grad(int hash, double x, double y) {
        switch (hash & 3) {
            case 0:
                return x + y;
            case 1:
                return -x + y;
            case 2:
                return x - y;
            default:
                return -x - y;
        }
    }
}
