// Stand-in for CheckVersionLib's DownloadBuilder: executeMission shows the update dialog (title, text; 确认 starts
// the download, 取消 calls the force-update listener when one is set) and downloads the url with OkHttp on a
// background thread into downloadAPKPath, reporting progress, success and failure on the main thread.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UIData ui;
    private String downloadAPKPath;
    private Integer newestVersionCode;
    private boolean forceRedownload;
    private APKDownloadListener apkDownloadListener;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(UIData ui) { this.ui = ui; }

    public String getDownloadAPKPath() { return downloadAPKPath; }
    public void setDownloadAPKPath(String path) { downloadAPKPath = path; }
    public Integer getNewestVersionCode() { return newestVersionCode; }
    public void setNewestVersionCode(Integer code) { newestVersionCode = code; }
    public boolean isForceRedownload() { return forceRedownload; }
    public void setForceRedownload(boolean force) { forceRedownload = force; }
    public APKDownloadListener getApkDownloadListener() { return apkDownloadListener; }
    public void setApkDownloadListener(APKDownloadListener l) { apkDownloadListener = l; }
    public ForceUpdateListener getForceUpdateListener() { return forceUpdateListener; }
    public void setForceUpdateListener(ForceUpdateListener l) { forceUpdateListener = l; }

    public void executeMission(Context context) {
        if (context == null) return;
        final ForceUpdateListener force = forceUpdateListener;
        // A plain AlertDialog is all that is shown here, and no progress dialog or notification
        // appears during the download, unlike CheckVersionLib's own update and downloading
        // screens.
        new AlertDialog.Builder(context).setTitle(ui.getTitle()).setMessage(ui.getContent()).setCancelable(force == null)
                .setPositiveButton("确认", (d, w) -> download(context))
                .setNegativeButton("取消", (d, w) -> { if (force != null) force.onShouldForceUpdate(); })
                .show();
    }

    private void download(Context context) {
        final File dir = new File(downloadAPKPath != null ? downloadAPKPath : context.getCacheDir().getPath());
        final File apk = new File(dir, context.getPackageName() + "_" + (newestVersionCode == null ? 0 : newestVersionCode) + ".apk");
        if (apk.exists() && !forceRedownload) {
            end(null, apk);
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(ui.getDownloadUrl()).build();
        } catch (RuntimeException e) {
            end(null, null);
            return;
        }
        dir.mkdirs();
        Call call = CLIENT.newCall(request);
        AllenVersionChecker.getInstance().addMission(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) { end(c, null); }

            @Override
            public void onResponse(Call c, Response r) {
                File part = new File(dir, apk.getName() + ".part");
                try (ResponseBody body = r.body()) {
                    if (!r.isSuccessful() || body == null) throw new IOException("HTTP " + r.code());
                    long total = body.contentLength(), done = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != last && apkDownloadListener != null) main.post(() -> apkDownloadListener.onDownloading(percent));
                            last = percent;
                        }
                    }
                    apk.delete();
                    if (!part.renameTo(apk)) throw new IOException("cannot write " + apk);
                    end(c, apk);
                } catch (IOException e) {
                    part.delete();
                    end(c, null);
                }
            }
        });
    }

    /** Reports the end of a download on the main thread (nothing for a cancelled one). */
    private void end(Call call, File apk) {
        if (call != null) {
            AllenVersionChecker.getInstance().removeMission(call);
            if (call.isCanceled()) return;
        }
        main.post(() -> {
            if (apkDownloadListener == null) return;
            // Here success only reaches the listener, while CheckVersionLib itself goes on to
            // start installing the downloaded APK.
            if (apk != null) apkDownloadListener.onDownloadSuccess(apk);
            else apkDownloadListener.onDownloadFail();
        });
    }
}
