/*
 * Adapts PictureSelector's ImageEngine calls onto Glide, sharing one lazily created instance.
 * Every call first checks the context with ActivityCompatHelper.assertValidRequest and returns
 * without starting Glide when the check fails. Album covers and grid cells are decoded at fixed
 * sizes, cropped, and shown with the default image as placeholder. Full images load at source size
 * or at the bounds the caller gives.
 */
package com.lanmezo.user.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanmezo.user.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * PictureSelector 的图片加载引擎，由 Glide 加载。
 */
class GlideEngine private constructor() : ImageEngine {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still get one instance.
         */
        private val instance by lazy { GlideEngine() }

        /** The engine holds no context; the argument only mirrors the callers. */
        @JvmStatic
        fun createGlideEngine(@Suppress("UNUSED_PARAMETER") context: Context): GlideEngine = instance
    }

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // maxWidth and maxHeight become the decode target size instead of the view's size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // override sets 180×180 and sizeMultiplier halves it, so the cover is decoded near 90×90,
        // cropped to fill, and then given 8 px rounded corners, in that order.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.mipmap.icon_image_default)
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // The decode size is fixed at 200×200 px whatever the cell measures; centerCrop fills that
        // square and trims the overflow.
        Glide.with(context).load(url).override(200, 200)
            .apply(RequestOptions().centerCrop())
            .placeholder(R.mipmap.icon_image_default)
            .into(imageView)
    }

    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // Pauses the requests of this context's Glide RequestManager; resumeRequests below starts
        // them again under the same check.
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).resumeRequests()
    }
}
