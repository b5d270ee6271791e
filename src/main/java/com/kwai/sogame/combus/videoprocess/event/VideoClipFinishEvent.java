/*
 * Event wrapping the Attachment produced when a video clip finishes. The constructor only stores
 * it.
 */
package com.kwai.sogame.combus.videoprocess.event;

import com.kwai.sogame.combus.attachment.Attachment;

public class VideoClipFinishEvent {

    /** 生成的视频文件 */
    public Attachment attachment;

    public VideoClipFinishEvent(Attachment attachment) {
        this.attachment = attachment;
    }
}
