/*
 * Serializable holder for an optional fill image string and an optional FillGradient, both
 * mutable.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import com.kwai.annotation.KeepClassWithAllMembers
import java.io.Serializable

@KeepClassWithAllMembers
class FillContentBean(
    var fillImage: String? = null,
    var fillGradients: FillGradient? = null
) : Serializable
