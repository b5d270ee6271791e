package com.kwai.sogame.subbus.diandian;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.diandian.ui.AlbumCardView;
import com.kwai.sogame.subbus.diandian.ui.DraggableItemView;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DiandianAlbumActivityTest {

    /** diandian album: a new picture is saved (uploaded, then the album updated) while the phone's storage is there */
    @Test
    public void savingANewPictureStartsItsUpload() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        // the phone's storage: mounted, with room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1000, 500, 500);
        DiandianAlbumActivity activity = Robolectric.buildActivity(DiandianAlbumActivity.class).setup().get();
        File photo = File.createTempFile("photo", ".jpg");
        ((AlbumCardView) activity.findViewById(R.id.card_view)).addPhotos(Collections.singletonList(photo.getPath()));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.save_tv).performClick();
        // the saving dialog (the upload then fails here, with no server, and closes it)
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** diandian album: its pictures, the ks:// addresses that the upload gives, show in the editor's cells from the image host */
    @Test
    public void anAlbumPictureShowsFromTheImageHost() {
        com.facebook.soloader.SoLoader.setInTestMode();
        DiandianAlbumActivity activity = Robolectric.buildActivity(DiandianAlbumActivity.class).setup().get();
        ((AlbumCardView) activity.findViewById(R.id.card_view)).addPhotos(Collections.singletonList("ks://picture1.jpg"));

        shadowOf(Looper.getMainLooper()).idle();
        DraggableItemView cell = (DraggableItemView) ((ViewGroup) activity.findViewById(R.id.draggable_view)).getChildAt(0);
        String shown = String.valueOf(((SogameDraweeView) cell.getChildAt(0)).getController());
        assertTrue(shown, shown.contains("uri=" + ImageUrlResolver.getUrlWithSize("ks://picture1.jpg", 4)));
    }
}
