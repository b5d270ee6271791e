package com.kwai.sogame.subbus.linkmic;

/**
 * The link-mic code's debug context: the tag under which its debug switches and log levels are
 * kept (see DebugUtils).
 */
public final class LinkMicContext {

    private LinkMicContext() {
    }

    public static String getContext() {
        return LinkMicLogLevelControl.getName();
    }
}
