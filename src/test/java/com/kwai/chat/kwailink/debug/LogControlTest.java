package com.kwai.chat.kwailink.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The link's log switches. */
public class LogControlTest {

    @Test
    public void switchingTheConsoleOffLeavesTheFileOn() {
        LogControl.setLogConsoleEnabled(false);
        assertFalse(LogControl.isLogConsoleEnabled());
        assertTrue(LogControl.isLogFileEnabled());
    }
}
