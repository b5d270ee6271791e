/*
 * Tells listeners that the upload for a local path started, progressed or was removed.
 * AttachmentManager posts it through EventBusUtils.
 */
package com.kwai.sogame.combus.attachment;

import android.support.annotation.Keep;

@Keep
public class AttachmentUploadingChangeEvent {

    public static final int TYPE_START_UPLOAD = 0;
    public static final int TYPE_UPADTE_UPLOAD_PROGRESS = 1;
    public static final int TYPE_DELETE_UPLOAD = 2;

    public AttachmentUploadingChangeEvent(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
    }

    public String filePath;
    public int type;

}
