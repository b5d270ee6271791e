/*
 * Supplies the Shine API client with its host, read from GifConfig on every getHost call.
 */
package com.kwai.sogame.combus.ui.gif.manager;

import com.kwai.chat.weshine.AbsShineHelper;
import com.kwai.sogame.combus.config.client.GifConfig;

public class ShineHelper extends AbsShineHelper {
    @Override
    public String getHost() {
        return GifConfig.getGifHost();
    }
}
