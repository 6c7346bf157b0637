/*
 * Firmware download callbacks: start, integer progress, finish, or a failure message.
 */
package cn.ralravik.ota;

public interface OtaFileDownloadListener {

    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload();

    void onFail(String errorInfo);
}
