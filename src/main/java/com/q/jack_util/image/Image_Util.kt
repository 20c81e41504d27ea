/*
 * Wraps Glide to load images from URL strings or resource ids into an ImageView with a chosen
 * crop, cache and placeholder setup, and configures PictureSelector to open the image gallery from
 * a fragment. Every loader builds a RequestOptions, then passes the model, the options and the
 * target view to Glide.with on the view's context. The only state the loaders share is the default
 * placeholder and error resources held in the object. simpleLoad sends its value to one of the
 * loadImage overloads by model type, and two loaders attach a RequestListener to react to the
 * outcome. clearCache must clear the disk cache on an IO thread before it clears memory on the
 * main thread.
 */
package com.q.jack_util.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.blankj.ALog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.q.jack_util.Helper_Common
import com.q.jack_util.R
import com.q.jack_util.StorageUtil
import com.q.jack_util.ToastUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.yokeyword.fragmentation.SupportFragment

object Image_Util {
    /**
     * Default placeholder: loadImage uses it whenever loadRes is 0, and the other loaders use it
     * directly.
     */
    val loadDrawable = R.color.background
    val errorDrawable = R.drawable.load_failed
    // Function form of the errorDrawable getter, for callers that write getErrorDrawable().
    @JvmName("errorDrawableRes")
    fun getErrorDrawable() = errorDrawable

    /**
     * Picks the loader from the runtime type of url: an Int goes to the resource-id overload and a
     * String to the URL overload, both with memory caching kept and the default placeholder and
     * error images. A non-blank value of any other type loads nothing.
     */
    fun simpleLoad(url: Any?, imageView: ImageView?, isCenter: Boolean) {
        // Checks the text form of url, so an empty or whitespace-only string ends here with the
        // view set to plain white and no Glide request.
        if (url.toString().isBlank()) {
            imageView?.setImageResource(R.color.white)
            return
        }
        if (url is Int) {
            loadImage(url, imageView, isCenter, false, 0, 0)
        } else if (url is String) {
            loadImage(url, imageView, isCenter, false, 0, 0)

        }
    }


    /**
     * A 0 in loadRes or errorRes means use the defaults: loadImage(url, view, true, false, 0,
     * R.drawable.x) shows loadDrawable while loading and R.drawable.x on failure, with a center
     * crop.
     */
    fun loadImage(url: String?, imageView: ImageView?, isCenter: Boolean, isSkipMemoryCache: Boolean, loadRes: Int, errorRes: Int) {
        val options = RequestOptions()
                .placeholder(if (loadRes == 0) loadDrawable else loadRes)
                .error(if (errorRes == 0) errorDrawable else errorRes)
        if (isCenter) {
            options.centerCrop()
        }
        if (isSkipMemoryCache) {
            //跳过内存缓存
            options.skipMemoryCache(true)
        }
        // A null or empty url is replaced by the error resource itself as the model, so that image
        // loads instead of a URL. thumbnail(0.2f) first shows a copy at a fifth of the target size
        // while the full image loads. A null imageView throws at the !! before any request is
        // made.
        Glide.with(imageView!!.context)
                .load(if (TextUtils.isEmpty(url)) errorDrawable else url)
                .apply(options)
                .thumbnail(0.2f)
                .into(imageView)
    }

    /**
     * Follows the same option rules as the URL overload, but loads a resource id.
     */
    fun loadImage(resId: Int, imageView: ImageView?, isCenter: Boolean, isSkipMemoryCache: Boolean, loadRes: Int, errorRes: Int) {
        val options = RequestOptions()
                .placeholder(if (loadRes == 0) loadDrawable else loadRes)
                .error(if (errorRes == 0) errorDrawable else errorRes)
        if (isCenter) {
            options.centerCrop()
        }
        if (isSkipMemoryCache) {
            //跳过内存缓存
            options.skipMemoryCache(true)
        }
        Glide.with(imageView!!.context)
                .load(resId)
                .thumbnail(0.2f)
                .apply(options)
                .into(imageView)
    }

    /**
     * Loads url cropped to a circle with no fade animation. It returns silently when the view or
     * its context is missing, and a null or empty url becomes an empty-string model.
     */
    fun loadImageCircle(url: String?, imageView: ImageView?) {
        //圆形图片
        if (imageView?.context == null) {
            return
        }
        val options = RequestOptions()
                .placeholder(loadDrawable)
                .dontAnimate()

                .circleCrop()
                .error(errorDrawable)

        Glide.with(imageView.context)
                .load(if (TextUtils.isEmpty(url)) "" else url)
                .apply(options)
                .into(imageView)
    }

