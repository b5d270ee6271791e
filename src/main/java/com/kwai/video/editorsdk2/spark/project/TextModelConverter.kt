/*
 * Converts text overlays in both directions between the editor SDK's AnimatedSubAsset objects and
 * the ProtoTextModel records of the project format. toTextModels keeps only sub-assets that carry
 * a text model, then builds new proto objects field by field: style, shadow, strokes, fill, bubble
 * background, text layers, display range and key frames. toAnimatedSubAssets rebuilds SDK objects
 * from those records. The two functions share no state and can be called in any order. They differ
 * in two places: time ranges (start plus duration in the SDK, start plus end in the proto) and
 * asset ids, which are regenerated when not positive.
 */
package com.kwai.video.editorsdk2.spark.project

import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.kwai.video.editorsdk2.spark.proto.nano.KeyFrameModels.AssetTransform
import com.kwai.video.editorsdk2.spark.proto.nano.KeyFrameModels.KeyFrame
import com.kwai.video.editorsdk2.spark.proto.nano.KeyFrameModels.ProtoTimeRange
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.BubbleImage
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.BubbleSize
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoFillContent
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoFillGradient
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoShadow
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoStroke
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoTextLayerParam
import com.kwai.video.editorsdk2.spark.proto.nano.TextModels.ProtoTextModel

internal object TextModelConverter {

  /**
   * Results keep the input order. Entries whose textModel is null are dropped, so the list can be
   * shorter than the array; an empty array gives an empty list.
   */
  fun toTextModels(animatedSubAssets: Array<EditorSdk2.AnimatedSubAsset>): List<ProtoTextModel> {
    val list = animatedSubAssets.filter { it.textModel != null }
    return list.map {
      val modelTrack = ProtoTextModel()
      modelTrack.assetId = it.assetId
      modelTrack.text = it.textModel.text
      modelTrack.fontSize = it.textModel.fontSize
      modelTrack.textColor = it.textModel.textColor
      modelTrack.fontPath = it.textModel.fontPath
      modelTrack.alignType = it.textModel.alignType
      modelTrack.autoWrap = it.textModel.autoWrap
      // shadow convert
      val shadow = it.textModel.shadow
      // With no shadow the proto shadow stays unset, and toAnimatedSubAssets then leaves the SDK
      // shadow unset in turn.
      if (shadow != null) {
        val protoShadow = ProtoShadow()
        protoShadow.color = shadow.color
        protoShadow.radius = shadow.radius
        protoShadow.dx = shadow.dx
        protoShadow.dy = shadow.dy
        modelTrack.shadow = protoShadow
      }
      // fillBackgroundColor convert
      modelTrack.fillBackgroundColor = it.textModel.fillBackgroundColor
      // stroke convert
      modelTrack.stroke = it.textModel.stroke.map {
        // Each stroke becomes a new ProtoStroke in the same order, so stroke order is preserved on
        // both sides.
        val protoStroke = ProtoStroke()
        protoStroke.color = it.color
        protoStroke.width = it.width
        protoStroke
      }.toTypedArray()
      // fillContent convert
      val fillContent = it.textModel.fillContent
      if (fillContent != null) {
        // Gradient and imagePath are converted separately, so a fill with only an image path or
        // only a gradient keeps just that part.
        val protoFillContent = ProtoFillContent()
        // fillContent.gradient
        val gradient = fillContent.gradient
        if (gradient != null) {
          val protoGradient = ProtoFillGradient()
          protoGradient.colors = gradient.colors
          protoGradient.type = gradient.type
          protoFillContent.gradient = protoGradient
        }
        protoFillContent.imagePath = fillContent.imagePath
        modelTrack.fillContent = protoFillContent
      }
      // drawableBackground convert
      val drawableBackground = it.textModel.drawableBackground
      if (drawableBackground != null) {
        val protoDrawableBackground = BubbleImage()

        val protoBubbleSize = BubbleSize()
        // A missing drawableSize is written as a 0 by 0 BubbleSize rather than left unset, so
        // converting back yields a zero size object instead of null.
        protoBubbleSize.width = drawableBackground.drawableSize?.width ?: 0
        protoBubbleSize.height = drawableBackground.drawableSize?.height ?: 0
        protoDrawableBackground.size = protoBubbleSize
        protoDrawableBackground.imagePath = drawableBackground.imagePath
        // textRect is assigned as the same value rather than rebuilt field by field like the size.
        protoDrawableBackground.textRect = drawableBackground.textRect

        modelTrack.drawableBackground = protoDrawableBackground
      }

      // textLayer
      modelTrack.textLayer = it.textModel.textLayerParam.map {
        // Text layers keep their order, each carrying color and an x/y offset.
        val protoTextLayerParam = ProtoTextLayerParam()
        protoTextLayerParam.color = it.color
        protoTextLayerParam.offsetX = it.offsetX
        protoTextLayerParam.offsetY = it.offsetY
        protoTextLayerParam
      }.toTypedArray()

      // displayRange
      val tr = ProtoTimeRange()
      tr.start = it.displayRange.start
      // The proto stores an end time, computed as start plus duration; for example, start 2 with
      // duration 3 gives end 5, and toAnimatedSubAssets subtracts to get the duration back.
      tr.end = it.displayRange.start + it.displayRange.duration
      modelTrack.displayRange = tr

      // keyFrames
      modelTrack.keyFrames = it.keyFrames.map {
        // Key frames are copied in order. The SDK field assetTransformation maps to the proto
        // field transformation.
        val keyFrame = KeyFrame()
        keyFrame.timing = it.timing
        keyFrame.duration = it.duration

        // assetTransformation
        val assetTransformation = AssetTransform()
        // Only the eight transform properties set in this block are carried into the proto
        // transform.
        assetTransformation.anchorX = it.assetTransformation.anchorX
        assetTransformation.anchorY = it.assetTransformation.anchorY
        assetTransformation.opacity = it.assetTransformation.opacity
        assetTransformation.positionX = it.assetTransformation.positionX
        assetTransformation.positionY = it.assetTransformation.positionY
        assetTransformation.rotate = it.assetTransformation.rotate
        assetTransformation.scaleX = it.assetTransformation.scaleX
        assetTransformation.scaleY = it.assetTransformation.scaleY

        keyFrame.transformation = assetTransformation
        keyFrame
      }.toTypedArray()
      // The lambda's last expression is the element added to the mapped list.
      modelTrack
    }
  }

