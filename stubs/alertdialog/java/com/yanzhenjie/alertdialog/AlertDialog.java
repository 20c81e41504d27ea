// Stand-in for yanzhenjie AlertDialog 1.x: the builder calls handed to androidx.appcompat's AlertDialog.
package com.yanzhenjie.alertdialog;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertDialog {
    private AlertDialog() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final androidx.appcompat.app.AlertDialog.Builder mBuilder;

        Builder(Context context) {
            mBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) { mBuilder.setTitle(title); return this; }
        public Builder setTitle(int titleId) { mBuilder.setTitle(titleId); return this; }
        public Builder setMessage(CharSequence message) { mBuilder.setMessage(message); return this; }
        public Builder setMessage(int messageId) { mBuilder.setMessage(messageId); return this; }
        public Builder setCancelable(boolean cancelable) { mBuilder.setCancelable(cancelable); return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(textId, listener);
            return this;
        }

        public androidx.appcompat.app.AlertDialog show() {
            return mBuilder.show();
        }
    }
}
