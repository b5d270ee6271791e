package com.kwai.middleware.azeroth.logger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A page event: its public builder takes the event id with the common params, name and identity,
 * and builds the event that carries them.
 */
public class PageTest {

    @Test
    public void pageEventBuildsFromItsPublicBuilder() {
        CommonParams params = CommonParams.newBuilder().setSessionId("s1").build();

        Page page = Page.newBuilder().setEventId("e1").setCommonParams(params).setName("home")
                .setIdentity("id1").build();

        assertEquals("e1", page.getEventId());
        assertEquals("home", page.getName());
    }
}
