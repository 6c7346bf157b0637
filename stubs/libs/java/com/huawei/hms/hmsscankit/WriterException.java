// Stand-in for the HMS scan kit (com.huawei.hms.hmsscankit), which no registry serves: the error of
// ScanUtil.buildBitmap.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(Throwable cause) {
        super(cause);
    }
}
