/*
 * Plain data holder that pairs an Attachment with a label and a value.
 */
package com.kwai.sogame.combus.videoprocess.event;

import com.kwai.sogame.combus.attachment.Attachment;

public class AttachmentInfo {
    public Attachment attachment;
    public String label;
    public String value;
}
