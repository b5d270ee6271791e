package com.kwai.sogame.subbus.feed.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LargeImageSelectActivityTest {

    /** a picture picked on the large view counts on its finish button, as the gallery opens it */
    @Test
    public void aPickedPictureCountsOnTheFinishButton() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.fresco.FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1});
        SequenceLocalMediaItem item = new SequenceLocalMediaItem(photo.getPath());
        item.mediaItem.mimeType = "image/jpeg";
        ArrayList<SequenceLocalMediaItem> media = new ArrayList<>();
        media.add(item);
        android.app.Activity gallery = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LargeImageSelectActivity.startSelect(gallery, media, new ArrayList<>(), item, "k", 9, false, true);
        Intent started = shadowOf(gallery).getNextStartedActivity();
        LargeImageSelectActivity activity = Robolectric.buildActivity(LargeImageSelectActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.txt_largeimgsel_index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Done (1)",
                ((TextView) activity.findViewById(R.id.txt_largeimgsel_complete)).getText().toString());
    }
}
