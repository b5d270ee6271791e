/*
 * Holds a notice message: its plain text plus optional rich-text items that style ranges of it.
 * Items are read through RichTextData, and toBytes rebuilds the same item fields for the rich
 * notice.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImMessageNotice;

import java.util.List;

/**
 * @desc 公告
 */
public class NoticeData implements MessageContent{
    private String message;
    private RichTextData richText;

    public NoticeData(ImMessageNotice.NoticeMessage pb){
        if(pb != null){
            this.message = pb.msg;
            // Built whenever the notice itself is non-null, even if its rich part is null; in that
            // case the RichTextData keeps a null item list.
            this.richText = new RichTextData(pb.richTextNotice);
        }
    }

    /**
     * Returns null when no notice was parsed or it had no rich part.
     */
    public List<RichTextData.RichTextItem> getRichTextItems(){
        if(richText != null){
            return richText.getItems();
        }
        return null;
    }

    @Override
    public byte[] toBytes() {
        ImMessageNotice.NoticeMessage pb = new ImMessageNotice.NoticeMessage();
        pb.msg = message;

        ImMessageNotice.RichTextNoticeMessage richPb = new ImMessageNotice.RichTextNoticeMessage();
        // A missing richText or a null or empty item list leaves the rich notice without
        // items.
        List<RichTextData.RichTextItem> items = getRichTextItems();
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
            richPb.items = itemArray;
        }
        // The rich notice is always attached, even when it has no items.
        pb.richTextNotice = richPb;

        return MessageNano.toByteArray(pb);
    }
}
