/*
 * Event carrying one string, stored in magicEmojiSource from the constructor's argument.
 */
package com.kwai.sogame.combus.videoprocess.event;

/**
 * 强制删除贴纸
 *
 */
public class ForceRmMagicEmojiEvent {
    public String magicEmojiSource;

    public ForceRmMagicEmojiEvent(String timeStamp) {
        magicEmojiSource = timeStamp;
    }
}
