// Stand-in for NoHttp FileBinary.
package com.yanzhenjie.nohttp;

import java.io.File;

public class FileBinary implements Binary {
    private final File mFile;

    public FileBinary(File file) {
        mFile = file;
    }

    @Override
    public File getFile() {
        return mFile;
    }
}
