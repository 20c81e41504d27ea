package com.q.jack_util.image

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.q.jack_util.Helper_Common
import java.security.MessageDigest

/**
 * Glide 圆角变换，圆角半径 dp
 */
class GlideRoundTransform(dp: Int) : BitmapTransformation() {
    private val radius = Helper_Common.dp2px(dp.toFloat())

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
            TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radius).toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = ID.hashCode() + radius

    companion object {
        private const val ID = "com.q.jack_util.image.GlideRoundTransform"
    }
}
