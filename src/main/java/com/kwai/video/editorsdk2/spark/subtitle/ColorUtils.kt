/*
 * Turns color strings and alpha percentages into Android color ints or hex strings, falling back
 * to white whenever a string is missing or fails to parse.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import android.graphics.Color

object ColorUtils {
    fun parseColorWithAlpha(colorStr: String?, alpha: Int?): Int {
        return if (colorStr.isNullOrEmpty()) {
            Color.WHITE
        } else {
            try {
                val color = Color.parseColor(colorStr)
                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)
                // alpha is a percentage: 50 gives 0.5, then 127 after truncation, and a null alpha
                // keeps full opacity; any alpha in the string itself is dropped.
                val a: Float = if (alpha != null) alpha / 100f else 1f
                Color.argb((255 * a).toInt(), r, g, b)
            } catch (e: Exception) {
                e.printStackTrace()
                Color.WHITE
            }
        }
    }

    fun parseColor(colorStr: String): Int {
        return try {
            Color.parseColor(colorStr)
        } catch (e: Exception) {
            e.printStackTrace()
            Color.WHITE
        }
    }

    /**
     * 将颜色值和透明度转换为 ARGB Hex 格式
     *
     * @param color 颜色值（RGB），对应 `int rgb`
     * @param alpha 透明度（范围 0-100）
     * @return ARGB Hex 字符串（如 "#FF00FF00"）
     */
    fun toArgbHex(color: Int?, alpha: Int): String {
        // A null or zero color returns an empty string. Otherwise alpha 50 becomes 127, written in
        // lowercase as "7f", while the RGB part is uppercase, so red gives "#7fFF0000".
        if (color == null || color == 0) return ""
        // 将透明度 (0-100) 转换为 0-255
        val alphaHex = Integer.toHexString((alpha / 100.0 * 255).toInt()).padStart(2, '0')
        // 颜色值 (忽略透明度)
        val rgbHex = String.format("%06X", color and 0xFFFFFF)
        // 拼接为 ARGB Hex
        return "#$alphaHex$rgbHex"
    }
}
