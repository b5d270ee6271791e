/*
 * Serializable holder for a background color string and an optional alpha, both mutable.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import com.kwai.annotation.KeepClassWithAllMembers
import java.io.Serializable

@KeepClassWithAllMembers
class FillBackgroundBean(
    var color: String? = null,
    var alpha: Int? = null
) : Serializable
