/*
 * Supplies the Shine API base URL from the GIF emoji config's API domain.
 */
package com.kwai.sogame.combus.ui.gif.favorite;

import com.kwai.chat.shine.UrlProvider;
import com.kwai.sogame.combus.config.client.GifEmojiConfig;

public class GifCacheConfig extends UrlProvider {
    @Override
    public String getBaseUrl() {
        return GifEmojiConfig.getApiDomain();
    }
}
