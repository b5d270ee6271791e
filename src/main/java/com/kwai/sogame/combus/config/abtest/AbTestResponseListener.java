/*
 * Handles the A/B config reply. It stamps the refresh time and copies each returned entry into the
 * manager's map. It then writes the whole map to local storage and posts ABConfigRefreshEvent.
 * Exceptions are logged, and failed sends change nothing.
 */
package com.kwai.sogame.combus.config.abtest;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;

class AbTestResponseListener implements SendPacketListener {
    final AbTestManager manager;

    AbTestResponseListener(AbTestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(PacketData response) {
        // The time is stamped before parsing, so even an unparsable or empty reply holds off the
        // next refresh for six hours.
        manager.lastRefreshTime = System.currentTimeMillis();

        try {
            ImGameConfig.AbtestConfigGetResponse origin = PacketParseUtil.parseResponse(response, ImGameConfig.AbtestConfigGetResponse.class);
            if (origin != null && origin.abtestConfig != null && origin.abtestConfig.length > 0) {
                Logger.info("AB config response=" + origin);
                for (ImGameConfig.AbtestConfig c : origin.abtestConfig) {
                    if (c != null) {
                        // Values are stored as strings through String.valueOf. Returned keys
                        // overwrite existing ones, and keys absent from the reply are kept.
                        manager.configs.put(c.key, String.valueOf(c.value));
                    }
                }
            }

            // The save and the event happen even when the reply held no entries.
            manager.saveConfigs();
            EventBusUtils.post(new ABConfigRefreshEvent());
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {

    }
}
