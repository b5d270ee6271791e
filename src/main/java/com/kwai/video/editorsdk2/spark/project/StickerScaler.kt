/*
 * Rescales subtitle and text stickers in projects below version 2 by editing the first keyframe's
 * transform in place. The branch taken depends first on whether the parsed flower-word style has a
 * drawable background, then on the sticker type.
 */
package com.kwai.video.editorsdk2.spark.project

import com.kwai.video.editorsdk2.spark.subtitle.SubtitleParser
import com.kwai.video.editorsdk2.spark.template.TemplateInfo
import kotlin.math.min

object StickerScaler {
    fun adjustStickers(templateInfo: TemplateInfo) {
        adjustStickerAssets(templateInfo)
    }

    private fun adjustStickerAssets(templateInfo: TemplateInfo) {
        if (templateInfo.project.version >= 2) {
            return
        }

        templateInfo.project.subtitleStickerAssetModels.forEach { sticker ->
            val bean = SubtitleParser.parse(sticker.textModel.flowerWordPath ?: "")
            // first() throws NoSuchElementException if a sticker has no key frames.
            val transform = sticker.keyFrames.first().assetTransform

            if (bean.drawableBackground != null) {
                //画了背景的花字需要缩放调整,取第一个关键帧的倍率
                val shouldScale = 0.6f
                // Dividing by 0.6 enlarges the scale, so 60 becomes 100, and Y is set equal to X.
                transform.scaleX /= shouldScale
                transform.scaleY = transform.scaleX
            } else if (sticker.type == "sticker_type_subtitle") {
                // v1 兼容
                // 字幕，根据自动字幕字号校准
                val shouldSize = 20
                val width = templateInfo.width
                val height = templateInfo.height
                transform.scaleX = 100.0
                transform.scaleY = 100.0
                // Gives 100 × shorter side / 720; for example, a 1080×1920 template gives 150.
                transform.scaleX = transform.scaleX * min(width, height) / (shouldSize * 36.0)
                transform.scaleY = transform.scaleX
            } else if (sticker.type == "sticker_type_text") {
                // 文字动效，根据编辑器字号校准
                sticker.textModel.fontSize = (transform.scaleX / 100).toDouble()
                // fontSize has just taken the old scale divided by 100, so 250 gives 2.5. The
                // scale is then fixed at 150 regardless of template size.
                transform.scaleX = 100.0
                transform.scaleY = 100.0
                transform.scaleX = transform.scaleX * 1080 / 720.0
                transform.scaleY = transform.scaleX
            }
        }
    }
}
