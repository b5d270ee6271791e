package com.kwai.sogame.combus.videoprocess.ui;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.videoprocess.data.VideoProcessParams;
import com.kwai.sogame.combus.videoprocess.event.VideoProcessEvent;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import java.io.File;

/**
 * Packs the clipped video into an Attachment, posts it on the event bus, then ends the clip screen
 * through the fragment.
 */
class VideoClipUploadTask implements Runnable {

    final VideoClipFragment fragment;

    VideoClipUploadTask(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Attachment attachment = new Attachment();
        attachment.filePath = fragment.videoPath;
        File file = new File(fragment.videoPath);
        // File.length() gives 0 for a missing file rather than throwing.
        attachment.fileSize = file.length();
        attachment.width = EditorSdk2Utils.getComputedWidth(fragment.editorHelper.getProject());
        attachment.height = EditorSdk2Utils.getComputedHeight(fragment.editorHelper.getProject());
        attachment.mimeType = "video/mp4";
        // Reads only the first track asset, so the project must hold at least one.
        attachment.duration = (int) fragment.editorHelper.getProject().trackAssets[0].clippedRange.duration * 1000;
        VideoProcessParams params = new VideoProcessParams("video_from_clip", true);
        Gson gson = new Gson();
        attachment.extraInfo = gson.toJson(params);

        EventBusProxy.post(new VideoProcessEvent(attachment));
        fragment.finishClip();
    }
}
