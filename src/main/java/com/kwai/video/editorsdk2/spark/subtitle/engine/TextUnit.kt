/*
 * One drawable character or buffered run, with its measured size.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.util.SizeF

internal class TextUnit(
  val text: String,
  val size: SizeF,
)
