/*
 * Runs a RecyclerView grid of picked images, built on BaseQuickAdapter, in which a trailing
 * LocalMedia with a null path is an "add" slot. calculate() appends that slot whenever the list is
 * empty or its last entry has a path, unless the list already holds mSize entries. Tapping the
 * slot at position realSize records mPosition and asks ImageSelectCallback.ShowBottom to supply
 * images. The close button removes an image after confirmation and recalculates. Item height is
 * the first measured width times mScale, measured once after layout and reused.
 */
package com.q.common_code.select_img

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.q.common_code.R
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Helper_Common
import com.q.jack_util.image.Image_Util

class Adapter_Select_Image(
    mListener: ImageSelectCallback,
    data: List<LocalMedia>?
) : BaseQuickAdapter<LocalMedia, BaseViewHolder>(
    R.layout.item_select_image,
    data
) {

    /**
     * Written when the add slot is tapped, just before ShowBottom, so the callback can read which
     * slot asked for images.
     */
    @Volatile
    var mPosition: Int = 0

    /**
     * 额外的标志 可以用来识别
     */
    var mTag: Int = 0

    /**
     * Nullable copy of the constructor argument, read by the click handlers built in convert.
     */
    private var mListener: ImageSelectCallback? = mListener

    /**
     * Drawn in iv_select_image_front, which convert shows only over the placeholder slot.
     */
    var mDefaultImg = R.mipmap.project_image

    /**
     * 这个比例是  宽度 乘以 比例 = 高度
     * default is 1.0
     */
    var mScale: Double = 1.0

    /**
     * 图片允许的数量
     */
    var mSize: Int = 3

    /**
     * 显示 x 按钮
     */
    var mShowClose: Boolean = true

    /**
     * 图片的宽度, 用来计算图片的高度
     */
    var mWidth = -1000

    /**
     * Property initializers above run first, so this uses mSize = 3 and the placeholder is added
     * even for empty data; later changes to mSize take effect only on the next calculate().
     */
    init {
        calculate()
    }


    /**
     * Counts entries with a non-null path; with the placeholder last this equals its index, e.g.
     * two images plus placeholder gives 2.
     */
    val realSize: Int get() {
        var count = 0
        for (i in mData) {
            if (isNullImage(i)) {
                continue
            }
            count++
        }
        return count
    }

    override fun convert(helper: BaseViewHolder, item: LocalMedia) {
        initImg(helper)

        //加载图片
        this.simpleLoad(if (isNullImage(item)) R.color.white else item.compressPath, helper.getView<ImageView>(R.id.iv_select_image), true)
        //设置其他的状态
        helper.setVisible(R.id.iv_select_image_front, isNullImage(item))
        helper.setImageResource(R.id.iv_select_image_front, mDefaultImg)
        // The close button appears only on real images, and only when mShowClose is set.
        helper.setVisible(R.id.iv_select_image_close, mShowClose && !isNullImage(item))
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the slot at index realSize opens the picker; taps on real images do
                // nothing.
                if (helper.layoutPosition == realSize) {
                    mPosition = helper.layoutPosition
                    mListener?.ShowBottom(helper.layoutPosition, mTag, this@Adapter_Select_Image)
                }
            }
        })
        helper.getView<ImageView>(R.id.iv_select_image_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The placeholder has no path, so this stops deletion of the add slot.
                if (item.path == null || item.path.isEmpty()) {
                    return
                }
                PopUp_Helper.show2ButtonSimple(mContext as Activity, "是否删除此图片?", object : PopUp_Helper.pupUpListener {
                    override fun isRight(isRight: Boolean) {
                        if (!isRight) return
                        // Uses the current layoutPosition because earlier removals may have
                        // shifted this row since it was bound. With mSize 3 and three images,
                        // removing one leaves two real entries, so calculate() appends the add
                        // slot again.
                        remove(helper.layoutPosition)
                        calculate()
                    }
                })
            }
        })
    }

    /**
     * Only a null path marks a placeholder; an empty path is still treated as an image here.
     */
    fun isNullImage(local: LocalMedia): Boolean {
        return local.path == null
    }

    /**
     * The first bind sees mWidth = -1000 and posts a task that runs after layout, reads the width,
     * sets height = width × mScale (300 × 1.0 = 300) and rebinds all rows. Later binds take the
     * mWidth > 0 branch. The early return fires when the height already equals mWidth, as with
     * scale 1.0.
     */
    private fun initImg(helper: BaseViewHolder) {
        val mImgView = helper.getView<ImageView>(R.id.iv_select_image)
        //已经设置过一次没有必要再设置一次
        if (mImgView!!.height == mWidth) return

        //已经获取过宽度 直接设置高度
        if (mWidth > 0) {
            val mHeight = mWidth * mScale
            //设置高度
            Helper_Common.setImageHeight(mImgView, mHeight.toInt())

        } else {

            helper.itemView.post(object : Runnable {
                override fun run() {

                    //先获取宽度
                    mWidth = mImgView.width

                    //设置成固定高度
                    val mHeight: Int = (mWidth * mScale).toInt()

                    //设置图片的高度
                    Helper_Common.setImageHeight(mImgView, mHeight)

                    //刷新视图
                    notifyDataSetChanged()
                }
            })

        }
    }


    val realList: ArrayList<String>?
        /**
         * 返回真实的地址图片地址
         */
        get() {
            // Keeps only non-blank compressPath values, so placeholders and uncompressed items are
            // skipped; the result is never null.
            val output = ArrayList<String>()

            for (i in mData) {
                if (i.compressPath != null && !i.compressPath.isBlank()) {
                    output.add(i.compressPath)
                }
            }

            return output
        }

    /**
     * 通过这个方法来计算是否还需要添加图片
     *
     * @param data
     */
    override fun setNewData(data: MutableList<LocalMedia>?) {
        // Recalculates so replacement data also ends with an add slot when there is room.
        super.setNewData(data)
        calculate()
    }

    /**
     * 这个方法是设置完新数据后,清除掉空的图片,添加新的
     */
    fun clearAndCalculate(data: List<LocalMedia>?) {
        //清除全部的空的数据
        for (i in (mData?.size ?: 0) - 1 downTo 0) {
            // Walks backward so removeAt does not shift indices not yet visited.
            val localMedia = mData!![i]
            if (localMedia!!.path == null) {
                mData!!.removeAt(i)
            }
        }

        if (data != null) {
            // New items go after the remaining real images, and calculate() then puts the
            // placeholder back at the end.
            mData!!.addAll(data)
        }

        //计算是否还需要添加装样式
        calculate()

    }


    /**
     * Replaces data without calculate(), so no placeholder is added.
     */
    fun superSetNewData(data: MutableList<LocalMedia>?) {
        super.setNewData(data)
    }

    /**
     * 通过数量来计算是否还需要添加item
     */
    fun calculate() {
        val size = mData.size
        // A full list (size == mSize) gets no add slot. If the last entry is already a placeholder
        // (empty path), nothing is appended, so repeated calls never stack placeholders.
        if (size != mSize) {
            if (size == 0) {
                mData.add(LocalMedia())
            } else {
                //获取到最后一个数据
                val localMedia = mData[mData.size - 1]
                val path = localMedia.path
                if (!path.isNullOrEmpty()) {
                    mData.add(LocalMedia())
                }
            }
        }
        // Refreshes on every call, even when nothing was appended.
        notifyDataSetChanged()
    }

    /**
     * 加载图片
     *
     * @param url
     * @param imageView
     * @param isCenter
     */
    fun simpleLoad(url: Any?, imageView: ImageView?, isCenter: Boolean) {

        // A null url paints the view white; an Int is loaded as a resource and a String as a path,
        // each with its own placeholder. Any other type leaves the view unchanged.
        if (url == null) {
            imageView?.setImageResource(R.color.white)
            return
        }
        if (url is Int) {
            Image_Util.loadImageRadius(url, imageView, isCenter, R.color.white, Image_Util.getErrorDrawable())
        } else if (url is String) {
            Image_Util.loadImageRadius(url, imageView, isCenter, R.mipmap.project_image, Image_Util.getErrorDrawable())
        }
    }

    /**
     * 定义一个三个基础的参数
     */
    interface ImageSelectCallback {
        fun ShowBottom(position: Int, tag: Int, imageAdapter: Adapter_Select_Image)
    }

}