  /**
   * Each record yields exactly one sub-asset, in list order, and every result has its textModel
   * set. No filtering happens in this direction.
   */
  fun toAnimatedSubAssets(textModels: List<ProtoTextModel>): Array<EditorSdk2.AnimatedSubAsset> {
    return textModels.map {
      val animatedSubAsset = EditorSdk2.AnimatedSubAsset()
      animatedSubAsset.assetId = it.assetId
      // An id of zero or below is treated as unset and replaced with
      // EditorSdk2Utils.getRandomID(), so such records get a new id on every conversion. Positive
      // ids are kept as they are, with no check for duplicates.
      if (animatedSubAsset.assetId <= 0) {
        animatedSubAsset.assetId = EditorSdk2Utils.getRandomID()
      }
      val textModel = EditorSdk2.TextModel()
      textModel.text = it.text
      textModel.fontSize = it.fontSize
      textModel.textColor = it.textColor
      textModel.fontPath = it.fontPath
      textModel.alignType = it.alignType
      textModel.autoWrap = it.autoWrap
      // shadow convert
      val shadow = it.shadow
      if (shadow != null) {
        // This mirrors the shadow copy in toTextModels, creating an SDK Shadow only when the proto
        // has one.
        val textShadow = EditorSdk2.Shadow()
        textShadow.color = shadow.color
        textShadow.radius = shadow.radius
        textShadow.dx = shadow.dx
        textShadow.dy = shadow.dy
        textModel.shadow = textShadow
      }
      // fillBackgroundColor convert
      textModel.fillBackgroundColor = it.fillBackgroundColor
      // stroke convert
      textModel.stroke = it.stroke.map {
        val textStroke = EditorSdk2.Stroke()
        textStroke.color = it.color
        textStroke.width = it.width
        textStroke
      }.toTypedArray()
      // fillContent convert
      val fillContent = it.fillContent
      if (fillContent != null) {
        // The gradient is nested inside the fill content, so it is restored only when a fill
        // content exists.
        val textFillContent = EditorSdk2.FillContent()
        // fillContent.gradient
        val gradient = fillContent.gradient
        if (gradient != null) {
          val textGradient = EditorSdk2.FillGradient()
          textGradient.colors = gradient.colors
          textGradient.type = gradient.type
          textFillContent.gradient = textGradient
        }
        textFillContent.imagePath = fillContent.imagePath
        textModel.fillContent = textFillContent
      }

      // drawableBackground convert
      val drawableBackground = it.drawableBackground
      if (drawableBackground != null) {
        val textDrawableBackground = EditorSdk2.DrawableBackground()
        val textBubbleSize = EditorSdk2.TextSize()
        // A missing proto size becomes a 0 by 0 TextSize, matching the default used in
        // toTextModels.
        textBubbleSize.width = drawableBackground.size?.width ?: 0
        textBubbleSize.height = drawableBackground.size?.height ?: 0
        textDrawableBackground.drawableSize = textBubbleSize
        textDrawableBackground.imagePath = drawableBackground.imagePath
        textDrawableBackground.textRect = drawableBackground.textRect
        textModel.drawableBackground = textDrawableBackground
      }

      // textLayer
      textModel.textLayerParam = it.textLayer.map {
        val textTextLayerParam = EditorSdk2.TextLayerParam()
        textTextLayerParam.color = it.color
        textTextLayerParam.offsetX = it.offsetX
        textTextLayerParam.offsetY = it.offsetY
        textTextLayerParam
      }.toTypedArray()
      // displayRange
      val tr = EditorSdk2.TimeRange()
      tr.start = it.displayRange.start
      // The duration is recovered as end minus start; for example, start 2 with end 5 gives
      // duration 3, reversing the sum taken in toTextModels.
      tr.duration = it.displayRange.end - tr.start
      animatedSubAsset.displayRange = tr

      // keyFrames
      animatedSubAsset.keyFrames = it.keyFrames.map {
        val keyFrame = EditorSdk2.SubAssetAnimationKeyFrame()
        keyFrame.timing = it.timing
        keyFrame.duration = it.duration

        // assetTransformation
        val assetTransformation = EditorSdk2.AssetTransform()
        // Reads from the proto's transformation field, the counterpart of assetTransformation on
        // the SDK side.
        assetTransformation.anchorX = it.transformation.anchorX
        assetTransformation.anchorY = it.transformation.anchorY
        assetTransformation.opacity = it.transformation.opacity
        assetTransformation.positionX = it.transformation.positionX
        assetTransformation.positionY = it.transformation.positionY
        assetTransformation.rotate = it.transformation.rotate
        assetTransformation.scaleX = it.transformation.scaleX
        assetTransformation.scaleY = it.transformation.scaleY

        keyFrame.assetTransformation = assetTransformation
        keyFrame
      }.toTypedArray()
      // The fully built text model is attached to the sub-asset only after all of its fields are
      // filled, and the mapped list becomes the returned array.
      animatedSubAsset.textModel = textModel
      animatedSubAsset
    }.toTypedArray()
  }
}
