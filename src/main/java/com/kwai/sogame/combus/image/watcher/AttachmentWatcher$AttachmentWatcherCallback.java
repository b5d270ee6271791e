/*
 * Lets the watcher report page selection, drag start, end and cancel, and long clicks, and ask for
 * an attachment's thumbnail bounds to animate from.
 */
package com.kwai.sogame.combus.image.watcher;

import com.kwai.chat.components.common.utils.Quad;
import com.kwai.sogame.combus.attachment.Attachment;

public interface AttachmentWatcher$AttachmentWatcherCallback {
        void onAttachmentSelected(Attachment att, int position, int total, int direction);

        void onDragStart();

        void onDragEnd();

        void onDragCancel();

        void onAttachmentLongClick(Attachment att);

        Quad<Integer, Integer, Integer, Integer> getThumbnailBounds(Attachment att, boolean initial);
    }
