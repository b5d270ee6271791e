/*
 * A chat message extended with display-only fields for the chat screen: subtitle, extra text,
 * level and index. None of these are part of the message's serialized content.
 */
package com.kwai.sogame.subbus.chat.data;

/**
 * @desc 聊天界面消息实体
 */
public class MessageItem extends ChatMessage{
    private String subtitle;
    private String extraText;//偏上层业务处理的需要额外显示的文本
    private int level;
    private int index;

    public MessageItem(long id) {
        super(id);
        // Sets the inherited id again after the super constructor has been given the same value.
        this.id = id;
    }

    public MessageItem(com.kwai.sogame.subbus.chat.cache.model.ChatMessage that,String extraText) {
        super(that);
        this.extraText = extraText;
    }

    /**
     * Returns the extra text, not a type value.
     */
    public String normalizeType() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public MessageContent getContent() {
        return content;
    }
}
