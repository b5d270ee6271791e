/*
 * Event carrying an attachment id and an int progress, both set by the constructor and kept in
 * public fields that receivers read and can overwrite directly.
 */
package com.kwai.sogame.combus.event;

import com.kwai.chat.components.myannotation.MyKeep;

@MyKeep
public class AttachmentUploadingChangeEvent {
    public String attachmentId;
    public int progress;

    public AttachmentUploadingChangeEvent(String attachmentId, int progress) {
        this.attachmentId = attachmentId;
        this.progress = progress;
    }
}
