/*
 * Holds Android UI and conversion helpers, plus one countdown that keeps state between calls. The
 * instance method folds a TextView's text once layout has given the view a width. The companion
 * functions open an image preview, convert dp and strings to numbers, build colored HTML text,
 * open the dialer, read screen and navigation-bar sizes, and copy an asset to a file. The
 * countdown keeps its subscription, remaining seconds, target view and fragment in companion
 * fields. startTimeDown must run first; after that, setTimeView can point the running countdown at
 * a new view and fragment.
 */
package com.q.jack_util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import cc.shinichi.library.ImagePreview

import com.blankj.ALog
import com.q.jack_util.base.BaseContext
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.kotlin.toast_Short

import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Only toggleEllipsize needs an instance; every other helper lives in the companion.
 */
class Helper_Common {
    /**
     * 折叠或展开文字，折叠时在末尾追加带颜色的 endText
     */
    fun toggleEllipsize(context:Context,
            textView: TextView, minLines: Int,
                        originText: String, endText: String,
                        endColorID: Int, isExpand: Boolean
    ) {
        // Empty or null text returns before any listener is registered, so the view keeps its
        // current text.
        if (TextUtils.isEmpty(originText)) {
            return
        }
        // The work waits for a layout pass because textView.width is zero until the view is
        // measured. The listener removes itself at the end, so it runs only once per call.
        textView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (isExpand) {
                        textView.text = originText
                    } else {
                        val paddingLeft = textView.paddingLeft
                        val paddingRight = textView.paddingRight
                        val paint = textView.paint
                        // Space for endText is estimated as one textSize per character; for
                        // example, 14px text with a 4-character endText reserves 56px.
                        val targetWidth = textView.textSize * endText.length
                        // The available width is one line's content width times minLines, minus
                        // that reserve. For example, a 300px view with 10px padding on each side
                        // and minLines 2 gives 280 * 2 - 56 = 504px.
                        val width =
                                (textView.width - paddingLeft - paddingRight) * minLines - targetWidth
                        // ellipsize measures originText as one line of that total width and cuts
                        // it at the end with an ellipsis when it does not fit.
                        val ellipsizeStr = TextUtils.ellipsize(
                            originText, paint, width, TextUtils.TruncateAt.END
                        )
                        // A shorter result means the text was cut, so endText is appended and
                        // colored; otherwise the full text fits and is shown unchanged.
                        if (ellipsizeStr.length < originText.length) {
                            val builder = StringBuilder()
                            builder.append(ellipsizeStr.toString()).append(endText)
                            val colorStr = SpannableStringBuilder(builder.toString())
                            // The span covers exactly the last endText.length characters, so only
                            // the appended endText takes the color.
                            colorStr.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        endColorID
                                    )
                                ), builder.length - endText.length,
                                builder.length,
                                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            textView.text = colorStr
                        } else {
                            textView.text = originText
                        }
                    }
                    // removeOnGlobalLayoutListener exists from API 16 on; older releases only have
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        textView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            })
    }



    companion object {
        /**
         * Subscription of the running countdown; it is disposed before a new countdown starts and
         * when the count reaches zero.
         */
        private var mdesp: Disposable? = null
        /**
         * Seconds left in the countdown; it is set to 60 when a countdown starts and again when
         * one ends.
         */
        @Volatile
        private var time = 60
        /**
         * Every tick reads this view and fragment rather than the original arguments, so they can
         * be replaced while a countdown runs.
         */
        private var mTimeView: TextView? = null
        private var mTimeFragment: BaseFragment? = null

        /**
         * A null list does nothing. The preview starts at layoutPosition and can be closed by
         * dragging but not by clicking.
         */
        fun toLookBigPhoto(activity: Activity, mPhotos: ArrayList<String>?, layoutPosition: Int) {
            mPhotos?.let {
                ImagePreview
                    .getInstance()
                    .setContext(activity)
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(layoutPosition)
                    .setImageList(mPhotos)
                    .setEnableClickClose(false) // false禁用点击关闭
                    .setEnableDragClose(true) // false禁用拖拽关闭
                    .start()
            }
        }


        /**
         * 转换成px
         */
        fun dp2px(dpValue: Float): Int {
            val resources = BaseContext.getContext().resources
            val scale = resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at
            // density 2.75 gives 27.5 + 0.5, which becomes 28.
            return (dpValue * scale + 0.5f).toInt()
        }


        /**
         * 获取与今天相隔若干天的日期
         */
        fun getOldDate(past: Int): String {
            val format = SimpleDateFormat("yyyy-MM-dd")
            val calendar = Calendar.getInstance()
            val today = Date()
            calendar.time = today
            // Adding past to the day field lets Calendar roll across month and year boundaries, so
            // a negative past from early in a month gives a day in the previous month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + past)
            var today_Date: Date? = null
            try {
                // Formatting and then parsing drops the time of day, leaving only the date that is
                // formatted on return.
                today_Date = format.parse(format.format(calendar.time))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return format.format(today_Date)
        }

        fun setHtmlColor(
            frontText: String?,
            text: String?, backtext: String?,
            color: String
        ): Spanned {
            var text = text
            // The color is inserted as written, so it must be a value the font tag accepts, such
            // as a hex color. A null argument becomes the literal text null through the string
            // template.
            text = "<font color='$color'>$text</font>"
            return Html.fromHtml("$frontText$text$backtext")
        }

        fun setHtmlColorAndSize(
            frontText: String?,
            text: String?,
            backtext: String?,
            color: String,
            size: Int
        ): Spanned {
            @Suppress("NAME_SHADOWING") var text = text
            // The inner size tag is not one Html.fromHtml knows, so it is passed to the tag
            // handler given as the third argument, here a SizeLabel built from the same size.
            text = "<font color='$color' size='${size}px'><size>$text</size></font>"
            val sizeLabel = SizeLabel(size)
            return Html.fromHtml("$frontText$text$backtext", null, sizeLabel)
        }


        fun callPhone(activity: Activity, phoneNum: String?) {
            // A null or blank number only shows a toast and never reaches the dialer.
            if (null == phoneNum || (phoneNum.isBlank())) {
                toast_Short("电话号码为空")
                return
            }

            try {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. A device without a dialer throws ActivityNotFoundException, which is
                // turned into a toast.
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$phoneNum")
                intent.data = data
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                toast_Short("您的手机无拨号程序")
            }

        }

        /**
         * 验证码倒计时，每秒刷新按钮的文字、颜色和背景
         */
        fun startTimeDown(
            tv: TextView?, fragment: BaseFragment?,
            normalTextColor: Int, downTetxColor: Int, normalBg: Int, downBg: Int
        ) {
            // Nothing starts unless the fragment exists and is not destroyed. Any earlier
            // countdown is disposed first, so only one timer updates the shared fields.
            if (fragment != null && !fragment.isDestory) {
                mTimeFragment = fragment
                mdesp?.dispose()
                mTimeView = tv
                time = 60
                // RxTimerUtil.interval is called with 1000 and the callback below; each doNext
                // call counts as one tick.
                mdesp =
                        RxTimerUtil.interval(1000, object : RxTimerUtil.IRxNext {
                            override fun doNext(number: Long) {
                                var mTimeFragment1 = mTimeFragment
                                // A tick with a destroyed fragment or no view changes nothing, and
                                // time is not decremented.
                                if (mTimeFragment1 != null && !mTimeFragment1!!.isDestory && mTimeView != null) {
                                    mTimeView!!.setEnabled(false)
                                    if (mTimeView != null) {
                                        mTimeView!!.setTextColor(
                                            ContextCompat.getColor(mTimeView!!.getContext(), downTetxColor)
                                        )
                                    }
                                    // A zero resource id keeps the current background.
                                    if (downBg != 0) {
                                        mTimeView!!.setBackgroundResource(downBg)
                                    }
                                    // The label shows the value before it is decremented, so the
                                    // first tick shows 60 and the last shows 1.
                                    mTimeView!!.setText("　" + time + "秒　")
                                    time -= 1
                                    // At zero the button is restored to its label, enabled state,
                                    // normal color and, if normalBg is nonzero, its normal
                                    // background. The subscription is then disposed.
                                    if (time == 0) {
                                        time = 60
                                        mTimeView!!.setText("获取验证码")
                                        mTimeView!!.setEnabled(true)
                                        if (mTimeView != null) {
                                            mTimeView!!.setTextColor(
                                                ContextCompat.getColor(mTimeFragment?.getContext()!!, normalTextColor)
                                            )
                                        }
                                        if (normalBg != 0) {
                                            mTimeView!!.setBackgroundResource(normalBg)
                                        }
                                        mdesp?.dispose()
                                    }
                                }
                            }
                        })
            }
        }

        /**
         * Rebinds the countdown to a new view and fragment, for example after the fragment is
         * recreated. It does nothing if startTimeDown has never created a subscription.
         */
        fun setTimeView(view: TextView, fragment: BaseFragment) {
            if (mdesp != null) {
                mTimeFragment = fragment
                mTimeView = view
            }
        }
        /**
         * 设置控件的高度
         */
        fun setImageHeight(view: View, height: Int) {
            // This edits the view's existing layout params, so the view must already have them.
            // Assigning them back makes the view request a new layout.
            val layoutParams = view.layoutParams
            layoutParams.height = height
            view.layoutParams = layoutParams
        }

        /**
         * 設置圖片的大小
         */
        fun setImageHeight(view: View, width: Int, height: Int) {
            // Same as the overload above, but sets both width and height in one layout update.
            val layoutParams = view.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            view.layoutParams = layoutParams
        }


        /**
         * 获取屏幕尺寸高度
         */
        fun getScreenHeight(context: Context?): Int {
            // 获取手机屏幕的分辨率

            if (null == context) {
                // A null context yields 0 instead of a size.
                return 0
            }
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            ALog.d("屏幕高度" + displayMetrics.heightPixels)
            return displayMetrics.heightPixels
        }

        /**
         * 获取屏幕尺寸宽度
         */
        fun getScreenWidth(context: Context): Int {
            // 获取手机屏幕的分辨率
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            ALog.d("屏幕宽度" + displayMetrics.widthPixels)
            return displayMetrics.widthPixels
        }


        fun getNavigationBarHeight(activity: Activity?): Int {
            val resources = activity?.resources
            // The height is looked up as a system dimension resource by name. A null activity
            // leaves resources null, which gives 0.
            val resourceId = resources?.getIdentifier("navigation_bar_height", "dimen", "android")
            //获取NavigationBar的高度
            val height = resources?.getDimensionPixelSize(resourceId ?: 0) ?: 0
            ALog.d("底部导航栏高度${height}")
            return resources?.getDimensionPixelSize(resourceId ?: 0) ?: 0
        }

        fun checkDeviceHasNavigationBar(context: Context): Boolean {
            var hasNavigationBar: Boolean
            val resources = context.resources
            // The result starts from the system config_showNavigationBar boolean. An id of 0 means
            // the resource is missing and counts as no bar.
            val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            hasNavigationBar = id > 0 && resources.getBoolean(id)
            // 通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
            try {
                // SystemProperties is reached through reflection. A qemu.hw.mainkeys value of "1"
                // forces false and "0" forces true; any other value keeps the resource result. Any
                // exception is logged and ignored.
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val m = systemPropertiesClass.getMethod("get", String::class.java)
                val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                if ("1" == navBarOverride) {
                    hasNavigationBar = false
                } else if ("0" == navBarOverride) {
                    hasNavigationBar = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return hasNavigationBar

        }
        fun string2Int(str: String?): Int {
            // Parsing goes through string2Double, so decimal text is accepted and truncated toward
            // zero: "3.9" gives 3, "-3.9" gives -3, and empty or non-numeric text gives 0.
            return string2Double(str).toInt()
        }

        fun string2Long(str: String?): Long {
            // Empty, null or non-numeric text, and numbers outside the Long range, all give 0
            // instead of throwing.
            if (TextUtils.isEmpty(str)) {
                return 0
            }
            try {
                return java.lang.Long.parseLong(str)
            } catch (e: Exception) {
                return 0
            }

        }

        fun string2Double(str: String?): Double {
            // Empty, null or unparseable text gives 0.0 instead of throwing.
            if (TextUtils.isEmpty(str)) {
                return 0.0
            }
            try {
                return java.lang.Double.parseDouble(str)
            } catch (e: Exception) {
                return 0.0
            }

        }
        fun getLogoFile(activity: Activity): File? {
            // An existing file in the download directory is returned as is. Otherwise the asset is
            // copied there, and the result is null if the copy fails.
            val logoFile = File(StorageUtil.DOWNLOAD_DIR + "techear_1024.png")
            return if (!logoFile.exists()) {
                assets2File(activity, "techear_logo.jpg", logoFile)
            } else logoFile

        }

        fun assets2File(activity: Activity, name: String, file: File): File? {
            var myInput: InputStream? = null
            var myOutput: FileOutputStream? = null
            try {
                myInput = activity.assets.open(name)
                // The copy moves 2048-byte chunks until read returns -1 at the end of the stream.
                val bytes = ByteArray(2048)
                var length = myInput!!.read(bytes)

                myOutput = FileOutputStream(file)
                while (length > -1) {
                    myOutput.write(bytes, 0, length)
                    length = myInput.read(bytes)
                }
                // Closing before the return makes the file complete when it is handed back to the
                // caller.
                try {
                    myOutput.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                return file
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } finally {
                try {
                    myOutput?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Int overload that passes the value on to the Float conversion.
         */
        fun dp2px(dp: Int) {
            dp2px(dp.toFloat())
        }
    }
}
