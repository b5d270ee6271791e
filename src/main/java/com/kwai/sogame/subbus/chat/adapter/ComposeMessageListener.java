/*
 * Turns a finished audio request into a message refresh. The message id and target type come back
 * as strings in the request's extras and are parsed into numbers. Temp-room targets get a
 * SeqHolder event posted on the event bus; all other targets get a message update through the
 * adapter.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.audio.AudioRequest;
import com.kwai.sogame.subbus.chat.event.SeqHolder;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

class ComposeMessageListener implements AudioRequest.AudioRequestCallback{

    final ComposeMessageAdapter adapter;
    ComposeMessageListener(ComposeMessageAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onResult(AudioRequest audioRequest) {
        // A null request or one without extras produces no refresh at all.
        if (audioRequest != null && audioRequest.extras != null) {

            long msgId = NumberUtils.parseLong(audioRequest.extras.get("msgId"));
            int targetType = NumberUtils.parseInt(audioRequest.extras.get("targetType"));

            if (!TargetTypeEnum.isTempRoom(targetType)) {
                ComposeMessageAdapter.postMessageUpdate(msgId, targetType, true);
            } else {
                EventBusUtils.post(new SeqHolder(msgId));
            }
        }
    }
}
