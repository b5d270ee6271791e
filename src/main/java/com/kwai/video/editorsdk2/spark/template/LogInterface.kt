/*
 * Logging callback with error, info and warning levels; tag and text may be null.
 */
package com.kwai.video.editorsdk2.spark.template

import com.kwai.annotation.KeepInterface

@KeepInterface
interface LogInterface {
    fun e(tag: String?, text: String?)
    fun i(tag: String?, text: String?)
    fun w(tag: String?, text: String?)
}
