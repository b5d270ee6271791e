package com.velbeno.gifshow.magicemoji;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter that can hand out pictures of what it draws. captureType is a bit mask of the wanted
 * kinds; each result carries its own kind.
 */
public interface CaptureFilter {

    boolean supportCaptureType(int captureType);

    /**
     * The callback is called once, on the GL thread, after the next frame is drawn.
     */
    void capture(int captureType, OnCaptureCallback callback);

    interface OnCaptureCallback {
        void onCapture(int captureTypes, CaptureSet captureSet);
    }

    class CaptureResult {
        public final int type;
        public final Bitmap bitmap;

        public CaptureResult(int type, Bitmap bitmap) {
            this.type = type;
            this.bitmap = bitmap;
        }
    }

    /**
     * The user's face cut out of the frame, with its points and rectangle in the frame of
     * originWidth x originHeight.
     */
    class DowngradeUserFace extends CaptureResult {
        public PointF[] facePoints;
        public Rect faceRect;
        public int originWidth;
        public int originHeight;

        public DowngradeUserFace(int type, Bitmap bitmap) {
            super(type, bitmap);
        }
    }

    class CaptureSet {
        public final List<CaptureResult> results = new ArrayList<>();

        public CaptureSet(CaptureResult... results) {
            for (CaptureResult result : results) {
                if (result != null) {
                    this.results.add(result);
                }
            }
        }

        /**
         * Adds the other set's results; with replace, a result replaces the one of the same type.
         */
        public void merge(CaptureSet other, boolean replace) {
            if (other == null) {
                return;
            }
            for (CaptureResult result : other.results) {
                CaptureResult old = get(result.type);
                if (old == null) {
                    results.add(result);
                } else if (replace) {
                    results.set(results.indexOf(old), result);
                }
            }
        }

        public CaptureResult get(int type) {
            for (CaptureResult result : results) {
                if (result.type == type) {
                    return result;
                }
            }
            return null;
        }
    }
}
