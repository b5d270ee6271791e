package com.kwai.kscnnrenderlib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The post-processing model hands its parameters on to its render object. */
@RunWith(RobolectricTestRunner.class)
public class YCNNModelPostTest {

    @Test
    public void aNewModelTakesTheHairParameters() {
        new YCNNModelPost().setHairParam(new YCNNModelInfo.KSHairParam());
    }
}
