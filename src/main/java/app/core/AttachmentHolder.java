/*
 * Wraps one Attachment in a public, reassignable field so it travels as one object.
 */
package app.core;

import com.kwai.sogame.combus.attachment.Attachment;

public class AttachmentHolder {
    public Attachment attachment;
    public AttachmentHolder(Attachment attachment){
        this.attachment = attachment;
    }
}
