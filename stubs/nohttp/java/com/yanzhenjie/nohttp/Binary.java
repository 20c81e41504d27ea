// Stand-in for NoHttp Binary: a file part of a multipart request.
package com.yanzhenjie.nohttp;

import java.io.File;

public interface Binary {
    File getFile();
}
