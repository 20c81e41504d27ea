/*
 * Receives the outcome of push registration: success stores the device token in Const, and failure
 * clears the push flag, which then blocks notification display and alias binding.
 */
package com.cy.decorate.umeng;

import com.blankj.ALog;
import com.q.jack_util.Const;
import com.umeng.message.IUmengRegisterCallback;

public class MyUmengRegCallBack implements IUmengRegisterCallback {
    @Override
    public void onSuccess(String deviceToken) {
        Const.INSTANCE.setMUmengToken(deviceToken);
        ALog.d("友盟deviceToken成功:"+deviceToken);
    }

    @Override
    public void onFailure(String s, String s1) {
        Const.INSTANCE.setPush(false);
        ALog.d("友盟deviceToken失败:"+s+":"+s1);
    }
}
