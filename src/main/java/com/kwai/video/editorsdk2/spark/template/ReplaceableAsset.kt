/*
 * Read-only description of one replaceable asset. Each constructor argument is copied into a
 * property, with playBackPtsStart exposed as playbackStart and renderPosDuration as
 * renderDuration.
 */
package com.kwai.video.editorsdk2.spark.template

class ReplaceableAsset(
    id                : Long,
    width             : Int,
    height            : Int,
    playBackPtsStart  : Double,
    renderPosDuration : Double,
    path              : String,
) {
    val assetId  = id
    val width    = width
    val height   = height
    val playbackStart     = playBackPtsStart
    val renderDuration    = renderPosDuration
    val path     = path
}
