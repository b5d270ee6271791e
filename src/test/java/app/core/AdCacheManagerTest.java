package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An ad whose download fails is reported to its own listener, also while another ad of its type
 * waits in the queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCacheManagerTest {

    @Test
    public void failedVideoIsReportedWhileAnotherWaits() {
        assertFailures(1);
    }

    @Test
    public void failedInterstitialIsReportedWhileAnotherWaits() {
        assertFailures(2);
    }

    /** Two ads of the type with no html page and no image: both downloads fail. */
    private static void assertFailures(int adType) {
        List<String> failed = new ArrayList<>();
        for (String name : new String[]{"first", "second"}) {
            AdData.AdInfo info = new AdData.AdInfo();
            info.setAdType(adType);
            info.setExtraInfo(new AdData.ExtraInfo());
            info.getExtraInfo().setVideoUrl("http://ads.example/" + name + ".mp4");
            AdCacheManager.getInstance().startDownload(RuntimeEnvironment.getApplication(), info, new DownloadListener() {
                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onDownloadProcess(double progress, long totalContentSize) {
                }

                @Override
                public void onDownloadCompleted() {
                }

                @Override
                public void onDownloadFailed(String errorInfo) {
                    failed.add(name);
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "second"), failed);
    }
}
