/*
 * View model for the e-card screen. The constructor creates an "ecard" cache folder and subscribes
 * to the Bluetooth message stream, passing connect-state messages into bleStatus.
 * toTransQrCodeToWatch encodes text as a QR PNG in that folder and hands the file to K6BlueTools
 * for sending. onCleared disposes the subscription.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ce.com.cenewbluesdk.CEBC;

import cn.ralravik.App;
import cn.ralravik.data.blue.K6BlueTools;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class V2EcCardVM extends AndroidViewModel {

    public final String fileCachePath;

    private final MutableLiveData<Boolean> bleStatus = new MutableLiveData<>();
    private final Disposable connectStateDisposable;

    public V2EcCardVM(Application application) {
        super(application);
        File dir = new File(application.getCacheDir(), "ecard");
        // The folder must exist before toTransQrCodeToWatch opens a file inside it.
        dir.mkdirs();
        fileCachePath = dir.getAbsolutePath();
        connectStateDisposable = App.getInstance().rxBlueListen()
                .filter(msg -> msg.what == CEBC.MSG_CONNECT_STATE)
                .subscribe(msg -> bleStatus.setValue(msg.arg1 == 1));
    }

    public LiveData<Boolean> getBleStatus() {
        return bleStatus;
    }

    /**
     * Draws the content as a QR image file and sends that file over the file channel.
     */
    public void toTransQrCodeToWatch(String content, int w, int h) {
        HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.WHITE)
                .setBitmapColor(Color.BLACK)
                .setBitmapMargin(1)
                .create();
        // The same file name is used every time, so each call overwrites the previous image.
        File file = new File(fileCachePath, "ecard_qrcode.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is w by h pixels, black modules on white with a margin of 1, saved as
            // lossless PNG.
            ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, w, h, option).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (WriterException | IOException e) {
            // Any failure is rethrown, so sending is never reached after a failed write.
            throw new RuntimeException(e);
        }
        // Runs after try-with-resources has closed the stream, so the file is complete before it
        // is sent.
        K6BlueTools.startFileNewChannel(file.getAbsolutePath(), 1);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        connectStateDisposable.dispose();
    }
}
