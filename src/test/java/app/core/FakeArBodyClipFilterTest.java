package app.core;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A fake-AR effect that the user leaves before its first frame: its filter is destroyed without
 * having been initialised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FakeArBodyClipFilterTest {

    @Test
    public void aFilterLeftBeforeItsFirstFrameIsDestroyed() {
        new FakeArBodyClipFilter(RuntimeEnvironment.getApplication(), null, "fakear").destroy();
    }
}
