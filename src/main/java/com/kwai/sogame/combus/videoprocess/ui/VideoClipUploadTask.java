/*
 * Builds an Attachment for the exported MP4 clip, with its path, byte size, computed width and
 * height, duration and a JSON-encoded EncodeParams extra. It then posts the attachment on the
 * event bus inside an AttachmentHolder and closes the fragment's activity, so any listener
 * receives the finished attachment after the screen starts closing.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.videoprocess.event.AttachmentHolder;
import com.kwai.sogame.combus.videoprocess.model.EncodeParams;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import java.io.File;

class VideoClipUploadTask implements Runnable {

    final VideoClipFragment fragment;

    VideoClipUploadTask(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Attachment attachment = new Attachment();
        attachment.filePath = fragment.exportPath;
        File file = new File(fragment.exportPath);
        attachment.fileSize = file.length();
        attachment.width = EditorSdk2Utils.getComputedWidth(fragment.getEditorProject());
        attachment.height = EditorSdk2Utils.getComputedHeight(fragment.getEditorProject());
        attachment.mimeType = "video/mp4";
        // Duration comes only from the first track asset's clipped range, multiplied by 1000 and
        // truncated, so 2.5 gives 2500; a project with no track assets throws here.
        attachment.durationInMs = (int) (fragment.getEditorProject().trackAssets[0].clippedRange.duration * 1000);
        EncodeParams params = new EncodeParams("video_from_clip", true);
        Gson gson = new Gson();
        attachment.extra = gson.toJson(params);

        EventBusProxy.post(new AttachmentHolder(attachment));
        fragment.exitActivity();
    }
}
