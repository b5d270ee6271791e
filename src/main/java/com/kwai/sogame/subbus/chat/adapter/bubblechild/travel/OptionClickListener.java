/*
 * Click listener for one option button in TravelOptionBubbleChildView, built per option with the
 * message's type, id and scenario id so that a tap can send that choice.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild.travel;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.TravelOptionItem;

class OptionClickListener extends SafeClickListener {
    final TravelOptionBubbleChildView optionsView;
    final MessageListItem item;
    final TravelOptionItem optionItem;
    final int messageType;
    final int msgId;
    final long scenarioId;

    OptionClickListener(TravelOptionBubbleChildView view, MessageListItem item, TravelOptionItem optionItem, int messageType, int msgId, long scenarioId) {
        this.optionsView = view;
        this.item = item;
        this.optionItem = optionItem;
        this.messageType = messageType;
        this.msgId = msgId;
        this.scenarioId = scenarioId;
    }

    @Override
    public void onSafeClick(View v) {
        // The peer id is read from the item's chat target at click time. The options view's
        // chatItem is passed so that sendOptionChoice can write the server's reply back into it.
        TravelOptionBubbleChildView.sendOptionChoice(this.item.getContext().hashCode(), this.optionItem.getItemId(), this.messageType, this.msgId, this.item.getTargetInfo().getEffectiveTargetId(), this.scenarioId, this.optionsView.chatItem);
    }
}
