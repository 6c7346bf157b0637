/*
 * Download result callback: the finished File, or the failure Throwable.
 */
package cn.ralravik.listener;

import java.io.File;

public interface OnDownLoadListener {

    void onSuccess(File file);

    void onError(Throwable throwable, boolean isOnCallback);
}
