/*
 * Drives an over-the-air firmware update for a paired device. start reads the stored firmware
 * version and asks the update server whether a newer image exists, keeping the answer in
 * mOtaUpdateModel and handing it to the view. startOtaUpdate, which needs that stored answer,
 * downloads the image to app storage and passes its path and both versions to
 * K6BlueTools.startOTA. Network and file work run on RxJava io threads, and the view is called
 * back on the main thread. The static helpers read a URL fully into memory and write bytes to a
 * file.
 */
package cn.ralravik.ota;

import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;

import cn.ralravik.App;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.data.remote.BaseResultEntity;
import cn.ralravik.data.remote.YDHttpHelper;
import cn.ralravik.listener.OnDownLoadListener;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.dradanor.utils.DownloadFileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaPresenter implements OtaContract.Presenter, OtaFileDownloadListener {

    private OtaContract.View mOtaView;
    private static String TAG = "OtaPresenter";
    /**
     * Set only when the server reports an available update; startOtaUpdate reads it without a null
     * check, so it may run only after a successful check.
     */
    private OtaModel mOtaUpdateModel;
    private String mOtaSaveFilePath;

    public OtaPresenter(OtaContract.View otaView) {
        mOtaView = otaView;
    }

    @Override
    public void start() {
        // Error type 0 makes the view hide its controls and show the "checking for update" tip
        // while the request is pending.
        mOtaView.showOtaUpdateError(0);
        String softwareVer = (String) SharedPreferenceUtils.readObject(App.getInstance(), "SOFT_WARE_VERSION");
        Log.e("lcq", "ota===>>> " + "初始化" + softwareVer);
        reqOtaUpdateInfo(softwareVer);
    }


    private void reqOtaUpdateInfo(final String softwareVer) {
        Log.e("lcq", "ota===>>> " + "初始化" + softwareVer);
        // With no stored version no request is sent, and the view stays on the checking tip.
        if (softwareVer == null || softwareVer.length() <= 0) {
            return;
        }
        String lanStr = "chs";
        // Any default language containing "zh" gets "chs", and every other language gets "en"; for
        // example "zh" gives "chs" and "fr" gives "en".
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (!language.contains("zh"))
            lanStr = "en";
        K6_DevInfoStruct devInfo = (K6_DevInfoStruct) SharedPreferenceUtils.readObject(App.getInstance(), "SOFT_WARE_DEVINFO");
        final OtaUpdateService otaUpdateService = YDHttpHelper.getInstance().getmRetrofit().create(OtaUpdateService.class);

        Log.e("lcq", "getCustomer_id===>>> "+String.valueOf(devInfo.getCustomer_id())+"getCustomer_id====>>>"+String.valueOf(devInfo.getCustomer_id())+"language====>>>"+lanStr+"appVer====>>>"+"4.3.26"+"softwareVer====>>>"+softwareVer);

        // The stored device info's customer id is sent as both of the first two query values, with
        // a fixed app version string. The reply is observed on the main thread because the
        // callbacks touch the view.
        otaUpdateService.getOtaInfo(String.valueOf(devInfo.getCustomer_id()), String.valueOf(devInfo.getCustomer_id()), lanStr, "4.3.26", softwareVer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResultEntity<OtaModel>>() {
                    @Override
                    public void accept(BaseResultEntity<OtaModel> otaModelBaseResultEntity) throws Exception {
                        OtaModel otaModel = otaModelBaseResultEntity.getResultEntity();
                        Log.e(TAG, "otaModel " + otaModel);
                        // A missing model or an updateFlag of zero or below counts as "no update";
                        // error type 1 then clears the tip text.
                        if (otaModel == null || otaModel.updateFlag <= 0) {
                            mOtaView.showOtaUpdateError(1);
                        } else {
                            mOtaUpdateModel = otaModel;
                            mOtaView.showOtaUpdateInfo(mOtaUpdateModel, softwareVer);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "throwable " + throwable);
                        mOtaView.showOtaUpdateError(1);
                    }
                });
    }

    @Override
    public void startOtaUpdate() {
        // Every value the download needs is captured before the Observable is built, because the
        // callbacks run later on other threads.
        final String  devVer= (String) SharedPreferenceUtils.readObject(App.getInstance(), "SOFT_WARE_VERSION");
        final String netVersion = mOtaUpdateModel.version;
        final String otaFileUrl = mOtaUpdateModel.downloadUrl;
        Log.e("lcq", "Ota===>>>" +otaFileUrl);
        Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                        final String otaFileDir = App.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/" + "yuedong";
                        // For example, a server version of 1.2 gives
                        // ".../yuedong/YD_device(V1.2).img" under the app's external files
                        // directory.
                        final String otaFilePath = otaFileDir + "/" + "YD_device(V" + netVersion + ").img";
                        File otaDir = new File(otaFileDir);
                        // mkdir creates only this last level; the parent comes from
                        // getExternalFilesDir.
                        if (!otaDir.exists()) {
                            otaDir.mkdir();
                        }
                        try {
                            // The download reports back through OnDownLoadListener; both of its
                            // outcomes end the stream, either with a value or with an error.
                            DownloadFileUtil.execute(otaFileUrl, otaFilePath, new OnDownLoadListener() {

                                @Override
                                public void onSuccess(File file) {

                                    try {
                                        // The device side receives the image as a JSON string
                                        // holding the local file path, the server version and the
                                        // current device version.
                                        JSONObject jsonObject = new JSONObject();

                                        jsonObject.put("url", otaFilePath);
                                        jsonObject.put("netVer", mOtaUpdateModel.version);
                                        jsonObject.put("devVer", devVer);

                                        Log.d("zhou", jsonObject.toString());
                                        Log.e("lcq", "Ota下载成功后===>>>" + jsonObject.toString());

                                        K6BlueTools.startOTA(jsonObject.toString());

                                        // The single emitted value only signals success; the
                                        // progress of the flash itself reaches the activity as
                                        // Bluetooth messages.
                                        emitter.onNext(1);


                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        emitter.onError(e);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        emitter.onError(e);
                                    }


                                }

                                @Override
                                public void onError(Throwable throwable, boolean isOnCallback) {
                                    emitter.onError(throwable);
                                }
                            });

                        } catch (Exception e) {

                            e.printStackTrace();
                            // Failures thrown synchronously by DownloadFileUtil reach the same
                            // error path as failures reported through onError.
                            emitter.onError(e);
                        }


                    }
                }
        )
                .subscribeOn(Schedulers.io())      //指定事件产生在io线程
                .observeOn(AndroidSchedulers.mainThread())    //指定事件消费在主线程
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Log.i("OtaPresenter", "accept-success");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("OtaPresenter", "accept-throwable");
                        // back to the offer, so that the update can be tried again
                        mOtaView.showOtaUpdateError(1);
                        // The order matters: showOtaUpdateError hides every control, and
                        // showOtaUpdateInfo then brings back the update button, because the
                        // progress bar is hidden by then.
                        mOtaView.showOtaUpdateInfo(mOtaUpdateModel, devVer);
                    }
                });

    }

    /**
     * These listener callbacks do nothing; the download started in startOtaUpdate reports through
     * its own OnDownLoadListener.
     */
    @Override
    public void onStartDownload() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinishDownload() {

    }

    @Override
    public void onFail(String errorInfo) {

    }


    /**
     * Copies the body stream in 1 KB chunks to mOtaSaveFilePath and returns true after flushing.
     * Any IOException, including one thrown while closing the streams in finally, returns false
     * instead of propagating.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File otaFile = new File(mOtaSaveFilePath);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[1024];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(otaFile);

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Reads the whole response into memory over HttpURLConnection, waiting at most 5 seconds to
     * connect. A missing content length (reported as negative) starts the buffer at zero bytes. A
     * read error is only printed, so the caller gets whatever arrived before it.
     */
    public static byte[] getBinFromServer(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);

        int length = connection.getContentLength();
        if (length < 0) {
            length = 0;
        }
        byte[] b = new byte[length];

        InputStream inputStream = connection.getInputStream();
        BufferedInputStream bs = new BufferedInputStream(inputStream);


        int len;
        int offset = 0;
        byte[] data = new byte[1024];
        try {
            // With no content length and reads of 1024, 1024 and 500 bytes, the buffer grows from
            // 0 to 1024, then to 2048, then to max(4096, 2548) = 4096.
            while ((len = bs.read(data)) != -1) {
                // without a content length the buffer grows as the data comes
                if (offset + len > b.length) b = Arrays.copyOf(b, Math.max(b.length * 2, offset + len));
                System.arraycopy(data, 0, b, offset, len);
                offset += len;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bs.close();
        inputStream.close();

        // Trimming to offset drops the unused tail of the buffer, and it also drops the tail left
        // when the server sent fewer bytes than it announced.
        return Arrays.copyOf(b, offset);
    }


    /**
     * Writes bts to filePath, creating only the last level of dirPath if it is missing and
     * removing any old file first. Errors are printed and never thrown, so the caller cannot tell
     * whether the write succeeded.
     */
    public static void writeFile(byte[] bts, String dirPath, String filePath) {
        // 创建文件夹目录
        File f = new File(dirPath);
        if (!f.exists()) {
            f.mkdir();
        }
        // 创建文件
        File codeFile = new File(filePath);
        if (codeFile.exists()) {
            codeFile.delete();
        }
        // 写入字节到文件中
        FileOutputStream fos = null;
        try {
            //如果文件不存在，则建立文件
            codeFile.createNewFile();
            //构造函数实例化的时候，如果文件不存在，则会自动创建
            fos = new FileOutputStream(codeFile);
            fos.write(bts);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
