/*
 * Shows the detail of one message. Launch puts the message id into an Intent extra, and getData
 * reads that id back to request the detail. On success it fills in the title and the text, and
 * shows the image only when the response carries a non-blank image string.
 */
package com.cy.decorate.module3_message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_MessageDetail
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BaseContext
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.t
import java.io.Serializable

@BindLayout(R.layout.activity_message_detail)
class Activity_Message_Detail : BaseActivity() {


    companion object {
        /**
         * The intent is built with BaseContext's context but started with the given context, so a
         * null context starts nothing. The id is passed as Serializable so it may be null, and
         * getIntExtra then falls back to 0.
         */
        fun Launch(context: Context?, integer: Int?) {
            val intent = Intent(BaseContext.getContext(), Activity_Message_Detail::class.java)
            intent.putExtra("ID", integer as Serializable?)
            context?.startActivity(intent)
        }
    }



    override fun initView(savedInstanceState: Bundle?) {
       // This is a fixed placeholder title, which the message's own title replaces once the detail
       // loads.
       settitleText("消息详情", "")
        setStateBarColorWhite(false)
    }

    override fun getData() {
        HttpUtil().setRequest(
            mContext,
            HttpMap.messageDetail(intent.getIntExtra("ID", 0)))
            .startActivityMap(object : HttpListener<Bean_MessageDetail>() {
                override fun on_StateSuccess(url: String?, bean: Bean_MessageDetail?) {
                    // If the bean or its data is null, nothing changes and the placeholder title
                    // stays.
                    bean?.data?.apply {
                        settitleText(title, "")
                        findViewById<TextView>(R.id.tv_message_d).t(content)
                        image?.apply {
                            // A null or blank image leaves the image view at the visibility set in
                            // the layout.
                            if (isNotBlank()) {
                                findViewById<ImageView>(R.id.iv_message_d).visibility = View.VISIBLE
                                Image_Util.simpleLoad(image, findViewById<ImageView>(R.id.iv_message_d), false)
                            }

                        }
                    }
                }
            })
    }

}
