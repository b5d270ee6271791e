package jp.co.cyberagent.android.gpuimage.color;

import static org.junit.Assert.*;

import android.app.Application;
import android.opengl.GLES20;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.List;

import app.core.TextureUtil;

/**
 * The readback of a frame in an output format: the YUV formats pack width x height x 3/2 bytes
 * into width x (height * 3 / 8) RGBA pixels and give the shader the frame size at the draw; RGBA
 * reads the frame as it is; YUV420P takes widths that are multiples of 8 only. GL is recorded,
 * not drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ColorConverterTest.RecordingGles.class)
public class ColorConverterTest {

    @Implements(GLES20.class)
    public static class RecordingGles {
        static int readWidth;
        static int readHeight;
        static final List<float[]> uniforms2f = new ArrayList<float[]>();

        @Implementation
        protected static void glReadPixels(int x, int y, int width, int height, int format, int type,
                Buffer pixels) {
            readWidth = width;
            readHeight = height;
        }

        @Implementation
        protected static void glUniform2f(int location, float x, float y) {
            uniforms2f.add(new float[]{x, y});
        }
    }

    @Before
    public void setUp() {
        RecordingGles.readWidth = -1;
        RecordingGles.readHeight = -1;
        RecordingGles.uniforms2f.clear();
    }

    private static byte[] convert(VPGPUImageColorFormat.OutputFormat format, int width, int height) {
        ColorConverter converter = new ColorConverter(format);
        converter.setSize(width, height);
        return converter.convert(1, TextureUtil.toFloatBuffer(TextureUtil.TEXTURE_COORDS));
    }

    private static boolean sentSize(float width, float height) {
        for (float[] u : RecordingGles.uniforms2f) {
            if (u[0] == width && u[1] == height) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nv21IsReadAsThreeEighthsOfTheRowsInRgbaPixels() {
        byte[] nv21 = convert(VPGPUImageColorFormat.OutputFormat.NV21, 640, 480);
        assertEquals(640 * 480 * 3 / 2, nv21.length);
        assertEquals(640, RecordingGles.readWidth);
        assertEquals(180, RecordingGles.readHeight);
        assertTrue(sentSize(640, 480));
    }

    @Test
    public void rgbaIsReadAtTheFrameSize() {
        byte[] rgba = convert(VPGPUImageColorFormat.OutputFormat.RGBA, 64, 48);
        assertEquals(64 * 48 * 4, rgba.length);
        assertEquals(64, RecordingGles.readWidth);
        assertEquals(48, RecordingGles.readHeight);
    }

    @Test
    public void yuv420pRefusesAWidthThatIsNoMultipleOfEight() {
        try {
            new ColorConverter(VPGPUImageColorFormat.OutputFormat.YUV420P).setSize(642, 480);
            fail("642 is no multiple of 8");
        } catch (RuntimeException expected) {
            // refused before anything is queued
        }
    }
}
