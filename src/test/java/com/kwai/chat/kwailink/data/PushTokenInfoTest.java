package com.kwai.chat.kwailink.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A push token kept as JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTokenInfoTest {

    @Test
    public void aTokenRebuiltFromItsJsonIsTheOriginalToken() {
        PushTokenInfo info = new PushTokenInfo(1);
        info.token = "token-0123";
        assertEquals("token-0123", new PushTokenInfo(info.toJson()).token);
    }
}
