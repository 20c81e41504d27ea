/*
 * Activity started from a notification click that finishes as soon as its view is set up.
 */
package com.cy.decorate.umeng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jack.ma.decorate.R;
import com.q.jack_util.base.BaseActivity;

public class PushStartActivity extends BaseActivity {

    public static void Launch(Context context,UmengBean bean){
        Intent intent = new Intent(context,PushStartActivity.class);
        // NEW_TASK is needed because callers may pass a non-Activity context, such as the one
        // given to the push click handler.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // UmengBean is Serializable, so it travels as an extra under the key "bean".
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        finish();
    }

    @Override
    public void getData() {

    }

    private void toChoose() {
        UmengBean bean= (UmengBean) getIntent().getSerializableExtra("bean");
        if(bean==null){
            finish();
            return;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }
}
