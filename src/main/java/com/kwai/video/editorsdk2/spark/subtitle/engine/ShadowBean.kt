/*
 * Serializable holder for a shadow color string and a nullable intensity, both mutable.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import com.kwai.annotation.KeepClassWithAllMembers
import java.io.Serializable

@KeepClassWithAllMembers
class ShadowBean(
    var color: String? = null,
    var intensity: Float? = null
) : Serializable
