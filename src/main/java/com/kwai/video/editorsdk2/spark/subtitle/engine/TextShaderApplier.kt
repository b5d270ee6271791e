/*
 * Sets a fill shader on the layout's paint just before a string is drawn at a baseline point. A
 * vertical linear gradient is tried first, then an image shader, which replaces the gradient when
 * both apply.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.LinearGradient
import android.graphics.Shader
import com.kwai.video.editorsdk2.spark.subtitle.ColorUtils

/**
 * 文本着色器应用器
 */
class TextShaderApplier(private val renderStatus: TextLayout) {

    /**
     * 应用着色器
     */
    fun applyShader(offsetX: Float, offsetY: Float) {
        applyGradient(offsetX, offsetY)
        applyBitmapShader()
    }

    private fun applyGradient(offsetX: Float, offsetY: Float) {
        val fillContent = renderStatus.getTextModel().fillContent ?: return
        
        val colors = arrayListOf<Int>()
        fillContent.gradient?.colors?.forEach {
            // A null or empty color returns from applyGradient itself, so no gradient is set for
            // that model.
            if (it.isNullOrEmpty()) return
            colors.add(ColorUtils.instance.parseColor(it))
        }

        if (fillContent.gradient?.type == 1 && colors.isNotEmpty()) {
            // Spans from the glyph top (the baseline minus the ascent) to the baseline plus the
            // descent; null positions spread the colors evenly, and CLAMP holds the end colors
            // beyond that range.
            renderStatus.getPaint().shader = LinearGradient(
                offsetX,
                offsetY - renderStatus.getAscentOffset(),
                offsetX,
                offsetY + renderStatus.getPaint().descent(),
                colors.toIntArray(),
                null,
                Shader.TileMode.CLAMP
            )
        }
    }

    private fun applyBitmapShader() {
        val fillContent = renderStatus.getTextModel().fillContent ?: return
        if (fillContent.imagePath.isNullOrEmpty()) return

        val imageCache = ImageCache.getInstance()
        var bitmap = imageCache.getBitmap(fillContent.imagePath)
        
        // On a cache miss the image is decoded and cached, but no shader is set on this call;
        // later draws find the image in the cache.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(fillContent.imagePath)
            if (bitmap != null) {
                imageCache.put(fillContent.imagePath, bitmap)
            }
            return
        }

        renderStatus.getPaint().shader = BitmapShader(
            bitmap,
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
    }
}
