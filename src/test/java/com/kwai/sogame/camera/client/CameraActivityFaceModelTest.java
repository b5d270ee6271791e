package com.kwai.sogame.camera.client;

import static org.junit.Assert.assertEquals;

import com.kwai.sogame.combus.videoprocess.CameraActivity;
import com.kwai.sogame.combus.videoprocess.mgr.FaceppModelResourceInternalMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera screen hands the live camera (CameraSDKClient) the face model folder that
 * FaceppModelResourceInternalMgr downloads to, so the camera that it opens reads that model.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityFaceModelTest {

    @Test
    public void theCameraScreenSetsTheDownloadedModelOnTheLiveCamera() {
        Robolectric.buildActivity(CameraActivity.class).create();
        assertEquals(FaceppModelResourceInternalMgr.getInstance().getResourcePath(""),
                new String(CameraSDKClient.readFaceppModelFile()));
    }
}
