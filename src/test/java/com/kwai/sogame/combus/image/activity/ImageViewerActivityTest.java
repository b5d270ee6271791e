package com.kwai.sogame.combus.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The image viewer, as a profile's "view big image" opens it with the avatar's link: its page is the
 * zoomable image, loading the link's large size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageViewerActivityTest {

    @Test
    public void theAvatarsLinkIsShownOnAZoomablePage() {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        FrescoImageWorker.init(app);
        android.app.Activity profile = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ImageViewerActivity.startWithUrl(profile, "https://img.example/im/files/avatar1", 4);
        Intent intent = shadowOf(profile).getNextStartedActivity();

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.full_image_gallery);
        assertEquals(1, pager.getChildCount());
        assertTrue(pager.getChildAt(0) instanceof ZoomableDraweeView);
        PipelineDraweeController controller = (PipelineDraweeController) ((ZoomableDraweeView) pager.getChildAt(0)).getController();
        assertNotNull(controller);
        assertTrue(String.valueOf(controller), String.valueOf(controller).contains("avatar1"));
    }
}
