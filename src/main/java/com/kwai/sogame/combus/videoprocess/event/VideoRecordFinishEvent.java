/*
 * Event carrying the result of one recording: its unique key, the recorded video Attachment and
 * the magic emoji id, all set by the constructor.
 */
package com.kwai.sogame.combus.videoprocess.event;

import com.kwai.sogame.combus.attachment.Attachment;

/**
 * 用于视频录制相关的事件处理
 * 
 */
public class VideoRecordFinishEvent {

    /** 每次拍摄对应一个key */
    public String uniqueKey;
    /** 拍摄生成的视频文件 */
    public Attachment attachment;
    /** 魔法表情id */
    public String magicId;

    public VideoRecordFinishEvent(String uniqueKey, Attachment attachment, String magicId) {
        this.uniqueKey = uniqueKey;
        this.attachment = attachment;
        this.magicId = magicId;
    }
}
