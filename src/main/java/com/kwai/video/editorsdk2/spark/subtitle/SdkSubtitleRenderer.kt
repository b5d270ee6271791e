/*
 * Renders the subtitle stickers active at a playback position into one reusable ARGB bitmap sized
 * to the project output. Either setData overload replaces the sticker list and size. textRender
 * picks the stickers covering the position and clears the bitmap. For each sticker it then applies
 * the first key frame transform, draws through the shared TextRenderer2 and restores the canvas.
 * The returned bitmap is overwritten by the next render.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.kwai.annotation.KeepClassWithAllMembers
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni
import com.kwai.video.editorsdk2.spark.project.TextModelConverter
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoTextModel
import com.kwai.video.editorsdk2.spark.subtitle.engine.TextRenderer2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 渲染器
 */
@KeepClassWithAllMembers
class SdkSubtitleRenderer {
    private val render = TextRenderer2()

    /**
     * Copy-on-write iteration reads a snapshot, so a concurrent setData cannot break a render's
     * loop.
     */
    private var subtitleStickerData = CopyOnWriteArrayList<ProtoTextModel>()
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private fun init(width: Int, height: Int) {
        if (bitmap == null || canvas == null || bitmap!!.width != width || bitmap!!.height != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap!!)
        }
    }

    fun setData(serializedData: ByteArray): Boolean {

        try {
            val result = EditorSdk2Jni.CreateProjectNativeReturnValue.parseFrom(serializedData)
            val project = result.project

            // Clearing happens only after parsing succeeds, so a malformed buffer returns false
            // and keeps the previous stickers and size.
            subtitleStickerData.clear()
            videoWidth = project.projectOutputWidth
            videoHeight = project.projectOutputHeight
            val assets = project.animatedSubAssets
            val list = TextModelConverter.toTextModels(assets)
            subtitleStickerData.addAll(list)
        } catch (e: InvalidProtocolBufferNanoException) {
            e.printStackTrace()
            return false
        }

        return true
    }

    fun setData(param: SubtitleData) {
        subtitleStickerData.clear()
        videoWidth = param.width
        videoHeight = param.height
        subtitleStickerData.addAll(param.stickers)
    }

    fun textRender(renderPos: Double): Bitmap? {
        val currentSubtitleSticker = getCurrentSubtitleSticker(renderPos)
        val width = videoWidth
        val height = videoHeight
        // Before any setData the size is 0, so this returns null, as it also does when no sticker
        // covers the position.
        if (currentSubtitleSticker.isEmpty() || width <= 0 || height <= 0) {
            return null
        }
        init(width, height)
        canvas?.let { canvas ->
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // first() throws when keyFrames is empty, so every active sticker needs at least one
            // key frame; later key frames are not read here.
            currentSubtitleSticker.forEach { subtitleSticker ->
                val time = subtitleSticker.keyFrames.first().assetTransform.time
                // Only stickers with a bubble image get a scale from parseDuration over their
                // duration and first key frame time; all others draw at 1.0.
                val scale = when {
                    subtitleSticker.bubbleImage != null -> {
                        SubtitleParser.parseDuration(subtitleSticker.duration, time)
                    }

                    else -> 1.0
                }

                val transform = subtitleSticker.keyFrames.first().assetTransform
                CanvasTransformer.applyTransform(canvas, transform, scale.toFloat())
                render.setPreview(subtitleSticker.preview)
                render.draw(subtitleSticker, canvas, time)
                // Undoes the save made in applyTransform so the next sticker starts from the
                // untransformed canvas.
                canvas.restore()
            }
        }

        return bitmap
    }

    private fun getCurrentSubtitleSticker(renderPos: Double): List<ProtoTextModel> {
        val sticker = mutableListOf<ProtoTextModel>()
        subtitleStickerData.forEachIndexed { index, subtitleSticker ->
            val timeRange = subtitleSticker.timeRange
            // The range is inclusive at both ends: a sticker ending at 5.0 and one starting at 5.0
            // are both drawn at 5.0.
            if (renderPos in timeRange.start..timeRange.end) {
                sticker += subtitleSticker
            }
        }
        return sticker
    }
}
