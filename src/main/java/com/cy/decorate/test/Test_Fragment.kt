/*
 * Test page that, once its view is set up, forwards to the fragment held in
 * MyApplication.testFragemt, or shows a toast when none is set.
 */
package com.cy.decorate.test

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import com.cy.decorate.MyApplication
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout

@BindLayout(R.layout.fragment_test)
class Test_Fragment: BaseFragment() {
    override fun initView(mBundle: Bundle) {
        settitleText("测试","")
        if (MyApplication.testFragemt!=null){
            start(MyApplication.testFragemt)
        }else{
        toastShort("跳转页面为空")
        }
    }

    override fun getData() {
        var b = Button(mActivity)
        (mView as ViewGroup).addView(b)
        b.text = "点我试试"
        b.setOnClickListener {

        }
    }

    companion object {
        fun newInstance(): Test_Fragment {
            val fragment = Test_Fragment()
            // Arguments are always set to an empty Bundle, never left null.
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
