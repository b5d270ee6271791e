/*
 * KwaiLink command names that GifManager sets on the favourite add, delete and sync packets.
 */
package com.kwai.sogame.combus.ui.gif.manager;

public class GifCollectCommand {

    public static final String COLLECT_ADD = "GifFavorites.Add";
    public static final String COLLECT_DELETE = "GifFavorites.Delete";
    public static final String COLLECT_GET = "GifFavorites.Get";
}
