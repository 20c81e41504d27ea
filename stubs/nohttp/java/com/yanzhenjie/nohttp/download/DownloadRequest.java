// Stand-in for NoHttp DownloadRequest: where a file comes from and where it goes (no resuming of partial files).
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest {
    final String url, folder, fileName;
    final RequestMethod method;
    final boolean deleteOld;
    volatile boolean canceled;

    /**
     * isRange is ignored; NoHttp uses it to resume a partial file.
     */
    public DownloadRequest(String url, RequestMethod requestMethod, String fileFolder, String filename,
                           boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = requestMethod;
        this.folder = fileFolder;
        this.fileName = filename;
        this.deleteOld = isDeleteOld;
    }

    public void cancel() {
        canceled = true;
    }
}
