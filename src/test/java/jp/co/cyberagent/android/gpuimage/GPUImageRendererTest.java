package jp.co.cyberagent.android.gpuimage;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.FloatBuffer;

/**
 * The renderer's frame math: when the surface changes size, a camera image is cropped to fill it
 * (CENTER_CROP, texture coordinates trimmed) or fitted inside it (CENTER_INSIDE, the quad
 * shrunk), after the image's rotation and mirroring.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GPUImageRendererTest {

    private static float[] read(FloatBuffer buffer) {
        float[] out = new float[8];
        buffer.position(0);
        buffer.get(out);
        buffer.position(0);
        return out;
    }

    private static GPUImageRenderer rendererFor640x480() {
        GPUImageRenderer renderer = new GPUImageRenderer(null);
        renderer.imageWidth = 640;
        renderer.imageHeight = 480;
        return renderer;
    }

    @Test
    public void centerCropTrimsTheOverflowingSideAfterTurningAndMirroring() {
        GPUImageRenderer renderer = rendererFor640x480();
        renderer.onSurfaceChanged(null, 1080, 1920);
        // scaled by 4 to 2560x1920, 1080 of the 2560 columns stay
        float d = (1 - 1080f / 2560f) / 2;
        assertArrayEquals(new float[]{d, 0, 1 - d, 0, d, 1, 1 - d, 1}, read(renderer.textureBuffer), 1e-5f);
        assertArrayEquals(GPUImageRenderer.VERTEX_COORDS, read(renderer.vertexBuffer), 0f);

        renderer.setRotationAndFlip(Rotation.ROTATION_90, false, false);
        // turned, the image is 480x640 and scales by 3 to 1440x1920: 1080 of 1440 columns stay,
        // which are the image's rows
        assertArrayEquals(new float[]{0, 0.875f, 0, 0.125f, 1, 0.875f, 1, 0.125f},
                read(renderer.textureBuffer), 1e-5f);

        renderer.setRotationAndFlip(Rotation.ROTATION_90, true, false);
        assertArrayEquals(new float[]{1, 0.875f, 1, 0.125f, 0, 0.875f, 0, 0.125f},
                read(renderer.textureBuffer), 1e-5f);
    }

    @Test
    public void centerInsideShrinksTheQuadAndKeepsTheWholeTexture() {
        GPUImageRenderer renderer = rendererFor640x480();
        renderer.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        renderer.onSurfaceChanged(null, 1080, 1920);
        // 1080 wide keeps 810 of the 1920 rows
        float h = 810f / 1920f;
        assertArrayEquals(new float[]{-1, -h, 1, -h, -1, h, 1, h}, read(renderer.vertexBuffer), 1e-5f);
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1, 1, 1}, read(renderer.textureBuffer), 0f);
    }
}
