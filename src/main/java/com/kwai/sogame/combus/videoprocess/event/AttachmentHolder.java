/*
 * Holds one Attachment in a public field that the constructor sets and callers may replace later.
 */
package com.kwai.sogame.combus.videoprocess.event;

import com.kwai.sogame.combus.attachment.Attachment;

public class AttachmentHolder {
    public Attachment attachment;

    public AttachmentHolder(Attachment attachment){
        this.attachment = attachment;
    }
}
