/*
 * Wraps a template project and carries its replaceable assets plus mutable duration, size and
 * resource path, which start at zero or empty.
 */
package com.kwai.video.editorsdk2.spark.template

import com.kwai.video.editorsdk2.spark.proto.nano.SparkTemplateModels.SparkTemplateProject

class TemplateInfo(sparkTemplateProject: SparkTemplateProject) {
    val project = sparkTemplateProject
    private var assets: List<ReplaceableAsset>? = null
    /**
     * Until a list is assigned, each read returns a new empty list.
     */
    var replaceableAssets: List<ReplaceableAsset>
        get() = assets ?: ArrayList()
        set(value) {
            assets = value
        }

    var duration: Double = 0.0
    var width: Int = 0
    var height: Int = 0
    var resPath: String = ""
}
