/*
 * Glide ModelLoader that turns a GlideUrl into an InputStream through an OkHttp Call.Factory.
 * Glide uses Factory.build to create a loader, which keeps the factory. For each request,
 * buildLoadData pairs the URL with an OkHttpFetcher given that same factory.
 */
package com.lanmezo.user.http.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call

/**
 * desc   : 修改Glide替换框架的加载方式，使其通过OkHttp加载网络图片
 */
class OkHttpLoader private constructor(client: Call.Factory) :
    ModelLoader<GlideUrl, InputStream> {

    private val factory: Call.Factory

    init {
        this.factory = client
    }

    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The GlideUrl itself serves as the source key for the load.
        return ModelLoader.LoadData<InputStream>(model, OkHttpFetcher(factory, model))
    }

    override fun handles(url: GlideUrl): Boolean {
        // 为了兼顾Glide与OkHttp的兼容性问题，GlideUrl#toStringUrl()一律走OkHttp进行加载
        return true
    }

    class Factory(factory: Call.Factory) : ModelLoaderFactory<GlideUrl, InputStream> {
        private val factory: Call.Factory

        init {
            this.factory = factory
        }

        /**
         * Each call creates a new loader, but all of them share this one Call.Factory.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpLoader(factory)
        }

        override fun teardown() {}
    }
}
