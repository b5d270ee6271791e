/*
 * Moves, scales and rotates a canvas so that a sticker drawn at the canvas centre lands at its key
 * frame position. The state is saved here and the caller must restore it.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import android.graphics.Canvas
import com.kwai.video.editorsdk2.spark.proto.nano.KeyFrameModels.AssetTransform

object CanvasTransformer {
    fun applyTransform(canvas: Canvas, transform: AssetTransform, scale: Float) {
        canvas.save()
        val WIDTH = canvas.width.toFloat() / 2
        val HEIGHT = canvas.height.toFloat() / 2
        // x / y are percentages of the canvas size, 50 being the centre
        val canvasTranslationX = (transform.x - 50) / 100 * canvas.width
        val canvasTranslationY = (transform.y - 50) / 100 * canvas.height
        canvas.translate(canvasTranslationX.toFloat(), canvasTranslationY.toFloat())
        // The pivot is in translated coordinates, so scaling and rotation happen about the
        // sticker's new centre.
        canvas.scale(scale, scale, WIDTH, HEIGHT)
        canvas.rotate(transform.rotation.toFloat(), WIDTH, HEIGHT)
    }
}
