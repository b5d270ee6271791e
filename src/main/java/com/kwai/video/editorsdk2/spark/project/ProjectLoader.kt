/*
 * Reads a template directory's protobuf files, "config" into a SparkTemplateProject and "project"
 * into a VideoEditorProject. It replaces the "##parent_path##" token in the path fields it visits
 * with the directory's absolute path, so assets resolve wherever the template was unpacked.
 * loadSdkProject also moves selected display ranges later by startOffset and rebuilds AE2 effects
 * through EditorSdk2AE2Utils so they carry the rewritten paths. Both methods log through
 * TemplateManagerHolder and throw IllegalStateException when their file is missing.
 */
package com.kwai.video.editorsdk2.spark.project

import com.google.protobuf.nano.MessageNano
import com.kwai.video.editorsdk2.EditorSdk2AE2Utils
import com.kwai.video.editorsdk2.EditorSdk2AE2Utils.EditorSdk2AE2EffectSettings
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AE2ScriptResource
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.TimeMapParams
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorProject
import com.kwai.video.editorsdk2.spark.proto.nano.SparkTemplateModels.SparkTemplateProject
import com.kwai.video.editorsdk2.spark.template.TemplateManagerHolder
import java.io.File

object ProjectLoader {

    /**
     * Parses the whole "config" file, then patches each subtitle sticker's flowerWordPath, which
     * StickerScaler later passes to SubtitleParser.
     */
    fun loadTemplateProject(dir: File): SparkTemplateProject {
        val configPbFile = File(dir, "config")
        if (!configPbFile.exists()) {
            TemplateManagerHolder.instance.logInterface?.e("TemplateManager", "spark project config pb not exist")
            throw IllegalStateException("spark project config pb not exist")
        }
        val project = MessageNano.mergeFrom(SparkTemplateProject(), configPbFile.readBytes())
        val parentPath = dir.absolutePath
        project.subtitleStickerAssetModels.forEach {
            it.textModel.flowerWordPath = it.textModel.flowerWordPath.replace("##parent_path##", parentPath)
        }
        return project
    }

    /**
     * With the default 0.0, ranges are left as they are. With 2.0, an audio asset starting at 1.5
     * ends up starting at 3.5. Track assets and animatedAe2Assets are never shifted.
     */
    fun loadSdkProject(dir: File, startOffset: Double = 0.0): VideoEditorProject {
        val projectPbFile = File(dir, "project")
        if (!projectPbFile.exists()) {
            TemplateManagerHolder.instance.logInterface?.e("TemplateManager", "spark project sdkProject pb not exist")
            throw IllegalStateException("spark project sdkProject pb not exist")
        }
        val project = MessageNano.mergeFrom(VideoEditorProject(), projectPbFile.readBytes())
        val parentPath = dir.absolutePath
        project.trackAssets.forEach {
            // 替换资源路径
            it.assetPath = it.assetPath.replace("##parent_path##", parentPath)
            // 替换westeros道具资源路径
            it.moreWesterosFaceMagicParams.forEach { face ->
                face.assetDir = face.assetDir.replace("##parent_path##", parentPath)
                // indexFile and indexFile720 may be null and then stay null, while assetDir is
                // read without a null check.
                face.indexFile = face.indexFile?.replace("##parent_path##", parentPath)
                face.indexFile720 = face.indexFile720?.replace("##parent_path##", parentPath)
            }
            it.paddingAreaOptions?.image?.path = it.paddingAreaOptions?.image?.path?.replace("##parent_path##", parentPath)
            it.colorFilter?.apply {
                // Each resource file entry is rewritten in place by index.
                for (i in 0 until resourceFiles.size) {
                    this.resourceFiles[i] = this.resourceFiles[i].replace("##parent_path##", parentPath)
                }
            }
            // ae2
            // 把ae2滤镜保存下来
            val ae2Effects = linkedMapOf<EditorSdk2AE2EffectSettings, TimeMapParams>()
            // Settings are copied out before the clear below, because clearing drops the params
            // being read. The LinkedHashMap keeps them in their original order and pairs each with
            // its timeMap, which the settings object does not carry.
            it.ae2Effects?.params?.forEach { ae2Effect ->
                val settings = EditorSdk2AE2EffectSettings().apply {
                    ae2AssetDir = ae2Effect.assetDir.replace("##parent_path##", parentPath)
                    displayRange = ae2Effect.displayRange
                    fillingMode = ae2Effect.fillingMode
                    keepPlaybackSpeed = ae2Effect.keepPlaybackSpeed
                    scriptResources = ae2Effect.scriptResources?.flatMap { script ->
                        listOf(
                                AE2ScriptResource().apply {
                                    assetsDir = script.assetsDir.replace("##parent_path##", parentPath)
                                    indexFileName = script.indexFileName
                                }
                        )
                    }
                }
                ae2Effects[settings] = ae2Effect.timeMap
            }
            // clear子项滤镜
            it.ae2Effects?.clear()
            // Re-applying creates new effect params from the settings, so the saved timeMap is put
            // back on each new param afterwards; otherwise the timing map would be lost.
            ae2Effects.forEach { entry ->
                // 应用子项滤镜
                val ae2Effect = EditorSdk2AE2Utils.applyAE2EffectOnTrackAssetBySettings(it, entry.key)
                ae2Effect.param.timeMap = entry.value
            }
            // Runs only when the asset still has an ae2Effects container after re-applying.
            it.ae2Effects?.let { ae2Effect ->
                ae2Effect.renderBeforePadding = true
            }
        }
        project.audioAssets.forEach {
            it.assetPath = it.assetPath.replace("##parent_path##", parentPath)
            // The shift mutates the parsed displayRange in place.
            it.displayRange.start += startOffset
        }
        project.subAssets.forEach {
            it.assetPath = it.assetPath.replace("##parent_path##", parentPath)
            it.displayRange.start += startOffset
        }
        project.animatedSubAssets.forEach {
            it.assetPath = it.assetPath.replace("##parent_path##", parentPath)
            it.displayRange.start += startOffset
        }
        project.animatedAe2Assets.forEach {
            it.assetPath = it.assetPath.replace("##parent_path##", parentPath)
        }
        // Follows the per-track pattern. Each range is shifted by startOffset first, and settings
        // are built from the shifted range. Only then is the main track cleared and the settings
        // reapplied in list order. Unlike track effects, timeMap is not restored here.
        project?.ae2Effects?.let {
            val ae2Effects = it.params.flatMap { ae2Effect ->
                ae2Effect.displayRange.start += startOffset
                listOf(
                        EditorSdk2AE2EffectSettings().apply {
                            ae2AssetDir = ae2Effect.assetDir.replace("##parent_path##", parentPath)
                            displayRange = ae2Effect.displayRange
                            fillingMode = ae2Effect.fillingMode
                            keepPlaybackSpeed = ae2Effect.keepPlaybackSpeed
                            scriptResources = ae2Effect.scriptResources?.flatMap { script ->
                                listOf(
                                        AE2ScriptResource().apply {
                                            assetsDir = script.assetsDir.replace("##parent_path##", parentPath)
                                            indexFileName = script.indexFileName
                                        }
                                )
                            }
                        }
                )
            }
            EditorSdk2AE2Utils.clearAllAE2EffectOnMainTrack(project)
            ae2Effects.forEach { ae2Effect ->
                EditorSdk2AE2Utils.applyAE2EffectOnMainTrackBySettings(project, ae2Effect)
            }
        }
        return project
    }
}
