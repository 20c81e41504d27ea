/*
 * Helpers that show or hide the soft keyboard through InputMethodManager for an activity, an
 * EditText, a dialog or a popup's view. Hiding always needs a window token, taken from whichever
 * view currently has focus or from the view passed in. The variants differ in how they guard
 * against a missing focus, token or service: some return quietly, one catches
 * NullPointerException, and closeInPopUpWindow has no guard at all.
 */
package com.q.jack_util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @Describe 关闭输入键盘
 */
public class KeyBoradUtil {
    public static void closeKey(Activity activity) {
        try {
            // Without a focused view there is no window token to hide from, so it does nothing.
            // Only NullPointerException is caught, for example from a null activity or a missing
            // service.
            if (activity.getCurrentFocus() == null) {
                return;
            } else {
                IBinder mIBinder = activity.getCurrentFocus().getWindowToken();

                InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmethodmanager.hideSoftInputFromWindow(mIBinder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (NullPointerException pointerException) {
            pointerException.printStackTrace();
        }
    }
    /**
     * 弹出软键盘
     * */
    public static void showSoftInput(EditText editText) {
        // requestFocus fails on a view that is not focusable in touch mode, so both flags are set
        // first. Flag 0 asks for an ordinary, non-forced show.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * 隐藏软键盘
     * use 一般用在activity中
     * */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // A throwaway view replaces a missing focus so getWindowToken can still be called
            // without a null check.
            view = new View(activity);
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 在dialog 中切换软键盘的隐藏
     **/
    public static void closeInDialog(Context context, Dialog dialog) {
        // All three checks must pass, and otherwise the call is a no-op. The context is used only
        // to reach the input method service.
        if (dialog != null && dialog.getCurrentFocus() != null && dialog.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputmethodmanager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmethodmanager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 隐藏软件盘 在PopupWindow 中
     * */
    public static void closeInPopUpWindow(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0, unlike HIDE_NOT_ALWAYS in the other helpers, hides the keyboard even if it was
        // shown in forced mode.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
