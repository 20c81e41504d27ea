/*
 * Writes a bitmap as a full-quality JPEG into the app's download folder, then asks the media
 * scanner to index the file so gallery apps can list it.
 */
package com.cy.decorate.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.q.jack_util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到下载目录,并通知相册扫描
 */
public class DonwloadSaveImg {
    public static void saveFile(Context context, Bitmap bm) throws IOException {
        if (bm == null) throw new IOException("图片为空");
        File dir = new File(StorageUtil.DOWNLOAD_DIR);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("无法创建目录");
        // A millisecond timestamp names each file, so earlier saves are not overwritten unless two
        // happen in the same millisecond.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
