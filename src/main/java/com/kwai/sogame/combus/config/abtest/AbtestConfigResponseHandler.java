/*
 * Receives the server's A/B configuration reply, copies each entry into the owning cache as
 * strings, persists the whole cache and posts an ABConfigRefreshEvent so listeners can reread
 * values.
 */
package com.kwai.sogame.combus.config.abtest;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PbResponseParser;

class AbtestConfigResponseHandler implements SendPacketListener {

    final AbtestConfigCache owner;

    AbtestConfigResponseHandler(AbtestConfigCache owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(PacketData data) {
        // The time is stamped before parsing, so even an empty or unparseable reply holds off the
        // next refresh for the full interval.
        owner.lastFetchTime = System.currentTimeMillis();
        try {
            ImGameConfig.AbtestConfigGetResponse response =
                    PbResponseParser.parseResponse(data, ImGameConfig.AbtestConfigGetResponse.class);
            if (response != null) {
                if (response.abtestConfig != null && response.abtestConfig.length > 0) {
                    Logger.debug("AB config response=" + response);
                    for (ImGameConfig.AbtestConfig item : response.abtestConfig) {
                        if (item != null) {
                            // Keys in the reply overwrite existing ones and keys it omits keep
                            // their old values; String.valueOf stores the value in the string form
                            // the cache keeps.
                            owner.cache.put(item.key, String.valueOf(item.value));
                        }
                    }
                }
            }
            // Runs even when the parsed response is null, so storage is rewritten and the event
            // posted after every reply whose handling does not throw.
            owner.saveToStorage();

            EventBus2.post(new ABConfigRefreshEvent());
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
    }
}
