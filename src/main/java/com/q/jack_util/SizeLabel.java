/*
 * Turns a custom size tag met during Html.fromHtml into an absolute font size, applied to the text
 * between its opening and closing tags. The dp size given at construction is converted to pixels
 * through the display density, so BaseContext must be initialized first.
 */
package com.q.jack_util;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.q.jack_util.base.BaseContext;

import org.xml.sax.XMLReader;

public class SizeLabel implements Html.TagHandler{
    private int startIndex = 0;
    private int stopIndex = 0;
    private int size;

    public SizeLabel(int size){
        this.size = size;
    }


    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // opening:是否是标签开头
        if (tag.toLowerCase().equals("size")) {
            // 处理size 标签
            if (opening) {
                // The opening tag records where the sized text will begin; the closing tag uses
                // this offset as the span start.
                startIndex = output.length();
            } else {
                stopIndex = output.length();
                output.setSpan(new AbsoluteSizeSpan(dip2px(size)),startIndex,stopIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static int dip2px( float dpValue) {
        final float scale = BaseContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 14 dp at
        // density 3.0 gives 42.0 + 0.5 = 42.5, which becomes 42 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
