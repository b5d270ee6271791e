package com.kwai.sogame.combus.image.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.R;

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
public class ImageChoosePreviewActivityTest {

    /** a picture picked on the preview, as the chat's photo picker opens it, counts on its send button */
    @Test
    public void aPickedPictureCountsOnTheSendButton() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.fresco.FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1});
        LocalMediaItem item = new LocalMediaItem(photo.getPath());
        item.mimeType = "image/jpeg";
        ArrayList<LocalMediaItem> photos = new ArrayList<>();
        photos.add(item);
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        ImageChoosePreviewActivity.startWithSelection(picker, photos, new ArrayList<>(), item, "k", 9);
        ImageChoosePreviewActivity preview = Robolectric.buildActivity(ImageChoosePreviewActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        preview.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preview.getString(R.string.send_btn_with_count, 1), ((TextView) preview.findViewById(R.id.send_btn)).getText().toString());
    }
}
