// Stand-in for an outside slide-verification service (its captcha SDK and server can't be had here): a local slider
// that passes when dragged to the end and hands on a token of its own.
package com.q.common_code.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.q.common_code.util.Md5Util;
import com.q.jack_util.base.BaseActivity;

import java.util.UUID;

/**
 * 滑动验证弹窗：滑块拖到最右边即通过，回调本次验证的 token（随后用于发送短信验证码），并关闭弹窗
 */
public class VaptchatDialog extends DialogFragment {

    /**
     * Receives the token once, when the slider reaches its end.
     */
    public interface CallBackResult {
        void onCallBackResult(String result);
    }

    /**
     * Set only by newInstance and not saved in arguments, so a dialog the system recreates has
     * none; the null check before the callback covers that.
     */
    private CallBackResult mCallBack;

    //activity: 调用方所在页面，弹窗由其 FragmentManager 显示
    public static VaptchatDialog newInstance(BaseActivity activity, CallBackResult callBackResult) {
        VaptchatDialog dialog = new VaptchatDialog();
        dialog.mCallBack = callBackResult;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 20 dp converted to pixels: at density 3.0 this gives 60 px, used for all four sides and
        // the slider's top gap.
        int padding = (int) (20 * inflater.getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(inflater.getContext());
        title.setText("请按住滑块，拖动到最右边");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        SeekBar seekBar = new SeekBar(inflater.getContext());
        // Progress runs 0 to 100, and only the full 100 counts as a pass.
        seekBar.setMax(100);
        seekBar.setPadding(0, padding, 0, 0);
        // Pass and reset are split between two events: reaching max while moving passes, releasing
        // short of max resets.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                //拖到最右边：验证通过
                if (progress >= bar.getMax()) {
                    // Disabled first so further drag events can't fire the callback a second time
                    // before the dialog goes away.
                    bar.setEnabled(false);
                    dismiss();
                    // Each pass yields a new token, hashed by Md5Util from a fresh random UUID.
                    // The dialog is already dismissed when the callback runs.
                    if (mCallBack != null) mCallBack.onCallBackResult(Md5Util.md5(UUID.randomUUID().toString()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                //未拖到底：滑块回到起点
                if (bar.getProgress() < bar.getMax()) {
                    // Releasing at, say, 97 snaps back to 0 and swaps the title for the retry
                    // message. A release at 100 never gets here because the slider is already
                    // disabled.
                    bar.setProgress(0);
                    title.setText("验证未通过，请重新拖动滑块");
                }
            }
        });
        // MATCH_PARENT width makes the slider span the padded dialog width.
        root.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
