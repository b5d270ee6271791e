package com.velbeno.plugin.magicemoji.data.gesture;

import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface IGestureProvider extends DataComponent {
    /**
     * Adds screen location, finger position, ratio, a start and end time and a result to the
     * model's gesture id; result starts at -1.
     */
    public static class KSHandGesture extends YCNNModelInfo.KSGestureID {
        private static final long serialVersionUID = 7948065984922069267L;
        public float[] location = new float[2];
        public float[] fingerLoc = new float[2];
        public float ratio = 0.0f;
        public double startTime = 0.0;
        public double endTime = 0.0;
        /**
         * Set to -1 if no gesture is tracked.
         * */
        public int result = -1;
    }
    /**
     * Per-hand result; a new instance starts visible and tracked, with a stable count of zero.
     */
    class HandGestureResult {
        public KSHandGesture gesture;
        public int gestureType;
        public int stableCount = 0;
        public boolean visible = true;
        public boolean tracked = true;
    }
    /**
     * One tracked hand: its gesture and how many frames in a row it was missed or seen.
     */
    class GestureStruct {
        public KSHandGesture gesture;
        public int mMissNum;
        public boolean mFirstFrameDetected;
        public boolean mLastFrameDetected;
        /**
         * Texture of the mask drawn for this hand; kept from frame to frame while the hand is tracked.
         */
        public int maskID;
    }
    GestureObservable getHandGesture();
}
