/*
 * Downloads a URL into a local file using one shared OkHttp client, and blocks the caller until
 * the transfer ends. It creates the parent folders first, then streams the response body into the
 * file. The listener gets onError for any I/O failure or non-success HTTP status, and onSuccess
 * with the written file otherwise.
 */
package cn.dradanor.utils;

import cn.ralravik.listener.OnDownLoadListener;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DownloadFileUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /** Blocking: downloads url to path, then reports to the listener on the calling thread. */
    public static void execute(String url, String path, OnDownLoadListener listener) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status is turned into an IOException so that it reaches the listener
            // through the same onError path as a network failure.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
        } catch (IOException e) {
            listener.onError(e, false);
            return;
        }
        listener.onSuccess(file);
    }
}
