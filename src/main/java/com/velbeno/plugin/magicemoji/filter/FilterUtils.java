package com.velbeno.plugin.magicemoji.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.plugin.magicemoji.util.MagicLog;

public class FilterUtils {
    public static FCSkinSmootherCPUFilter createSkinSmoother(int intensity, int softStyleId, boolean isBoldStyle, String filterFilePath) {
        // Both inputs are percentages scaled to 0..1, and the soft style is further scaled by 0.6,
        // e.g. intensity 50 and softStyleId 50 give 0.5 and 0.3.
        return FCSkinSmootherCPUFilter.create(((float) intensity) / 100.0f, (((float) softStyleId) / 100.0f) * 0.6f, isBoldStyle, filterFilePath);
    }

    public static float distance(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        // Euclidean distance, e.g. (0,0) and (3,4) give 5.
        return (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    // Logs up to 32 pending GL errors after the given tag.
    public static void checkGlError(String op) {
        int err = GLES20.glGetError();
        int trialCount = 0;
        while (true) {
            int i = trialCount;
            // Zero means no error is pending; the count cap keeps the loop bounded if glGetError
            // keeps reporting errors.
            if (i < 32 && err != 0) {
                String defaultInfo;
                switch (err) {
                    case 1280:
                        defaultInfo = "invalid enum";
                        break;
                    case 1281:
                        defaultInfo = "invalid value";
                        break;
                    case 1282:
                        defaultInfo = "invalid operation";
                        break;
                    case 1285:
                        defaultInfo = "out of memory";
                        break;
                    case 1286:
                        defaultInfo = "invalid framebuffer operation";
                        break;
                    default:
                        defaultInfo = "unknown error";
                        break;
                }
                MagicLog.e("filter_draw", String.format("After tag \"%s\" glGetError %s(0x%x) ", new Object[]{op, defaultInfo, Integer.valueOf(err)}));
                err = GLES20.glGetError();
                trialCount = i + 1;
            } else {
                return;
            }
        }
    }
}
