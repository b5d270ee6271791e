package com.velbeno.plugin.magicemoji.data.audio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioPCMObservableTest {

    @Test
    public void byteAndShortBuffersOfTheSameSoundGiveTheSameLevel() throws Exception {
        // 100 samples of 1000, as 16-bit little-endian bytes and as shorts: mean square 1e6, 60 dB.
        short[] shorts = new short[100];
        byte[] bytes = new byte[200];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = 1000;
            bytes[2 * i] = (byte) (1000 & 0xff);
            bytes[2 * i + 1] = (byte) (1000 >> 8);
        }
        AudioPCMObservable observable = new AudioPCMObservable();
        final double[] levels = new double[2];
        final int[] count = new int[1];
        observable.registerObserver(new IAudioPCMObserver() {
            @Override
            public void setWillReceivePCMBuffer(boolean willReceive) {
            }

            @Override
            public void onAudioPCMBufferReceived(AudioPCMObservable.PCMUnit unit) {
                levels[count[0]++] = unit.magnitude;
            }
        });
        observable.notifyOnAudioPCMBufferReceived(bytes, bytes.length, 16, 1, 44100, 0);
        observable.notifyOnAudioPCMBufferReceived(shorts, shorts.length, 16, 1, 44100, 0);
        Thread.sleep(10);
        observable.update();

        assertEquals(2, count[0]);
        assertEquals(60.0, levels[1], 0.0);
        assertEquals(levels[1], levels[0], 0.0);
    }
}
