// Stand-in for NoHttp DownloadQueue: downloads through OkHttp on a background thread into folder/fileName
// (an existing file is kept and reported done unless isDeleteOld), answering on the main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DownloadQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<DownloadRequest> mRequests = new CopyOnWriteArrayList<>();

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        mRequests.add(request);
        // Each download gets its own thread with no limit, unlike NoHttp, whose download queue
        // runs a fixed number of threads.
        Thread t = new Thread(() -> {
            try {
                download(what, request, listener);
            } finally {
                mRequests.remove(request);
            }
        }, "NoHttp-download");
        t.setDaemon(true);
        t.start();
    }

    /** Cancels the downloads still running; each reports onCancel. */
    public void stop() {
        for (DownloadRequest r : mRequests) r.cancel();
    }

    private void download(int what, DownloadRequest request, DownloadListener listener) {
        try {
            String name = request.fileName;
            // The name comes only from the URL's last path segment, taken before any request;
            // NoHttp also reads Content-Disposition.
            if (name == null || name.isEmpty()) name = request.url.substring(request.url.lastIndexOf('/') + 1);
            File dir = new File(request.folder);
            File target = new File(dir, name);
            if (target.exists()) {
                if (!request.deleteOld) {
                    MAIN.post(() -> listener.onFinish(what, target.getAbsolutePath()));
                    return;
                }
                target.delete();
            }
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(request.url);
            if (request.method == RequestMethod.POST) b.post(RequestBody.create(null, new byte[0]));
            try (okhttp3.Response r = NoHttp.execute(b.build())) {
                ResponseBody body = r.body();
                if (!r.isSuccessful() || body == null) throw new IOException("HTTP " + r.code() + " " + request.url);
                Headers headers = new Headers();
                for (String n : r.headers().names()) for (String v : r.headers(n)) headers.add(n, v);
                long total = body.contentLength();
                // isResume is always false and rangeSize always 0 here; NoHttp can report a
                // resumed partial download.
                MAIN.post(() -> listener.onStart(what, false, 0, headers, total));
                File tmp = new File(dir, name + ".download");
                long start = System.currentTimeMillis(), count = 0;
                int last = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (request.canceled) break;
                        out.write(buf, 0, n);
                        count += n;
                        int progress = total > 0 ? (int) (count * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            long c = count, speed = count * 1000 / Math.max(1, System.currentTimeMillis() - start);
                            MAIN.post(() -> listener.onProgress(what, progress, c, speed));
                        }
                    }
                }
                if (request.canceled) {
                    tmp.delete();
                    MAIN.post(() -> listener.onCancel(what));
                    return;
                }
                if (!tmp.renameTo(target)) throw new IOException("cannot write " + target);
                MAIN.post(() -> listener.onFinish(what, target.getAbsolutePath()));
            }
        } catch (Exception e) {
            Exception error = NoHttp.error(e);
            MAIN.post(() -> listener.onDownloadError(what, error));
        }
    }
}
