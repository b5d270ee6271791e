/*
 * Holds the styled ranges of a rich-text notice, each with a color, a click action, a start offset
 * and a length. They are copied from the protobuf on construction and written back by
 * toProtoMessage.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImMessageNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 富文本
 */
public class RichTextData implements MessageContent{
    private List<RichTextItem> items;

    /**
     * Leaves items null, so getItems returns null and toProtoMessage writes no items.
     */
    public RichTextData(){}

    public RichTextData(ImMessageNotice.RichTextNoticeMessage pb){
        if(pb != null){
            // Any non-null message yields a list, which is empty when the message has no items.
            this.items = new ArrayList<>();
            if(pb.items != null && pb.items.length > 0){
                for(int i = 0; i < pb.items.length; i++){
                    RichTextItem richTextItem = new RichTextItem();
                    richTextItem.color = pb.items[i].color;
                    richTextItem.clickAction = pb.items[i].clickAction;
                    richTextItem.start = pb.items[i].start;
                    richTextItem.length = pb.items[i].len;
                    items.add(richTextItem);
                }
            }
        }
    }


    /**
     * One styled range: start and length locate the text, color and clickAction say how it looks
     * and what a tap does. Protobuf len maps to length.
     */
    public static class RichTextItem{
        public int color;
        public String clickAction;
        public int start;
        public int length;
    }

    public List<RichTextItem> getItems() {
        return items;
    }

    public ImMessageNotice.RichTextNoticeMessage toProtoMessage(){
        ImMessageNotice.RichTextNoticeMessage richTextNoticeMessage = new ImMessageNotice.RichTextNoticeMessage();
        // A null or empty list leaves the protobuf's items field at its default.
        if(items != null && items.size() > 0){
            ImMessageNotice.RichTextNoticeMessage.RichTextItem[] itemArray =
                    new ImMessageNotice.RichTextNoticeMessage.RichTextItem[items.size()];
            for(int i = 0; i < items.size(); i++){
                itemArray[i] = new ImMessageNotice.RichTextNoticeMessage.RichTextItem();
                itemArray[i].clickAction = items.get(i).clickAction;
                itemArray[i].color = items.get(i).color;
                itemArray[i].start = items.get(i).start;
                itemArray[i].len = items.get(i).length;
            }
            richTextNoticeMessage.items = itemArray;
        }
        return richTextNoticeMessage;
    }


    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(toProtoMessage());
    }
}
