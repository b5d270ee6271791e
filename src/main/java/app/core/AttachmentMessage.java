/*
 * Groups an id, an Attachment and an extra string into one carrier object. The constructor stores
 * its arguments as given, nulls included.
 */
package app.core;

import com.kwai.sogame.combus.attachment.Attachment;

public class AttachmentMessage {
    public String id;
    public Attachment attachment;
    public String extra;
    public AttachmentMessage(String id,Attachment attachment,String extra){
        this.id = id;
        this.attachment = attachment;
        this.extra = extra;
    }


}
