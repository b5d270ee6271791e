/*
 * Pairs a sticker asset model with an optional text bean, both fixed at construction.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import com.kwai.video.editorsdk2.spark.proto.nano.StickerModels.StickerAssetModel
import com.kwai.video.editorsdk2.spark.subtitle.engine.TextBean

class SubtitleWithText(val subtitle: StickerAssetModel, val textBean: TextBean?)
