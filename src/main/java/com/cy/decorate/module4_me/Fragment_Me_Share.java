/*
 * Shows a QR code built from a URL passed in through the arguments, and saves a screenshot of the
 * QR area on a long press. newInstance stores the URL in the arguments, initView reads it into
 * mUrl, and getData uses it. getData draws the QR code after layout and installs the long-press
 * handler that hides the save button, captures mSSSSS and writes the image to storage.
 */
package com.cy.decorate.module4_me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cy.decorate.helper.DonwloadSaveImg;
import com.cy.decorate.helper.QRCode;
import com.cy.decorate.helper.Screen_View_Helper;
import com.jack.ma.decorate.R;
import com.q.jack_util.base.BaseFragment;
import com.q.jack_util.base.BindLayout;

import java.io.IOException;

/**
 * Shows an invitation QR code; a long press on the save button stores a screenshot of it.
 */
@BindLayout(R.layout.fragment_me_share2)
public class Fragment_Me_Share extends BaseFragment {
    @BindView(R.id.ll_qr)
    ImageView mLlQr;
    @BindView(R.id.ll_screen)
    LinearLayout mSSSSS;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    /**
     * Starts as an empty string, then is replaced in initView; getData's posted task reads it
     * later, so it must hold the URL by then.
     */
    String mUrl = "";

    /**
     * Stores url under the key "url", which initView reads back.
     */
    public static Fragment_Me_Share newInstance(String url) {
        Fragment_Me_Share fragment_me_share = new Fragment_Me_Share();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment_me_share.setArguments(bundle);
        return fragment_me_share;
    }

    @Override
    public void initView(Bundle bundle) {
        getMView().setBackgroundResource(com.q.jack_util.R.color.share_bg);
        settitleText("邀请二维码", "");
        // If the bundle has no "url" key, getString returns null and mUrl becomes null.
        mUrl = bundle.getString("url");
    }

    @Override
    public void getData() {
        Fragment_Me_Share mThis = this;
        // post defers the work until after layout, so getHeight returns the measured height rather
        // than 0.
        mLlQr.post(() -> {
            ViewGroup.LayoutParams params = mThis.mLlQr.getLayoutParams();
            // Pins the height to its measured value so that setting the bitmap cannot resize the
            // view.
            params.height = mThis.mLlQr.getHeight();
            mThis.mLlQr.setLayoutParams(params);
            Bitmap mBitmap = BitmapFactory.decodeResource(_mActivity.getResources(), R.mipmap.logo108);
            Bitmap qrCodeBitmapWithLogo = QRCode.createQRCodeWithLogo5(mUrl, 500, mBitmap);
            mThis.mLlQr.setImageBitmap(qrCodeBitmapWithLogo);
        });
        // Only a long press saves; returning true consumes the event, so it does not also count as
        // a normal click.
        mTvSave.setOnLongClickListener(view -> {
            // hide the save button so it does not appear in the screenshot
            mThis.mTvSave.setVisibility(View.GONE);
            // Captures the whole mSSSSS container, which includes the QR image, while the save
            // button is hidden.
            Bitmap bm = Screen_View_Helper.getViewScreen(mThis.mSSSSS, false, 720.0F, false, 0, false);
            try {
                DonwloadSaveImg.saveFile(_mActivity, bm);
                toastLong("保存成功");
            } catch (IOException e) {
                // On an IOException the message is shown to the user, and the code falls through
                // to restore the button.
                toastLong("保存失败" + e.getMessage());
                e.printStackTrace();
            }
            mThis.mTvSave.setVisibility(View.VISIBLE);
            return true;
        });
    }

}
