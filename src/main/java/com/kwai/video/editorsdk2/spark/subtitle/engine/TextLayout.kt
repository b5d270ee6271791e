/*
 * Turns a subtitle text model into measured lines for a canvas of the given size. Construction
 * first sets up the shared TextPaint (typeface, shadow, strokes) and then measures each text piece
 * into a TextLine through TextLayouter. When a bubble image is present, it binary-searches the
 * largest text size whose wrapped lines fit the bubble's inner area. Direction 3 is treated as
 * vertical: line sizes stack along the width, and wrapping limits the height. Renderers read the
 * paint, strokes and lines through the getters afterwards, so the paint carries the final fitted
 * size.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.SizeF
import com.kwai.video.editorsdk2.spark.proto.nano.SubtitleProto.ProtoTextModel
import com.kwai.video.editorsdk2.spark.subtitle.ColorUtils
import com.kwai.video.editorsdk2.spark.subtitle.SubtitleParser
import com.kwai.video.editorsdk2.spark.template.TemplateManagerHolder
import java.io.File
import kotlin.math.abs
import kotlin.math.min

/**
 * 文本布局
 */
class TextLayout(
    private val textModel: ProtoTextModel,
    private val canvasSize: SizeF,
    private val density: Double
) {
    private var lines: List<TextLine> = emptyList()
    /**
     * Reused buffer that wrapLines clears and refills on every call, so it only ever holds the
     * latest wrap.
     */
    private val wrappedLines = arrayListOf<TextLine>()
    /**
     * Strokes with cumulative widths, widest first, built by applyStrokes.
     */
    private var strokes = ArrayList<StrokeBean>()
    private val paint = TextPaint().apply {
        isAntiAlias = true
    }
    private val measurer = TextLayouter(this)
    private var autoSize = false

    /**
     * Order matters: the base text size must be on the paint before layoutText, because the shadow
     * and the measurements depend on it, and fitting needs the unwrapped lines.
     */
    init {
        if (textModel.bubbleImage != null) {
            this.autoSize = true
        }
        paint.textSize = getTextSize()
        layoutText()
        if (autoSize) {
            fitTextSize()
        }
    }

    fun updateLines() {
        this.lines = wrapLines()
    }

    fun getTextSize(): Float {
        return SubtitleParser.instance.scaleTextSize(textModel.textSize, density).toFloat()
    }

    /**
     * Reapplies the paint settings and re-measures every text piece at the paint's current size;
     * layoutAtSize calls it for each trial size.
     */
    private fun layoutText() {
        applyTypeface(textModel)
        applyShadow()
        applyStrokes()
        textModel.text?.let { text ->
            val newLines = ArrayList<TextLine>()
            text.split(*charArrayOf()).map { t ->
                val line = if (t.isEmpty()) "\n" else t
                newLines.add(measurer.layoutText(line))
            }
            lines = newLines
        }

    }

    /**
     * Uses a cached Typeface for the path when there is one. Otherwise it loads the font file,
     * falling back to Typeface.DEFAULT when the path is empty or missing, when loading returns
     * null, or when loading throws. The result is cached under the path, or under an empty key
     * when the path is null.
     */
    private fun applyTypeface(model: ProtoTextModel) {
        val fontPath = model.fontPath
        val imageCache = ImageCache.getInstance()

        (imageCache.get(fontPath ?: "")).let {
            // The cache also holds bitmaps, so a non-Typeface entry under this key falls through
            // to loading, and the later put leaves that entry in place.
            if (it is Typeface){
                paint.typeface = it
                return  // 如果从缓存中逃到了 typeface 则提前return
            }
        }

        var typeface: Typeface? = null
        try {
            if (!TextUtils.isEmpty(fontPath) && File(fontPath).exists()) {
                typeface = Typeface.createFromFile(fontPath)
                if (typeface == null) {
                    typeface = Typeface.DEFAULT
                }
            }
        } catch (e: Exception) {
            val logger = TemplateManagerHolder.instance.get()
            logger?.e("RenderStatus", "error on Typeface.createFromFile file exist: "
                    + File(fontPath).exists() + " file size " + File(fontPath).length())
            typeface = Typeface.DEFAULT
        }
        paint.typeface = typeface ?: Typeface.DEFAULT
        imageCache.put(fontPath ?: "", typeface ?: Typeface.DEFAULT)
    }

    /**
     * No shadow is set when the model has none or its color is empty. Text at 50 px or more gets
     * blur radius 4 and y offset 2; smaller text gets radius 2 and offset 1, judged by the paint
     * size at layout time.
     */
    private fun applyShadow() {
        val shadow = textModel.shadow ?: return
        if (shadow.color == null || shadow.color.isEmpty()){
            return // 在没有阴影颜色时提前return
        }

        if (paint.textSize >= 50){
            paint.setShadowLayer(4f, 0f, 2f, ColorUtils.instance.parseColor(shadow.color))
        }else{
            paint.setShadowLayer(2f, 0f, 1f, ColorUtils.instance.parseColor(shadow.color))
        }
    }

    /**
     * Widths accumulate so that each stroke reaches past the earlier ones: widths 2 and 3 give 2
     * and 5, which are reversed to [5, 2] so the widest is drawn first. The previous list stays
     * when the model has no strokes.
     */
    private fun applyStrokes() {
        textModel.strokes?.let {
            var bias = 0f
            val newStrokes = ArrayList<StrokeBean>()

            for (stroke in it) {
                bias += stroke.width.toFloat()
                newStrokes.add(StrokeBean(stroke.color, bias))
            }
            newStrokes.reverse() // 前反转
            strokes = newStrokes
        }
    }

    /**
     * With a bubble size and at least four padding values, padding indexes 1 and 3 come off the
     * width and 0 and 2 off the height: 300x100 with [10, 20, 10, 20] gives 260x80. Otherwise the
     * measured line size is used, clamped to the canvas.
     */
    fun getAvailableSize(): SizeF {
        val padding = textModel.bubbleImage?.padding
        val bubbleSize = textModel.bubbleImage?.size

        var size: SizeF

        if (padding != null && padding.size >= 4 && bubbleSize != null) {
            val width = bubbleSize.width - padding[1] - padding[3]
            val height = bubbleSize.height - padding[0] - padding[2]
            size = SizeF(width.toFloat(), height.toFloat())
        } else {
            size = measureLines()
            if (size.width > canvasSize.width) {
                size = SizeF(canvasSize.width, size.height)
            }
            if (size.height > canvasSize.height) {
                size = SizeF(size.width, canvasSize.height)
            }
        }
        return size
    }

    /**
     * Horizontal text takes the widest line and sums the heights; for direction 3 that result is
     * discarded for measureVertical, which sums the widths and takes the tallest line.
     */
    fun measureLines(lines: List<TextLine> = this.lines): SizeF {
        var width = 0f
        var height = 0f
        for (line in lines) {
            if (line.getSize().width > width) {
                width = line.getSize().width
            }
            height += line.getSize().height
        }

        if (textModel.direction == 3) {
            return measureVertical(lines)
        }
        return SizeF(width, height)
    }

    private fun measureVertical(list: List<TextLine>): SizeF {
        var width = 0f
        var height = 0f
        for (line in list) {
            if (line.getSize().height > height) {
                height = line.getSize().height
            }
            width += line.getSize().width
        }
        return SizeF(width, height)
    }

    /**
     * Gives zero for empty text and the bubble size when both of its sides are positive; otherwise
     * it uses the measured lines. If the line count differs from the number of text pieces, the
     * wrapping axis is stretched to the canvas: the height for direction 3, the width otherwise.
     */
    fun measureContent(): SizeF {
        if (textModel.text.isNullOrEmpty()) {
            return SizeF(0f, 0f)
        }

        // 使用字幕框的size
        val bubbleSize = textModel.bubbleImage?.size

        var size: SizeF

        if (bubbleSize != null && bubbleSize.width > 0 && bubbleSize.height > 0) {
            size = SizeF(bubbleSize.width.toFloat(), bubbleSize.height.toFloat())
        } else {
            size = measureLines()
            val origin = textModel.text
            val split = origin?.split(*charArrayOf())
            if (split?.size != lines.size) {
                if (textModel.direction == 3) {
                    size = SizeF(size.width, canvasSize.height)
                } else {
                    size = SizeF(canvasSize.width, size.height)
                }
            }
        }
        return size
    }

    /**
     * Binary search between 10 and the smaller available side (raised to 10 if smaller); low ends
     * as the largest size found to fit, or 10. For an area of 260x80, the search starts at 10 and
     * 80, tries 45, and stops once the gap is at most 1. The final fitsAtSize(low) lays out again
     * at that size, so the paint and wrappedLines match it before lines takes them.
     */
    private fun fitTextSize() {
        val size = getAvailableSize()
        var min = min(size.width, size.height)
        var low = 10f
        if (min < low) {
            min = low
        }
        var high = min
        while (high - low > 1f) {
            val mid = low + (high - low) / 2
            if (!fitsAtSize(mid)) {
                high = mid
            } else {
                low = mid
            }
        }
        fitsAtSize(low)
        lines = wrappedLines
    }

    private fun fitsAtSize(size: Float): Boolean {
        val available = getAvailableSize()
        val measured = layoutAtSize(size)
        if (measured.width > available.width || measured.height > available.height) {
            return false
        }

        return true
    }

    private fun layoutAtSize(size: Float): SizeF {
        paint.textSize = size
        layoutText()

        val newLines = wrapLines()
        return measureLines(newLines)
    }

    /**
     * Greedy wrap along the main axis (the height for direction 3, the width otherwise). Lines
     * within the limit stay whole; longer lines are cut by text units, and a new line starts when
     * adding a unit would pass the limit. With a limit of 100 and units 40, 40, 40, the result is
     * lines of 80 and 40.
     */
    private fun wrapLines(): List<TextLine> {
        wrappedLines.clear()
        val availableSize = getAvailableSize()

        val isVerticalDirection = textModel.direction == 3
        val maxSize = if (isVerticalDirection) availableSize.height else availableSize.width

        lines.forEach {
            val lineSize = if (isVerticalDirection) it.getSize().height else it.getSize().width

            if (lineSize <= maxSize) {
                wrappedLines.add(it)
            } else {
                var currentSize = 0f
                var currentLine = arrayListOf<TextUnit>()

                it.getUnits().forEach { textUnit ->
                    val unitSize = if (isVerticalDirection) textUnit.getSize().height else textUnit.getSize().width
                    currentSize += unitSize

                    if (currentSize <= maxSize) {
                        currentLine.add(textUnit)
                    } else {
                        wrappedLines.add(TextLine(currentLine, measurer.measureHorizontal(currentLine)))
                        currentLine = arrayListOf()
                        currentLine.add(textUnit)
                        currentSize = 0f + unitSize
                    }
                }

                if (currentLine.size > 0) {
                    wrappedLines.add(TextLine(currentLine, measurer.measureHorizontal(currentLine)))
                }
            }
        }
        return wrappedLines
    }

    fun getTextModel(): ProtoTextModel {
        return textModel
    }

    /**
     * Ascent is negative above the baseline, so its absolute value is the distance up to the glyph
     * top, where the gradient starts.
     */
    fun getAscentOffset(): Float {
        return abs(paint.ascent())
    }

    fun getStrokes(): List<StrokeBean> {
        return strokes
    }

    fun getPaint(): TextPaint {
        return paint
    }

    fun getLines(): List<TextLine> {
        return lines
    }
}
