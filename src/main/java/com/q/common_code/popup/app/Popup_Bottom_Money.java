/*
 * Presents a bottom sheet that asks for a name and a phone number, then sends both, with the id
 * given at construction, as a request built by HttpMap.ToMake. The OK handler checks the two
 * fields, closes the keyboard and fires the request. On success it hides input on the owning
 * fragment, dismisses the sheet and shows a three-second toast popup. The card slides up from
 * below while the backdrop fades in, and tapping the backdrop dismisses without sending anything.
 */
package com.q.common_code.popup.app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.q.common_code.R;
import com.q.common_code.R2;
import com.q.common_code.constant.HttpMap;
import com.q.common_code.entity.BaseBean;
import com.q.common_code.popup.system.Popup_Toast;
import com.q.jack_util.KeyBoradUtil;
import com.q.jack_util.ToastUtil;
import com.q.jack_util.base.BaseFragment;
import com.q.jack_util.http.HttpUtil;
import com.q.jack_util.http.listener.HttpListener;
import com.q.jack_util.weidgt.ClearEditText;
import com.q.jack_util.weidgt.MyButton;

import org.jetbrains.annotations.Nullable;

import razerdp.basepopup.BasePopupWindow;

public class Popup_Bottom_Money extends BasePopupWindow {

    /**
     * The owning fragment is used only in the success branch, where hideInput is called on it.
     */
    BaseFragment mFragment;
    Activity mActivity;
    @BindView(R2.id.et_name)
    ClearEditText mEt2buttonTitle;
    @BindView(R2.id.et_phone)
    ClearEditText mEt2buttonText;
    @BindView(R2.id.bt_ok)
    MyButton mBtOk;
    @BindView(R2.id.popup_anima)
    CardView mPopupAnima;
    @BindView(R2.id.ll_pop_bg)
    View bgView;
    private View mView;
    /**
     * Passed unchanged as the third argument of HttpMap.ToMake.
     */
    private String mId;

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popup_bottom_money);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected View onCreateAnimateView() {
        return mPopupAnima;
    }


    public Popup_Bottom_Money(BaseFragment mFragment, Activity context, String id) {
        super(context);
        this.mFragment = mFragment;
        this.mActivity = context;
        mId = id;
        // A transparent window background leaves all dimming to bgView and its alpha animation.
        // setAdjustInputMethod lets the popup respond to the soft keyboard while the fields are
        // being edited.
        setBackgroundColor(0);
        setPopupWindowFullScreen(false);
        setAdjustInputMethod(true);

        // The field names are crossed with their ids: mEt2buttonTitle holds et_name and
        // mEt2buttonText holds et_phone, so phone is read from the second and name from the first.
        mBtOk.setOnClickListener(v -> {
            String phone = mEt2buttonText.getText().toString();
            String name = mEt2buttonTitle.getText().toString();
            if (name.length() == 0) {
                ToastUtil.Short("请输入您的称呼");
                return;
            }
            // Only a lower bound is checked. A 10-character entry is rejected, while any entry of
            // 11 or more characters passes, whether or not it is all digits.
            if (phone.length() < 11) {
                ToastUtil.Short("请输入11位数手机号");
                return;
            }
            KeyBoradUtil.closeInPopUpWindow(getContext(), v);
            // Only on_StateSuccess is overridden here, so the sheet is dismissed only in that
            // branch. Any other outcome is left to HttpListener's defaults.
            new HttpUtil().setRequest(getContext(), HttpMap.INSTANCE.ToMake(phone, name, mId))
                    .startActivityMap(new HttpListener<BaseBean>() {
                        @Override
                        public void on_StateSuccess(@Nullable String string, @Nullable BaseBean t) {
                            KeyBoradUtil.closeKey(mActivity);
                            mFragment.hideInput();
                            // dismiss starts the exit animation, and the confirmation popup is
                            // then built from this popup's context.
                            Popup_Bottom_Money.this.dismiss();
                            new Popup_Toast(Popup_Bottom_Money.this.getContext(), "预约成功").show3seconds(true);
                        }
                    });
        });
        bgView.setOnClickListener(v -> dismiss());
    }


    @Override
    public Animator onCreateShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The card slides up 950 px to its resting place in 400 ms while the backdrop's alpha
        // rises from 0.2 to 1 over 500 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "translationY", 950f, 0f).setDuration(400),
                ObjectAnimator.ofFloat(bgView, "alpha", 0.2f, 1f).setDuration(500));
        return set;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The 300 ms set duration replaces both child durations, so the backdrop fades in 300 ms
        // rather than 350 while the card drops 850 px.
        set.setDuration(300);
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "translationY", 0f, 850f).setDuration(300),
                ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f).setDuration(350)
        );
        return set;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        KeyBoradUtil.closeKey(getContext());
    }
}
