package com.kwai.camerasdk.videoCapture.cameras;

import static org.junit.Assert.*;

import com.kwai.camerasdk.utils.Size;

import org.junit.Test;

/**
 * The camera's preview size choice, its scale and its crop, as the camera sessions use them.
 */
public class PreviewResolutionSelectorTest {

    private static Size[] sizes(int... wh) {
        Size[] out = new Size[wh.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = new Size(wh[2 * i], wh[2 * i + 1]);
        }
        return out;
    }

    private static void assertSize(int width, int height, Size size) {
        assertEquals(width + "x" + height, size.getWidth() + "x" + size.getHeight());
    }

    private static Size choose(int w, int h, int max, int min, boolean canCrop, int... supported) {
        return new PreviewResolutionSelector(w, h, max, min, canCrop).getCameraPreviewSize(sizes(supported));
    }

    @Test
    public void choosesTheExactSizeElseTheTallestOfTheRatioWithinTheLimits() {
        // an exact match wins even above the maximum
        assertSize(1280, 720, choose(1280, 720, 1000, 0, false, 1920, 1080, 1280, 720, 640, 480));
        // the tallest size of the request's ratio that the maximum allows
        assertSize(1024, 576, choose(1280, 720, 1300, 0, false, 1920, 1080, 960, 540, 1024, 576, 640, 480));
        // the tallest of the ratio is under the minimum: the closest height instead
        assertSize(800, 600, choose(1280, 720, 0, 600, false, 960, 540, 640, 360, 800, 600));
    }

    @Test
    public void aCroppableRequestTakesASizeWithOneSideEqualAndTheOtherLarger() {
        assertSize(1280, 960, choose(1280, 720, 0, 0, true, 640, 480, 1280, 960));
        // 16:9 with nothing to crop from falls back to what 640x360 can be cropped from, not to
        // the closest height (800x600)
        assertSize(640, 480, choose(1920, 1080, 0, 0, true, 640, 480, 800, 600));
    }

    @Test
    public void theCropKeepsTheRequestRatioOnMultiplesOfFour() {
        PreviewResolutionSelector selector = new PreviewResolutionSelector(1280, 720, 0, 0, true);
        Size preview = new Size(1280, 960);
        assertEquals(1.0f, selector.getScaleRatio(preview), 0f);
        assertSize(1280, 720, selector.getCropSize(preview));

        // scaled down by the side that fits, then the other side trimmed to a multiple of 4
        selector = new PreviewResolutionSelector(1000, 562, 0, 0, true);
        preview = new Size(1280, 720);
        assertEquals(1000f / 1280f, selector.getScaleRatio(preview), 1e-6f);
        assertSize(1000, 560, selector.getCropSize(preview));
    }
}
