/*
 * Command names that ResourceRequests sets on each PacketData to mark its request type.
 */
package com.kwai.sogame.combus.videoprocess;

public class PacketCommands {
    public final static String MAGIC_ICON_GET = "MagicIcon.Get";
    public final static String FEED_RESOURCE_GET = "FeedResource.Get";
    public final static String RESOLUTION_FPS_GET = "Android.Resolution.Fps.Get";
}
