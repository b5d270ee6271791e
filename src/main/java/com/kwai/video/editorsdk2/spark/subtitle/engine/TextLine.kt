/*
 * One laid-out line holding its ordered units and its measured size.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.util.SizeF

internal class TextLine(
  val units: List<TextUnit>,
  val size: SizeF
)
