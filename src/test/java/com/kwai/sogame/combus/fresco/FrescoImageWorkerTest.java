package com.kwai.sogame.combus.fresco;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.kwai.chat.components.appbiz.image.ImageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A picture bound from its file or URL together with a thumbnail URL (a GIF sent from the collection). */
@RunWith(RobolectricTestRunner.class)
public class FrescoImageWorkerTest {

    /** the thumbnail URL and the GIF's own address both bind: the thumbnail shows until the GIF loads */
    @Test
    public void aPictureWithAThumbnailUrlBinds() {
        com.facebook.soloader.SoLoader.setInTestMode();
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        SogameDraweeView view = new SogameDraweeView(RuntimeEnvironment.getApplication());
        ImageConfig config = new ImageConfig();
        config.localPath = "http://images.cdn.example/im/files/gif1";
        config.imageUrl = "http://images.cdn.example/im/files/gif1-thumb";

        assertTrue(FrescoImageWorker.bindImage(config, view));
        assertNotNull(view.getController());
        assertTrue(view.getController() instanceof PipelineDraweeController);
    }

    /** a config that asks for a circle crop (and no fade) binds a round picture, as an avatar is */
    @Test
    public void aCircleCropConfigBindsARoundPicture() {
        com.facebook.soloader.SoLoader.setInTestMode();
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        SogameDraweeView view = new SogameDraweeView(RuntimeEnvironment.getApplication());
        ImageConfig config = new ImageConfig();
        config.imageUrl = "http://images.cdn.example/im/files/avatar1";
        config.circleCrop = true;

        assertTrue(FrescoImageWorker.bindImage(config, view));
        assertTrue(view.getHierarchy().getRoundingParams().getRoundAsCircle());
    }
}
