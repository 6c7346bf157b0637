/*
 * Lets the user pick an image, reads a QR or DataMatrix code from it with HMS Scan Kit, shows the
 * decoded text redrawn as a QR image, and sends that text to the connected watch through the view
 * model. Transfer progress, failure and success arrive as broadcasts handled by one receiver. The
 * shared progress field blocks a second sync while a transfer is running and is reset on failure
 * or disconnect. On success, the text and the image path are saved to shared preferences under one
 * key, and onCreate restores and redraws them the next time the screen opens. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package cn.dradanor.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.databinding.V2ActivityEcardBinding;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.ToastUtil;
import cn.dradanor.entity.ECardEntity;
import cn.dradanor.utils.watchprocesshelper.TakePhotoUtils;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2EcCardVM;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.xuexiang.xui.utils.DensityUtils;

public class V2TransEcardActivity extends BaseActivity<V2EcCardVM, V2ActivityEcardBinding> {
    SharedPreferenceUtils sharedPreferenceUtils;
    /**
     * Both values are saved together on a successful transfer; qrCodeContent is also what the sync
     * button sends.
     */
    String filePath = null, qrCodeContent;
    /**
     * Holds the raw value from progress broadcasts, set to 1 when a sync starts, 0 when idle or
     * failed, and 100 after success.
     */
    float progress = 0f;

    TakePhotoUtils takePhotoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_ecard);

        bindingView.ibBack.setOnClickListener(v -> {
            finish();
        });
        bindingView.baseRightImgBtn.setOnClickListener(v -> {
            // Request code 9 must match the case in onActivityResult that decodes the chosen
            // image.
            PictureSelector.create(this, 9).selectPicture(false);
        });
        takePhotoUtils=new TakePhotoUtils(this, viewModel.fileCachePath);
        // Restores the last successfully transferred code. generateQRCode also assigns
        // qrCodeContent, so the sync button works right away.
        ECardEntity eCardEntity = (ECardEntity) SharedPreferenceUtils.readObject(getApplicationContext(), "ENCard_ENTITY");
        if (eCardEntity != null) {
            filePath = eCardEntity.getFilePath();
            generateQRCode(qrCodeContent = eCardEntity.getContent(), 200, 200);
        }

        bindingView.btnSync.setOnClickListener(v -> {
            // Without a connection only a toast is shown, and progress is left unchanged.
            if (!K6BlueTools.isConnectOk()) {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.device_not_connected));
                return;
            }
            // a transfer is already running
            if (progress > 0f && progress < 100f) {
                return;
            }

            // The watch gets a 160x160 code, while the screen shows 200x200. Setting progress to 1
            // marks the transfer as running before the first broadcast arrives, so repeated taps
            // are ignored.
            if (!TextUtils.isEmpty(qrCodeContent)) {
                viewModel.toTransQrCodeToWatch(qrCodeContent, 160, 160);
                progress = 1f;
                bindingView.progressBar.setProgress(0);
                bindingView.progressBar.setVisibility(View.VISIBLE);
            }

        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.evdarex.apexbitUP_FAILURE");
        intentFilter.addAction("cn.evdarex.apexbitUP_PROGRESS");
        intentFilter.addAction("cn.evdarex.apexbitUP_SUCCESS");
        intentFilter.addAction("cn.evdarex.apexbitUP_TRANS_STATE");


        // Not exported, so only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // A disconnect returns to idle and hides the bar, so the sync button works again
        // afterward.
        viewModel.getBleStatus().observe(this, isConnect -> {
            if (!isConnect) {
                progress = 0f;
                bindingView.progressBar.setVisibility(View.GONE);
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case "cn.evdarex.apexbitUP_PROGRESS":
                    // A progress broadcast without the "msg" bundle leaves progress and the bar
                    // unchanged.
                    Bundle args = intent.getBundleExtra("msg");
                    if (args == null) {
                        break;
                    }
                    progress = args.getFloat("progress");
                    // The bar shows the received value times 100, truncated; e.g. 0.425 becomes
                    // 42.
                    bindingView.progressBar.setProgress((int) (progress * 100));

                    break;
                case "cn.evdarex.apexbitUP_FAILURE":
                    // Resetting to 0 lets the user retry right away.
                    progress = 0f;
                    bindingView.progressBar.setVisibility(View.GONE);
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.tips_tran_failure));
                    break;
                case "cn.evdarex.apexbitUP_SUCCESS":
                    // 100 is outside the running range checked by the sync button, so another sync
                    // is allowed. The current content and path are saved so onCreate can restore
                    // them.
                    progress = 100f;
                    bindingView.progressBar.setVisibility(View.GONE);

                    ToastUtil.showToast(getApplicationContext(), getString(R.string.CE_SaveSuccess));
                    ECardEntity eCardEntity = new ECardEntity();
                    eCardEntity.setContent(qrCodeContent);
                    eCardEntity.setFilePath(filePath);
                    SharedPreferenceUtils.saveObject(getApplicationContext(), "ENCard_ENTITY", eCardEntity);

                    break;
                case "cn.evdarex.apexbitUP_TRANS_STATE":
                    // Only shows the bar; progress is not changed.
                    bindingView.progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        switch (requestCode) {
            case 9://相册选择结果
                // A cancelled pick leaves the current code and path as they are.
                if (resultCode != RESULT_OK) {
                    return;
                }
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // Photo mode is for decoding a still image rather than camera frames; only QR and
                // DataMatrix codes are looked for.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                        .setPhotoMode(true)
                        .create();
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, BitmapFactory.decodeFile(pictureBean.getPath()), options);
                // Only the first decoded code is used. The path is updated only when decoding
                // succeeds, so it always matches the code on screen.
                if (hmsScans != null && hmsScans.length > 0) {
                    filePath = pictureBean.getPath();
                    generateQRCode(hmsScans[0].originalValue, 200, 200);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.notScanQrcode));
                }


                break;

        }

    }

    void generateQRCode(String content, int w, int h) {
        // Stored before drawing, so the sync button sends exactly the text being shown.
        this.qrCodeContent = content;
        HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.WHITE)//背景颜色
                .setBitmapColor(Color.BLACK)//图片颜色
                .setBitmapMargin(1)//白边宽度
                .create();

        Bitmap QRcodeBitmap;
//二维码生成
        try {
            // The bitmap is drawn with a 1-module white margin, then loaded by Glide with 4 dp
            // rounded corners.
            QRcodeBitmap = ScanUtil.buildBitmap(
                    content,
                    HmsScan.QRCODE_SCAN_TYPE,
                    w, h, option);
            Glide.with(this).load(QRcodeBitmap).fitCenter().apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(4.0F)))).into(bindingView.ivCard);
        } catch (WriterException e) {
            // The checked exception is wrapped as unchecked, so a failure propagates out of
            // onCreate or onActivityResult.
            throw new RuntimeException(e);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
    }
}
