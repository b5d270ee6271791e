/*
 * Draws one subtitle model onto a canvas. Each draw builds a fresh TextLayout for the canvas minus
 * a margin, re-wraps it in preview mode, and then runs the text, bubble and subtitle drawers in
 * that order. SubtitleDrawer calls back into drawTextOn for every string it places.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.util.SizeF
import com.kwai.video.editorsdk2.spark.proto.nano.SubtitleProto.ProtoTextModel
import com.kwai.video.editorsdk2.spark.subtitle.ColorUtils

/**
 * 文本渲染器 - 字幕渲染入口
 */
class TextRenderer2 {
    private var layout: TextLayout =
        TextLayout(ProtoTextModel(), SizeF(0f, 0f), 1.0)
    private var preview = false

    @SuppressLint("DrawAllocation")
    fun draw(textModel: ProtoTextModel, canvas: Canvas, d: Double) {
        val start = System.currentTimeMillis()
        // The margin scales from 50 px at a 720 px short side: a 1080x1920 canvas gives 1.5 and 75
        // px, so the layout area is 1005x1845.
        val scaleFraction = minOf(canvas.width, canvas.height) / 720f
        val padding = 50 * scaleFraction

        layout = TextLayout(textModel, SizeF(canvas.width - padding, canvas.height - padding), d)

        if (preview) {
            layout.updateLines()
        }

        textModel.text?.let {
            if (it.isNotEmpty()) {
                TextRenderer(layout).draw(canvas)
                BubbleRenderer(layout).draw(canvas)
                SubtitleDrawer(layout).draw(canvas){ text, x, y ->
                    drawTextOn(canvas, text, x, y)
                }
            }
        }
    }

    fun setPreview(preview: Boolean) {
        this.preview = preview
    }

    // 在canvas画字
    private fun drawTextOn(canvas: Canvas, text: String, x: Float, y: Float) {
        val textModel = layout.getTextModel()
        val textPaint = layout.getPaint()
        // Clears the shader left from an earlier call so that only this model's fill applies;
        // strokes are drawn before the fill so the fill sits on top.
        textPaint.shader = null

        drawStrokes(canvas, text, x, y)  // 描边

        textPaint.style = Paint.Style.FILL
        textPaint.color = ColorUtils.instance.parseColor(textModel.textColor)

        // 着色器 Shader
        TextShaderApplier(layout).applyShader(x, y)

        canvas.drawText(text, x, y, textPaint)
    }

    // 文字描边
    private fun drawStrokes(canvas: Canvas, text: String, x: Float, y: Float) {
        // 画字所需信息
        val textPaint = layout.getPaint()

        // 描边 信息
        layout.getStrokes().map { strokeBean ->
            strokeBean.width?.let { width ->
                textPaint.strokeWidth = width
                textPaint.style = Paint.Style.STROKE

                // A stroke without a color still sets the width and style but draws nothing;
                // drawTextOn sets the style back to FILL afterwards.
                strokeBean.color?.let { color ->
                    textPaint.color = ColorUtils.instance.parseColorWithAlpha(color, 100)

                    canvas.drawText(text, x, y, textPaint)
                }
            }
        }
    }


}
