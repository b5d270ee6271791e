/*
 * Positions each laid-out text unit on a canvas and hands its text, x and baseline y to the onDraw
 * callback. Each call to draw recomputes the canvas center and the first baseline from the
 * TextLayout. It then picks one of four placement routines by the model's layoutType: a
 * left-aligned block, centered lines, a right-aligned block, or vertical columns running right to
 * left.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Canvas
import com.kwai.video.editorsdk2.spark.proto.nano.SparkTextModels.ProtoTextModel

internal class SubtitleDrawer(
  private val renderStatus: TextLayout
) {

  private var centerX = 0
  private var centerY = 0
  private var startY = 0f
  private var layout = ProtoTextModel()

  fun draw(canvas: Canvas, onDraw: (String, Float, Float) -> Unit) {
    centerX = canvas.width / 2
    centerY = canvas.height / 2
    layout = renderStatus.textModel
    // Moves the center down by half the height the lines leave unused; for example, an available
    // height of 200 with lines measuring 120 adds 40.
    centerY += ((renderStatus.availableSize.height - renderStatus.measureLines().height) / 2).toInt()
    // The top of the available area plus ascentOffset gives the first line's baseline.
    startY = centerY - renderStatus.availableSize.height / 2 + renderStatus.ascentOffset
    // Any other layoutType draws nothing.
    when (layout.layoutType) {
      0 -> drawBlockLeft(onDraw)
      1 -> drawLinesCentered(onDraw)
      2 -> drawBlockRight(onDraw)
      3 -> drawColumnsRight(onDraw)
    }
  }

  /**
   * Half of the width the measured lines leave unused. The block routines shift by this so the
   * widest line is centered while the other lines stay aligned to one edge.
   */
  private fun horizontalOffset(): Float {
    return (renderStatus.availableSize.width - renderStatus.measureLines().width) / 2
  }

  private fun drawBlockLeft(onDraw: (String, Float, Float) -> Unit) {
    var y = startY
    // With a canvas center of 500, an available width of 400 and a measured width of 300, the
    // offset is 50. Lines then start at 550 - 200 = 350, which is the center minus half the
    // measured width.
    centerX += horizontalOffset().toInt()
    renderStatus.lines.forEach {
      var x = (centerX - renderStatus.availableSize.width / 2)
      it.units.forEach { char ->
        onDraw(char.text, x, y)
        x += char.size.width
      }
      y += it.size.height
    }
  }

  private fun drawLinesCentered(onDraw: (String, Float, Float) -> Unit) {
    var y = startY
    renderStatus.lines.forEach {
      var x = (centerX - it.size.width / 2)
      it.units.forEach { char ->
        onDraw(char.text, x, y)
        x += char.size.width
      }
      y += it.size.height
    }
  }

  private fun drawBlockRight(onDraw: (String, Float, Float) -> Unit) {
    var y = startY
    centerX -= horizontalOffset().toInt()
    renderStatus.lines.forEach {
      var x = (centerX + renderStatus.availableSize.width / 2)
      // Walking the units backwards and subtracting each width before drawing makes every line end
      // at the same right edge.
      it.units.reversed().forEach { char ->
        x -= char.size.width
        onDraw(char.text, x, y)
      }
      y += it.size.height
    }
  }

  private fun drawColumnsRight(onDraw: (String, Float, Float) -> Unit) {
    centerX -= horizontalOffset().toInt()
    var x = (centerX + renderStatus.availableSize.width / 2)
    var y = startY
    renderStatus.lines.forEach {
      // Empty lines are skipped and take up no column width.
      if (it.units.isEmpty()) return@forEach
      // Starts one unit above startY because the loop adds a height before each draw, so the first
      // character lands on startY.
      y = y - it.units[0].size.height
      // Each line becomes a column placed left of the previous one, so the first line is the
      // rightmost column.
      x = x - it.size.width
      it.units.forEach { char ->
        y += char.size.height
        onDraw(char.text, x, y)
      }
      y = startY
    }
  }
}
