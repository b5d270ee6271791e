/*
 * Converts a rich-text notice between its protobuf form (ImMessageNotice.RichTextNoticeMessage)
 * and a list of plain RichNoticeItem objects, and serializes it to bytes as message content. The
 * protobuf constructor copies each item's start, len, color and clickAction into the list in
 * order. toRichTextNoticeMsg copies them back into a new message in the same order, and toByte
 * serializes that rebuilt message.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImMessageNotice;

import java.util.ArrayList;
import java.util.List;

public class RichNoticeData implements IMessageContentData{

    /**
     * Stays null after the no-arg constructor or when built from a null message; a non-null
     * message always yields a list, which is empty when the message has no items.
     */
    private List<RichNoticeItem> items;

    public RichNoticeData() {

    }

    public RichNoticeData(ImMessageNotice.RichTextNoticeMessage richTextNoticeMessage) {
        if (richTextNoticeMessage != null) {
            items = new ArrayList<>();
            if (richTextNoticeMessage.items != null && richTextNoticeMessage.items.length > 0) {
                for (int i = 0; i < richTextNoticeMessage.items.length; i ++) {
                    RichNoticeItem richNoticeItem = new RichNoticeItem();
                    richNoticeItem.color = richTextNoticeMessage.items[i].color;
                    richNoticeItem.clickAction = richTextNoticeMessage.items[i].clickAction;
                    richNoticeItem.start = richTextNoticeMessage.items[i].start;
                    richNoticeItem.len = richTextNoticeMessage.items[i].len;
                    items.add(richNoticeItem);
                }
            }
        }
    }

    public void setItems(List<RichNoticeItem> items) {
        this.items = items;
    }

    public List<RichNoticeItem> getItems() {
        return items;
    }

    public ImMessageNotice.RichTextNoticeMessage toRichTextNoticeMsg() {
        ImMessageNotice.RichTextNoticeMessage richTextNoticeMessage = new ImMessageNotice.RichTextNoticeMessage();
        // With a null or empty list the returned message keeps its default items array, so toByte
        // still produces a valid message with no entries.
        if (items != null && items.size() > 0) {
            ImMessageNotice.RichTextNoticeMessage.RichTextItem[] richTextItems = new ImMessageNotice.RichTextNoticeMessage.RichTextItem[items.size()];
            for (int i = 0; i < items.size(); i ++) {
                richTextItems[i] = new ImMessageNotice.RichTextNoticeMessage.RichTextItem();
                richTextItems[i].clickAction = items.get(i).clickAction;
                richTextItems[i].color = items.get(i).color;
                richTextItems[i].start = items.get(i).start;
                richTextItems[i].len = items.get(i).len;
            }
            richTextNoticeMessage.items = richTextItems;
        }
        return richTextNoticeMessage;
    }

    @Override
    public byte[] toByte() {
        return MessageNano.toByteArray(toRichTextNoticeMsg());
    }

    /**
     * One span of the notice: start and len mark its range, and all four fields map one to one
     * onto RichTextItem in both directions.
     */
    public static class RichNoticeItem {
        public int start;
        public int len;
        public int color;
        public String clickAction;
    }
}
