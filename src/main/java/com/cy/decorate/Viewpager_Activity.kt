/*
 * Shows a one-time intro banner of five bundled images, but only while the stored flag under
 * KEY_VIEWPAGER_IS_FIRST is still false. initView reads that flag, fills the MZBannerView with
 * drawable ids and a holder creator, and reveals the FrameLayout that holds it. Each
 * BannerViewHolderStart loads its image id. The holder at position 4 sets the flag to true and
 * hands off to Welcome_Activity, so later launches skip the banner setup.
 */
package com.cy.decorate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.jack.ma.decorate.R
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BindLayout
import com.q.jack_util.image.Image_Util
import com.q.jack_util.weidgt.mzbanner.MZBannerView
import com.q.jack_util.weidgt.mzbanner.holder.MZHolderCreator
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder

@BindLayout(R.layout.activity_welcome)
class Viewpager_Activity : BaseActivity() {
    override fun getData() {
    }

    var mBanner: MZBannerView<Int>? = null
    override fun initView(savedInstanceState: Bundle?) {
        mBanner = findViewById(R.id.start_banner)

        Log.i("bug检测2", "第一处")
        // The default of false means a fresh install with no stored value shows the banner. Once
        // the last page is tapped, the flag becomes true, this block is skipped, and
        // fl_start_banner is left untouched.
        if (!MMKV_Util.getBoolean(Const.Key.KEY_VIEWPAGER_IS_FIRST, false)) {
            Log.i("bug检测2", "第1.1处")
            mBanner?.setIndicatorRes(
                com.q.jack_util.R.drawable.mzb_indicator_normal_3,
                com.q.jack_util.R.drawable.mzb_indicator_selected_3
            )
            // The list order is the page order, so start_banner4, the fifth id, lands at position
            // 4. That is the only position whose holder is wired to finish the intro.
            mBanner?.setPages(
                arrayListOf(
                    R.mipmap.start_banner1,
                    R.mipmap.start_banner2,
                    R.mipmap.start_banner3,
                    R.mipmap.caigoushang,
                    R.mipmap.start_banner4
                ),
                object : MZHolderCreator<MZViewHolder<Int>> {
                    // Each holder made here keeps the activity, so its click can start the next
                    // screen.
                    override fun createViewHolder(): BannerViewHolderStart {
                        return BannerViewHolderStart(this@Viewpager_Activity)
                    }
                })
            val fl_start_banner = findViewById<FrameLayout>(R.id.fl_start_banner)
            // The container is made visible only on the first-run path.
            fl_start_banner.visibility = View.VISIBLE
            Log.i("bug检测2", "第1.2处")
        }
    }

    /**
     * Loads one drawable id per page into the inflated banner_start view and turns the last page
     * into the exit from the intro.
     */
    class BannerViewHolderStart(activity: BaseActivity?) : MZViewHolder<Int> {
        private var mImageView: ImageView? = null
        private var mActivity: BaseActivity? = activity
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.banner_start, null)
            mImageView = view.findViewById(R.id.iv_banner_start)
            return view
        }

        /**
         * mImageView is set in createView, so onBind does nothing if it runs before createView has
         * been called on this holder.
         */
        override fun onBind(context: Context, position: Int, data: Int) {
            if (mImageView != null) {
                Image_Util.simpleLoad(data, mImageView!!, true)
                Log.i("bug检测2", "第1.2处")
                // Position 4 is the fifth and last page in the list passed to setPages.
                if (position == 4) {
                    mImageView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            Log.i("bug检测2", "第1.3处")
                            // The flag is stored before the next screen starts, so the banner is
                            // not set up again on a later launch.
                            MMKV_Util.setBoolean(Const.Key.KEY_VIEWPAGER_IS_FIRST, true)
                            Welcome_Activity.onStartActivity(false, mActivity, 0)

                            Log.i("bug检测2", "第1.4处")
                        }

                    })
                }
            }
        }
    }

    companion object {
        /**
         * If context is null, nothing is started.
         */
        fun Launch(context: BaseActivity?) {
            val intent = Intent(context ?: return, Viewpager_Activity::class.java)
            context?.startActivity(intent)
        }
    }
}
