package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The content-type table bundled as /assets/content_type.json (src/main/assets)
 * answers a file name by its extension.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MimeTypesTest {

    @Test
    public void aFileNameGetsTheTypeOfItsExtensionFromTheTable() {
        assertEquals("application/vnd.android.package-archive", MimeTypes.getInstance().getMimeType("game.APK"));
    }
}
