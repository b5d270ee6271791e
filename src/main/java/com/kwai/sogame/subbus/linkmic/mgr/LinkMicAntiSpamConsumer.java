/*
 * Reacts to a server response: when its error code is an anti-spam code according to
 * KwaiLinkPacketProcessor, it closes microphone and speaker through the manager's link-mic object,
 * passing the manager's shared close callback.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;

import io.reactivex.functions.Consumer;

class LinkMicAntiSpamConsumer implements Consumer<GlobalRawResponse> {
    @Override public void accept(GlobalRawResponse response) throws Exception {
        // Any other error code, success included, leaves mic and speaker as they are.
        if (KwaiLinkPacketProcessor.isAntiSpamCode(response.getErrorCode())) {
            linkMicStatusInternalMgr.mLinkmic.closeMicAndSpeaker(
                    linkMicStatusInternalMgr.closeMicAndSpeakerCallback);
        }
    }

    LinkMicAntiSpamConsumer(LinkMicStatusInternalMgr linkMicStatusInternalMgr) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;
}
