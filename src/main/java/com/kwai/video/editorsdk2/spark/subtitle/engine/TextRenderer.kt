/*
 * Draws a text model held by a TextLayout in two passes: first an optional solid rectangle of the
 * measured content size centred on the canvas, then the lines of the first text layer.
 * SubtitleDrawer supplies each line with its offsets. Every stroke is painted in STROKE style
 * before the fill, so the fill covers the inner part of each outline. One Paint is reset and
 * reused throughout, so each step sets its own style and color.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Canvas
import android.graphics.Paint
import android.util.SizeF
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoStroke
import com.kwai.video.editorsdk2.spark.subtitle.ColorUtils

class TextRenderer(
    private val renderStatus: TextLayout
) {
    private val paint = Paint()

    fun draw(canvas: Canvas) {
        drawBackground(canvas)
        drawForeground(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        if (!renderStatus.getTextModel().fillBackgroundColor.isNullOrEmpty()) {
            paint.reset()
            paint.isAntiAlias = true
            paint.color = ColorUtils.parseColor(renderStatus.getTextModel().fillBackgroundColor)
            val size = renderStatus.measureContent()
            // This is integer division: a canvas 1081 pixels wide gives a centre of 540.
            val canvasCenterX = canvas.width.div(2)
            val canvasCenterY = canvas.height.div(2)
            canvas.drawRect(
                canvasCenterX.toFloat() - size.width / 2,
                canvasCenterY.toFloat() - size.height / 2,
                canvasCenterX.toFloat() + size.width / 2,
                canvasCenterY.toFloat() + size.height / 2,
                paint
            )
        }

    }

    private fun drawForeground(canvas: Canvas) {
        renderStatus.getTextModel().let { textModel ->
            val textLayers = textModel.textLayers
            // With no layers nothing is drawn here, though the background may already have been
            // drawn.
            if (textLayers.isNullOrEmpty()) {
                return@let
            }

            val textLayer = textLayers.first()
            paint.reset()
            paint.textSize = renderStatus.textSize
            paint.isAntiAlias = true
            paint.typeface = renderStatus.paint.typeface
            val strokes = mutableListOf<ProtoStroke>()
            // Each copied stroke takes the text layer's color and keeps only its own width.
            textModel.strokes
                ?.map { protoStroke ->
                    val textStroke = ProtoStroke()
                    textStroke.color = textLayer.color
                    textStroke.width = protoStroke.width
                    strokes.add(textStroke)
                }

            val drawer = SubtitleDrawer(renderStatus)
            drawer.draw(canvas) { textLine, offsetX, offsetY ->
                val size = measureText(textLayer.width.toFloat(), textLayer.height.toFloat())
                // The offsets are shifted by the layer size, scaled through measureText.
                val x = offsetX + size.width
                val y = offsetY + size.height
                drawStroke(canvas, textLine, x, y, strokes)

                paint.color = ColorUtils.parseColor(textLayer.color)
                drawFill(canvas, textLine, x, y)
            }
        }
    }

    private fun drawFill(canvas: Canvas, textLine: String, x: Float, y: Float) {
        paint.style = Paint.Style.FILL
        canvas.drawText(textLine, x, y, paint)
    }


    private fun drawStroke(
        canvas: Canvas,
        textLine: String,
        x: Float, y: Float,
        stroke: List<ProtoStroke>?
    ) {
        stroke?.forEach {
            paint.strokeWidth = it.width.toFloat()
            paint.style = Paint.Style.STROKE
            paint.color = ColorUtils.parseColorWithAlpha(it.color, 100)
            canvas.drawText(textLine, x, y, paint)
        }
    }

    private fun measureText(width: Float, height: Float): SizeF {
        // Sizes scale with text size over 160: at text size 80 the ratio is 0.5, so a layer 40
        // wide gives 20.
        val ratio = renderStatus.paint.textSize / 160
        val w = width * ratio
        val h = height * ratio
        return SizeF(w, h)
    }
}
