package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.sogame.HostMicrophone;
import com.kwai.sogame.subbus.feed.ktv.recorder.KtvRecordContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A take that is paused drops what the microphone hears; once resumed, the singing is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KtvAudioRecorderTest {

    @Test
    public void pausedAudioIsDroppedAndResumedAudioIsRecorded() throws Exception {
        HostMicrophone.install();
        AppContext.init(RuntimeEnvironment.getApplication());
        AtomicInteger frames = new AtomicInteger();
        KtvAudioRecorder recorder = new KtvAudioRecorder(new KtvRecordContext());
        recorder.setAudioProcessor((data, size, sampleFormat, channelLayout, sampleRate) -> {
            frames.incrementAndGet();
            return null;
        });
        recorder.startRecording(null);
        recorder.pauseRecording();
        for (int i = 0; i < 100 && recorder.getOutputFile() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(recorder.getOutputFile());
        Thread.sleep(500);
        assertEquals(0, frames.get());

        recorder.resumeRecording();
        for (int i = 0; i < 100 && frames.get() == 0; i++) {
            Thread.sleep(50);
        }
        recorder.releaseResources();
        assertTrue(frames.get() > 0);
    }
}
