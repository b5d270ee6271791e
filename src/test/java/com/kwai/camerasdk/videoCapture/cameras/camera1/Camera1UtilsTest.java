package com.kwai.camerasdk.videoCapture.cameras.camera1;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Tap to focus: the matrix from the view to the camera's -1000..1000 area (the arguments in the
 * order Camera1Session.getMatrixViewToArea hands them), and the clamp of the mapped rect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Camera1UtilsTest {

    private static float[] map(Matrix m, float x, float y) {
        float[] p = {x, y};
        m.mapPoints(p);
        return p;
    }

    private static void assertPoint(float x, float y, float[] p) {
        assertEquals(x, p[0], 0.5f);
        assertEquals(y, p[1], 0.5f);
    }

    @Test
    public void aPortraitViewMapsOntoTheSensorAreaTurnedAQuarterAndCropped() {
        // back camera mounted at 90 degrees, device upright, a 720x1280 view of a 1280x720 preview
        Matrix m = Camera1Utils.getMatrixForCameraArea(false, 0, 90, new Size(720, 1280), new Size(1280, 720),
                new Size(1280, 720), DisplayLayout.CENTER);
        assertPoint(-1000, 1000, map(m, 0, 0));
        assertPoint(-1000, -1000, map(m, 720, 0));
        assertPoint(1000, 1000, map(m, 0, 1280));
        assertPoint(0, 0, map(m, 360, 640));

        // a 1280x960 preview shown cropped to 1280x720: the view covers its middle rows
        m = Camera1Utils.getMatrixForCameraArea(false, 0, 90, new Size(720, 1280), new Size(1280, 960),
                new Size(1280, 720), DisplayLayout.CENTER);
        assertPoint(-1000, 750, map(m, 0, 0));
        assertPoint(1000, -750, map(m, 720, 1280));
    }

    @Test
    public void aTapRectIsClampedToTheAreaAndDroppedWhenOutside() {
        Matrix m = Camera1Utils.getMatrixForCameraArea(false, 0, 90, new Size(720, 1280), new Size(1280, 720),
                new Size(1280, 720), DisplayLayout.CENTER);
        RectF mapped = new RectF();
        m.mapRect(mapped, CameraUtils.rectToRectF(new Rect(-50, -50, 50, 50)));
        Rect area = CameraUtils.rectFToRect(mapped);
        assertTrue(area.left < -1000 && area.bottom > 1000);
        assertTrue(Camera1Utils.clampValidCameraArea(area));
        assertEquals(-1000, area.left);
        assertEquals(1000, area.bottom);
        assertTrue(area.right > -1000 && area.top < 1000);

        Rect outside = new Rect(1100, 0, 1300, 200);
        assertFalse(Camera1Utils.clampValidCameraArea(outside));
    }
}
