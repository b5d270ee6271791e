/*
 * Keeps up to 30 loaded resources, such as typefaces and bitmaps, under string keys in one
 * process-wide LruCache that is shared through getInstance.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Bitmap
import android.util.Log
import android.util.LruCache

/**
 * 图片缓存
 */
class ImageCache {
    private val cache = object : LruCache<String, Any>(30) {}

    fun put(key: String, value: Any) {
        // Stores only when the key is absent, so an entry already present is never replaced until
        // the cache evicts it.
        if (get(key) == null) {
            cache.put(key, value)
        }
    }

    fun get(key: String): Any? {
        val result = cache[key]
        if (result == null) {
            Log.d("com.kwai.video.editorsdk2.spark.subtitle.engine.LruCache", "com.kwai.video.editorsdk2.spark.subtitle.engine.LruCache miss")
        }
        return result
    }

    fun getBitmap(key: String): Bitmap? {
        return get(key) as? Bitmap
    }

    companion object {
        private val _this = ImageCache()
        fun getInstance(): ImageCache = _this
    }
}
