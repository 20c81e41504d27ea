/*
 * Shows a title and four buttons in a dialog pinned to the bottom of the screen at full width. The
 * first three buttons report 1, 2 or 3 to the listener and then close the dialog. The fourth
 * button only closes it. The base class calls setData from onCreate after the layout is inflated,
 * so the views can be looked up there.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.view.Display
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.q.jack_util.R

class Dialog_Share(var dialogTitle: String,
                   context: Activity?,
                   var onPayListener:onShareListener) : Super_AlertDialog(
    R.style.Theme_Dialog_From_Bottom, R.layout.dialog_share,null,context
) {


    var display: Display? = null
    var mTvTitle: TextView?=null
    var mTvButton1: TextView?=null
    var mTvButton2: TextView?=null
    var mTvButton3: TextView?=null
    var mTvButton4: TextView?=null






    override fun setData(){

        // Full width (1f), wrap-content height (0f), bottom gravity. This replaces the 80% centred
        // window that the base onCreate sets just before it calls setData.
        setWindows(1f,0f,Gravity.BOTTOM)

        mTvTitle= findViewById(R.id.tv_title)
        mTvButton1= findViewById(R.id.tv_button_1)
        mTvButton2= findViewById(R.id.tv_button_2)
        mTvButton3= findViewById(R.id.tv_button_3)
        mTvButton4= findViewById(R.id.tv_button_4)

        mTvTitle?.text = dialogTitle
        mTvButton1?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The listener runs before dismiss, and the base dismiss waits a short delay
                // before it closes the window.
                onPayListener.click(1)
                dismiss()
            }
        })
        mTvButton2?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onPayListener.click(2)
                dismiss()
            }
        })
        mTvButton3?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onPayListener.click(3)
                dismiss()
            }
        })
        mTvButton4?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // This button closes the dialog without calling the listener.
                dismiss()
            }
        })
    }


    /**
     * Implementations receive only positions 1 to 3.
     */
    public interface onShareListener{
        fun click(position: Int)
    }
}
