/*
 * Configures Glide for the app. applyOptions runs while Glide is built and sets up three things: a
 * 500 MiB disk cache in a "glide" folder under the cache directory, memory caches enlarged past
 * the calculated defaults, and default loading and error drawables. registerComponents then sends
 * every GlideUrl load through OkHttpLoader, built on the OkHttp client from EasyConfig, so image
 * requests use that client's setup.
 */
package com.lanmezo.user.http.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.hjq.http.EasyConfig
import com.lanmezo.user.R
import java.io.File
import java.io.InputStream

/**
 *    desc   : Glide 配置类
 */
class GlideConfig : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 指定 Glide 的磁盘缓存的路径和缓存大小为 500M
        val imageDiskCacheFolder = File(context.cacheDir, "glide")
        // A plain file named "glide" would stop mkdirs from creating the folder, so it is removed
        // first.
        if (imageDiskCacheFolder.exists() && imageDiskCacheFolder.isFile) {
            imageDiskCacheFolder.delete()
        }
        if (!imageDiskCacheFolder.exists()) {
            imageDiskCacheFolder.mkdirs()
        }
        // Glide calls this factory lazily. The limit is 1024 * 1024 * 500 = 524,288,000 bytes.
        builder.setDiskCache { DiskLruCacheWrapper.create(imageDiskCacheFolder, IMAGE_DISK_CACHE_MAX_SIZE.toLong()) }

        // 自定义缓存大小
        val memorySizeCalculator = MemorySizeCalculator.Builder(context).build()
        val memoryCacheSize = memorySizeCalculator.memoryCacheSize
        val bitmapPoolSize = memorySizeCalculator.bitmapPoolSize
        // Both sizes are scaled by 1.2 and truncated to Long. For example, a calculated
        // 100,000,000-byte cache becomes 120,000,000 bytes.
        builder.setMemoryCache(LruResourceCache((memoryCacheSize * 1.2).toLong()))
        builder.setBitmapPool(LruBitmapPool((bitmapPoolSize * 1.2).toLong()))

        // 设置全局的请求参数
        val options = RequestOptions()
            .placeholder(R.drawable.image_loading_ic) // 加载中的占位图
            .error(R.drawable.image_error_ic) // 加载错误的占位图
        builder.setDefaultRequestOptions(options)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 替换 Glide 的加载方式
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpLoader.Factory(EasyConfig.getInstance().client)
        )
    }

    /**
     * Returning false turns off Glide's lookup of modules declared in the manifest, so only this
     * module configures it.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    companion object {
        /** 图片磁盘缓存的最大容量  */
        private const val IMAGE_DISK_CACHE_MAX_SIZE = 1024 * 1024 * 500
    }
}
