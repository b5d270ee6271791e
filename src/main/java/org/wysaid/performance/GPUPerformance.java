package org.wysaid.performance;

import android.opengl.GLES20;

import java.util.Locale;

/**
 * Rates the device GPU from the renderer name that GL reports, so effects can choose a cheaper
 * path on weaker GPUs. The first call that finds a current GL context fixes the rating; before
 * that (or without GL) the rating is the middle level.
 */
public class GPUPerformance {
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MIDDLE = 1;
    public static final int LEVEL_HIGH = 2;

    private static volatile String sRenderer;

    private GPUPerformance() {
    }

    /**
     * @return a score from 0 (weak) to 1 (strong).
     */
    public static float getScore() {
        switch (getLevel()) {
            case LEVEL_HIGH:
                return 1.0f;
            case LEVEL_LOW:
                return 0.0f;
            default:
                return 0.5f;
        }
    }

    /**
     * @return LEVEL_LOW, LEVEL_MIDDLE or LEVEL_HIGH.
     */
    public static int getLevel() {
        String renderer = getRenderer();
        if (renderer == null) {
            return LEVEL_MIDDLE;
        }
        String r = renderer.toLowerCase(Locale.US);
        int number = firstNumber(r);
        if (r.contains("adreno")) {
            // Adreno 5xx and later (and 4xx above 430) count as strong, 3xx as weak.
            if (number >= 500 || number >= 430 && number < 500) {
                return LEVEL_HIGH;
            }
            return number > 0 && number < 400 ? LEVEL_LOW : LEVEL_MIDDLE;
        }
        if (r.contains("mali")) {
            // Mali-G7x and later are strong, Mali-4xx (Utgard) is weak.
            if (r.contains("mali-g") && number >= 71) {
                return LEVEL_HIGH;
            }
            return r.contains("mali-4") ? LEVEL_LOW : LEVEL_MIDDLE;
        }
        if (r.contains("powervr")) {
            return r.contains("sgx") ? LEVEL_LOW : LEVEL_MIDDLE;
        }
        return LEVEL_MIDDLE;
    }

    private static String getRenderer() {
        if (sRenderer == null) {
            try {
                String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
                if (renderer != null && renderer.length() > 0) {
                    sRenderer = renderer;
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return sRenderer;
    }

    private static int firstNumber(String s) {
        int value = 0;
        boolean found = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                value = value * 10 + (c - '0');
                found = true;
            } else if (found) {
                break;
            }
        }
        return value;
    }
}
