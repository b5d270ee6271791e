/*
 * Holds four shared channels, types 1 and 3, each with a main and a backup provider, created on
 * first request and released together. Getters use double-checked locking on the class lock with
 * volatile fields, so concurrent first calls build only one instance. releaseChannels takes the
 * same lock, releases each channel that exists and clears all four fields, so the next getter call
 * builds a new channel.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.channel.Channel;
import com.kwai.chat.components.clogic.channel.ChannelProviders;

/**
 * Lazily created shared channels that are released together.
 */
public class PushChannels {
    private static volatile Channel channelType1Main;
    private static volatile Channel channelType1Backup;
    private static volatile Channel channelType3Main;
    private static volatile Channel channelType3Backup;

    public static Channel getChannelType1Main() {
        // This first check skips the lock; the second null check under the lock stops a racing
        // thread from building a second channel.
        if(channelType1Main==null) {
            synchronized (PushChannels.class) {
                if(channelType1Main==null)
                    channelType1Main = new Channel(1, ChannelProviders.main());
            }
        }
        return channelType1Main;
    }

    public static Channel getChannelType1Backup() {
        if(channelType1Backup==null) {
            synchronized (PushChannels.class) {
                if(channelType1Backup==null)
                    channelType1Backup = new Channel(1, ChannelProviders.backup());
            }
        }
        return channelType1Backup;
    }

    public static Channel getChannelType3Main() {
        if(channelType3Main==null) {
            synchronized (PushChannels.class) {
                if(channelType3Main==null)
                    channelType3Main = new Channel(3, ChannelProviders.main());
            }
        }
        return channelType3Main;
    }

    public static Channel getChannelType3Backup() {
        if(channelType3Backup==null) {
            synchronized (PushChannels.class) {
                if(channelType3Backup==null)
                    channelType3Backup = new Channel(3, ChannelProviders.backup());
            }
        }
        return channelType3Backup;
    }

    public static void releaseChannels() {
        // Holding the class lock keeps a getter from creating a channel partway through the
        // release.
        synchronized (PushChannels.class) {
            if(channelType1Main!=null)
                channelType1Main.release();
            if(channelType1Backup!=null)
                channelType1Backup.release();
            if(channelType3Main!=null)
                channelType3Main.release();
            if(channelType3Backup!=null)
                channelType3Backup.release();
            channelType1Main = null;
            channelType1Backup = null;
            channelType3Main = null;
            channelType3Backup = null;
        }
    }
}
