/*
 * Command names that ResourceBiz sets on outgoing KwaiLink packets, one per request type.
 */
package com.kwai.sogame.combus.videoprocess;

public class ResourceCommand {

    public static final String COMMAND_MAGIC_ICON_GET = "MagicIcon.Get";
    public static final String COMMAND_FEED_RESOURCE_GET = "FeedResource.Get";
    public static final String COMMAND_ANDROID_RESOLUTION_FPS_GET = "Android.Resolution.Fps.Get";

}
