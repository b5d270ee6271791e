/*
 * Draws the bubble image of the text model held by a TextLayout, stretched to the model's declared
 * size and centred on the canvas, so any placement must already be on the canvas matrix. Bitmaps
 * come from the ImageCache singleton by path and are decoded from disk only on a miss. A missing
 * path, a missing file or a failed decode draws nothing.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import java.io.File

class BubbleRenderer(private val renderStatus: TextLayout) {
    private val paint: Paint = Paint()

    init {
        paint.isAntiAlias = false
        // Filtering smooths the bitmap as it is scaled into the target rectangle.
        paint.isFilterBitmap = true
    }

    fun draw(canvas: Canvas) {
        drawBubble(canvas)
    }

    /**
     * The bitmap is centred on the canvas and drawn at the declared size.
     */
    private fun drawBubble(canvas: Canvas) {
        val x = canvas.width / 2f
        val y = canvas.height / 2f
        renderStatus.getTextModel().let { textModel ->
            val bubbleImage = textModel.bubbleImage ?: return@let
            val cache = ImageCache.getInstance()
            var bitmap = cache.getBitmap(bubbleImage.imagePath ?: return@let)
            // On a cache miss the file is decoded, cached and drawn.
            if (bitmap == null) {
                if (!File(bubbleImage.imagePath).exists()) {
                    Log.d(
                        "com.kwai.video.editorsdk2.spark.subtitle.engine.BubbleTextRender",
                        "file not exists "+bubbleImage.imagePath
                    )
                } else {
                    val bitmap2 = BitmapFactory.decodeFile(bubbleImage.imagePath)
                    if (bitmap2 != null) {
                        // A failed decode is not cached, so the file is read again on the next
                        // draw.
                        cache.put(bubbleImage.imagePath, bitmap2)
                    }
                    bitmap = bitmap2
                }
                if (bitmap == null) return@let
            }

            // On a 1080x1920 canvas, a 200x100 size gives the rectangle 440, 910 to 640, 1010,
            // whatever the bitmap's own size.
            val size = bubbleImage.size
            canvas.drawBitmap(
                bitmap,
                null,
                RectF(
                    x - size.width / 2f,
                    y - size.height / 2f,
                    x + size.width / 2f,
                    y + size.height / 2f
                ),
                paint
            )
        }
    }
}
