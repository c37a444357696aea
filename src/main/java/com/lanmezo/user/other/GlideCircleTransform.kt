/*
 * A Glide bitmap transformation that crops loaded images into a circle through Glide's own
 * circleCrop helper. The constant ID is used for the disk cache key and the hash code, and every
 * instance counts as equal, so Glide can reuse cached results between instances.
 */
package com.lanmezo.user.other

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * desc   : 把图片裁剪成圆形（头像）
 */
class GlideCircleTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
    }

    /**
     * Feeds the fixed ID into the cache key, so circle-cropped results are stored apart from the
     * uncropped image.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    /**
     * Any two instances are equal because the class has no settings; this has to agree with
     * hashCode and the cache key.
     */
    override fun equals(other: Any?): Boolean = other is GlideCircleTransform

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "com.lanmezo.user.other.GlideCircleTransform"
    }
}