    fun loadImageCircle(url: Int, imageView: ImageView?) {
        //圆形图片
        val options = RequestOptions()
                .placeholder(loadDrawable)
                .dontAnimate()
                .circleCrop()
                .error(errorDrawable)
        Glide.with(imageView!!.context)
                .load(url)
                .apply(options)
                .into(imageView)
    }

    /**
     * Reports through callback whether the circle load worked. It passes false with a toast when
     * url or the context is missing, false when Glide fails, and true once the image is ready.
     */
    fun loadImageCircle(url: String?, imageView: ImageView, callback: booleanCallback) {
        //圆形图片
        if (TextUtils.isEmpty(url) || imageView.context == null) {
            ToastUtil.Short("地址为空或者上下文为空")
            callback.returnCallback(false)
            return
        }
        val options = RequestOptions()
                .dontAnimate()
                .circleCrop()
        Glide.with(imageView.context).load(url).apply(options).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                callback.returnCallback(false)
                // Returning true marks the failure as handled, so Glide does not pass it on to the
                // target.
                return true
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                callback.returnCallback(true)
                // Returning false lets Glide still put the drawable into the view after the
                // callback runs.
                return false
            }
        }).into(imageView)
    }

    /**
     * Loads url, then sets the view's height so the image keeps its aspect ratio at the view's
     * current width. The memory cache is skipped, and the listener handles failures without
     * passing them on to the target.
     */
    fun loadImageHttpSize(url: String?, imageView: ImageView?) {
        //一定要跳过缓存
        if (TextUtils.isEmpty(url) || imageView?.context == null) {
            ToastUtil.Short("地址为空或者上下文为空")
            return
        }
        val options = RequestOptions()
                .placeholder(loadDrawable)
                .error(errorDrawable)
                .skipMemoryCache(true)
                .dontAnimate()
        Glide.with(imageView.context).load(url).apply(options).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return true
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                val intrinsicHeight = resource.getIntrinsicHeight()
                val intrinsicWidth = resource.getIntrinsicWidth()
                // The height is the view width divided by the image's width-to-height ratio: a
                // 1200x800 image in a 600-pixel-wide view gives 600 / 1.5 = 400. The view must
                // already be laid out, because a width of 0 gives a height of 0.
                val newHeight = imageView.width / (intrinsicWidth.toFloat() / intrinsicHeight)
                // The middle ratio in this log uses integer division, so 1200/800 is logged as 1,
                // while the last ratio, 600/400, is logged as 1.5.
                ALog.i("每次的宽高" + intrinsicHeight + "    " + intrinsicWidth + "  " + (intrinsicWidth / intrinsicHeight) + "  新的高度" + newHeight + ", 旧的比例:" + (imageView.width / newHeight))
                Helper_Common.setImageHeight(imageView, newHeight.toInt())
                return false
            }
        }).into(imageView)
    }


    /**
     * load and error go straight to Glide; unlike loadImage, this overload does not swap 0 for the
     * defaults.
     */
    fun loadImageRadius(url: String?, imageView: ImageView?, isCenter: Boolean, load: Int, error: Int) {
        //圆角图片
        val options = RequestOptions()
                .placeholder(load)
                .dontAnimate()
                .error(error)
        if (isCenter) {
            // Glide applies the transforms in order, so the corners are rounded on the
            // center-cropped image rather than on the original.
            options.transform(CenterCrop(), GlideRoundTransform(5))
        } else {
            options.transform(GlideRoundTransform(5))
        }
        // A null view skips the request silently, whereas loadImage throws.
        if (imageView!=null)
        Glide.with(imageView.context)
                .load(url)
                .apply(options)
                .into(imageView)


    }


    fun loadImageRadius(url: Int, imageView: ImageView?, isCenter: Boolean, load: Int, error: Int) {
        //圆角图片
        val options = RequestOptions()
                .placeholder(load)
                .dontAnimate()
                .error(error)
        if (isCenter) {
            options.transform(CenterCrop(), GlideRoundTransform(5))
        } else {
            options.transform(GlideRoundTransform(5))
        }
        if (imageView!=null)
            Glide.with(imageView.context)
                    .load(url)
                    .apply(options)
                    .into(imageView)
    }

    /**
     * Shortcut that passes placeholder 0 and the default error image.
     */
    fun loadImageRadius(url: String?, imageView: ImageView?, isCenter: Boolean) {
        loadImageRadius(url, imageView, isCenter, 0, errorDrawable)

    }

    //加载指定大小的图片
    fun loadSmallImageWSize(url: String, imageView: ImageView, width: Int, high: Int) {
        // override fixes the decoded size to width by high pixels instead of the view's size, and
        // thumbnail(0.1f) shows a tenth-size copy first.
        val options = RequestOptions()
                .override(width, high)
                .placeholder(loadDrawable)
                .error(errorDrawable)
        Glide.with(imageView.context)
                .load(url)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView)
    }

    //加载大图不缓存,记得设置跳过缓存
    fun loadBigImageNoCache(url: String, imageView: ImageView) {
        // Only the memory cache is skipped; the disk cache still applies, and the result fades in
        // over 100 ms.
        val options = RequestOptions()
                .placeholder(loadDrawable)
                .skipMemoryCache(true)
                .error(errorDrawable)


        Glide.with(imageView.context)
                .load(url)
                .thumbnail(0.1f)
                .apply(options)
                .transition(DrawableTransitionOptions().crossFade(100))
                .into(imageView)
    }

    //不使用内存和磁盘缓存加载图片
    fun loadNoCacheImage(url: String, imageView: ImageView?) {
        // With both caches off, every call fetches url again, which suits images that change at
        // the same address.
        val options = RequestOptions()
                .placeholder(loadDrawable)
                .error(errorDrawable)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

        if (imageView!=null)
            Glide.with(imageView.context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions().crossFade(100))
                .into(imageView)
    }

    /**
     * The lint CheckResult warning is suppressed because the subscription is not kept.
     */
    @SuppressLint("CheckResult")
    fun clearCache(context: Context?) {
        if (context == null) {
            return
        }
        // Glide requires clearDiskCache off the main thread and clearMemory on it. So the disk
        // step runs on the IO scheduler, and memory is cleared on the main thread only after that
        // step emits.
        val observable = Observable.create { e: ObservableEmitter<Boolean?> ->
            Glide.get(context).clearDiskCache()
            e.onNext(true)
            e.onComplete()
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Glide.get(context).clearMemory()
                }
    }

    fun clearMemory(context: Context) {
    }


    /**
     * Receives true or false from the circle loader that takes a callback.
     */
    interface booleanCallback {
        fun returnCallback(b: Boolean)
    }

    /**
     * Opens the gallery for images only, with compression into StorageUtil.CACHES_DIR and a camera
     * entry. isSingle limits the selection to 1 image, otherwise up to size, and isCrop adds a
     * square crop with rotate and scale.
     */
    fun initPhoto(fragment: SupportFragment, isSingle: Boolean, size: Int, isCrop: Boolean, localMedia: List<LocalMedia>?) {
        val gif = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .compressSavePath(StorageUtil.CACHES_DIR)
                .maxSelectNum(if (isSingle) 1 else size)

                .imageSpanCount(4)
                .isPreviewImage(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .isPreviewVideo(true)
                .compressFocusAlpha(true)
                .minimumCompressSize(100)
                .isOpenClickSound(true)
                .isCamera(true)
                .isCompress(true)
                .isGif(false)
        // Copies localMedia so the removal below never changes the caller's list. The copy becomes
        // the preselected items only if it was non-empty before removal.
        val sub: MutableList<LocalMedia> = ArrayList()
        if (localMedia != null) {
            sub.addAll(localMedia)
        }
        if (sub.size > 0) {
            // drop entries without a file path
            sub.removeAll { it.path == null }
            gif.selectionData(sub)
        }
        if (isSingle) {
            gif.selectionMode(PictureConfig.SINGLE)
        } else {
            gif.selectionMode(PictureConfig.MULTIPLE)
        }
        if (isCrop) {
            gif.isEnableCrop(true)
                    .withAspectRatio(1, 1)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
        } else {
            gif.isEnableCrop(false)
        }
        // The chosen media come back to the fragment under PictureConfig.CHOOSE_REQUEST, and the
        // caller must match that code when reading the result.
        gif.forResult(PictureConfig.CHOOSE_REQUEST)

    }

    /**
     * Single-image variant whose crop box uses the x:y ratio, for example 16 and 9 for a wide
     * frame. isFree lets the user resize the box freely, and a null fragment opens nothing.
     */
    fun initPhotoIdCard(fragment: Fragment?, x: Int, y: Int, isCrop: Boolean, isFree: Boolean) {
        if (fragment == null) {
            return
        }
        val gif = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .compressSavePath(StorageUtil.CACHES_DIR)
                .imageSpanCount(4)
                .isPreviewImage(true)
                .freeStyleCropEnabled(isFree)
                .isPreviewVideo(true)
                .minimumCompressSize(100)
                .compressFocusAlpha(true)
                .isOpenClickSound(true)
                .isCamera(true)
                .isCompress(true)
                .isGif(false)
        gif.selectionMode(PictureConfig.SINGLE)
                .enableCrop(isCrop).withAspectRatio(x, y).rotateEnabled(true).scaleEnabled(true)
        gif.forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
