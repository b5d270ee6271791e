/*
 * Turns a string into a TextLine of measured units using the paint, strokes and ascentOffset from
 * TextLayout. Each ordinary character becomes its own unit. Consecutive characters flagged by
 * isNonXmlChar are buffered in pendingChars and emitted as one unit sized by its text bounds.
 * pendingChars is shared instance state that is cleared when each layoutText call starts, so an
 * instance handles one call at a time.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Rect
import android.util.SizeF

internal class TextLayouter(
  private val renderStatus: TextLayout,
) {
  private val pendingChars = ArrayList<Char>()

  fun layoutText(text: String): TextLine {
    val units = ArrayList<TextUnit>()
    pendingChars.clear()
    val iterator = text.iterator()
    while (iterator.hasNext()) {
      var next: Char = iterator.nextChar()
      if (isNonXmlChar(next)) {
        // Buffers the whole flagged run. At the end of the text the run is flushed and the line
        // returned early; otherwise the loop stops on an ordinary character, which is added after
        // the run.
        while (isNonXmlChar(next)) {
          pendingChars.add(next)
          if (!iterator.hasNext()) { // 检查是否还有下一个字符
            addPendingUnit(renderStatus, units)
            return TextLine(units, measureHorizontal(units))
          }
          next = iterator.nextChar() // 获取下一个字符
        }
        addPendingUnit(renderStatus, units)
      }
      addCharUnit(next, units)
    }
    return TextLine(units, measureHorizontal(units))
  }

  /**
   * Returns null when nothing is buffered, and clears the buffer after copying so each run is
   * emitted once.
   */
  private fun takePendingText(): String? {
    return if (pendingChars.isEmpty()) {
      null
    } else {
      String(pendingChars.toCharArray()).also { pendingChars.clear() }
    }
  }

  // 添加缓存的特殊字符
  private fun addPendingUnit(renderStatus: TextLayout, units: ArrayList<TextUnit>) {
    val rect = Rect()
    val text = takePendingText()
    text?.let {
      // Text bounds measure the glyph ink rather than the advance, so a run's width can differ
      // from the sum of its advances.
      renderStatus.paint.getTextBounds(it, 0, it.length, rect)
      units.add(TextUnit(it, SizeF(rect.width().toFloat(), rect.height().toFloat())))
    }
  }

  // 添加普通字符
  private fun addCharUnit(char: Char, units: ArrayList<TextUnit>) {
    // Strokes with a null width count as 0, and with no strokes nothing is added to the width.
    var maxStrokeWidth = 0f
    renderStatus.strokes.forEach {
      val strokeWidth = it.width ?: 0f
      if (strokeWidth > maxStrokeWidth) {
        maxStrokeWidth = strokeWidth
      }
    }
    val width = renderStatus.paint.measureText(charArrayOf(char), 0, 1) + maxStrokeWidth
    // Every ordinary character gets the same height, whatever its glyph.
    units.add(TextUnit(char.toString(), SizeF(width, renderStatus.ascentOffset + renderStatus.paint.descent())))
  }

  /**
   * Width is the sum of unit widths and height is the tallest unit; an empty line gives 0 by 0.
   * When layoutType is 3 the horizontal result is dropped and the vertical one is returned
   * instead.
   */
  fun measureHorizontal(line: List<TextUnit>): SizeF {
    var width = 0f
    var height = 0f
    line.forEach {
      width += it.size.width
      if (it.size.height > height) {
        height = it.size.height
      }
    }
    // 竖排时按列测量
    if (renderStatus.textModel.layoutType == 3) {
      return measureVertical(line)
    }
    return SizeF(width, height)
  }

  /**
   * Column measurement swaps the axes, summing heights and taking the widest unit.
   */
  private fun measureVertical(line: List<TextUnit>): SizeF {
    var width = 0F
    var height = 0F
    line.forEach {
      height += it.size.height
      if (it.size.width > width) {
        width = it.size.width
      }
    }
    return SizeF(width, height)
  }

  // 不在 XML 合法字符范围内的字符（NUL 除外）
  private fun isNonXmlChar(character: Char): Boolean {
    // True for control characters other than NUL, tab, newline and carriage return, for surrogate
    // code units, and for FFFE and FFFF. Both halves of a surrogate pair therefore fall into one
    // run and are measured together.
    return character != '\u0000' && character != '\t' && character != '\n' && character != '\r' &&
      (character < ' ' || character > '\uD7FF') &&
      (character < '\uE000' || character > '\uFFFD') &&
      (character.code < 0x10000 || character.code > 0x10FFFF)
  }
}
