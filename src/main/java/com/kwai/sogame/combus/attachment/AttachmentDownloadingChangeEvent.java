/*
 * Tells listeners that the download for a URL started, progressed or was removed.
 * AttachmentManager posts it through EventBusUtils.
 */
package com.kwai.sogame.combus.attachment;

import android.support.annotation.Keep;

@Keep
public class AttachmentDownloadingChangeEvent {

    public static final int TYPE_START_DOWNLOAD = 0;
    public static final int TYPE_UPADTE_DOWNLOAD_PROGRESS = 1;
    public static final int TYPE_DELETE_DOWNLOAD = 2;

    public String url;
    public int type;

    public AttachmentDownloadingChangeEvent(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
