/*
 * Holds the output width, height and sticker list read by SdkSubtitleRenderer.setData; only this
 * class can set them.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoTextModel

class SubtitleData {
    var width: Int = 0
        private set

    var height: Int = 0
        private set

    var stickers: List<ProtoTextModel> = emptyList()
        private set
}
