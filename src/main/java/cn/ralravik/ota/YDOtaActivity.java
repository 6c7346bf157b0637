/*
 * Shows the firmware update screen as the View of an OtaPresenter. It moves between three layouts:
 * checking or error, with all controls hidden; offer, with the update button; and progress, with a
 * bar and a percentage. The presenter switches between checking and offer, a tap starts the
 * download unless the battery is low, and Bluetooth messages handled in OnDataReceived move the
 * progress bar or close the screen. The screen closes when the device disconnects or when progress
 * reaches 100.
 */
package cn.ralravik.ota;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evdarex.apexbit.R;
import cn.ralravik.K6BlueHandler;
import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.dradanor.dialog.CustomDialog;

import com.gyf.barlibrary.ImmersionBar;

public class YDOtaActivity extends BaseBlueActivity implements OtaContract.View, K6BlueHandler.ReceiveBlueDataListener {

    @BindView(R.id.ota_cur_version)
    TextView otaCurVersionTv;
    @BindView(R.id.ota_update_log)
    TextView otaUpdateLogTv;
    @BindView(R.id.ota_update_tip)
    TextView otaUpdateTipTv;
    @BindView(R.id.ota_update_tv)
    TextView otaUpdateTv;
    @BindView(R.id.ota_progress_bar)
    ProgressBar otaProgressBar;
    @BindView(R.id.ota_progress_tv)
    TextView otaProgressTv;
    @BindView(R.id.ota_device_name)
    TextView otaDeviceName;
    @BindView(R.id.base_title_view_top)
    View base_titleView_top;

    private OtaPresenter mOtaPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydota);
        initImmersionBar();
        ButterKnife.bind(this);
        this.setTitle(getString(R.string.YD_setting_upgrades));
        setTitleTextColor(getResources().getColor(R.color.brack));
        String deviceName = SharedPreferenceUtils.getInstance().getBlueDeviceName();
        otaDeviceName.setText(deviceName);
        //版本更新
        mOtaPresenter = new OtaPresenter(this);
        Log.e("lcq", "ota===>>> " + "初始化");
        mOtaPresenter.start();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(base_titleView_top)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("qob", "YDOtaActivity onDestroy");
    }

    @OnClick(R.id.ota_update_tv)
    public void onOtaUpdateClick() {
        // The threshold is strict, so a stored battery level of 30 lets the update proceed and 29
        // shows the warning.
        if (SharedPreferenceUtils.getInstance().getDeviceBattery() < 30) {
            showBatteryLowDialog();
        } else {
            mOtaPresenter.startOtaUpdate();
            // The layout switches to the progress state at 0 right away, and the percentage stays
            // hidden until the first progress message arrives.
            otaUpdateTv.setVisibility(View.GONE);
            otaProgressBar.setVisibility(View.VISIBLE);
            otaProgressTv.setVisibility(View.GONE);
            otaProgressBar.setProgress(0);
            otaUpdateTipTv.setText(getString(R.string.yd_ota_update_tip));
        }

    }

    private void showBatteryLowDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setCancelable(false);
        dialog.setText(getString(R.string.Comment_Tip), getString(R.string.batterylow), "", getString(R.string.Comment_sure));
        dialog.hiddenLeftBtn();
        // The dialog has only a confirm button, and confirming just dismisses it without starting
        // the update.
        dialog.setOnRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void OnDataReceived(Message msg) {
        super.OnDataReceived(msg);
        // connection state
        if (msg.what == -362897480) {
            // A state value of 0 closes the screen, even in the middle of an update.
            if (msg.arg1 == 0) {
                finish();
            }
        }
        // OTA progress
        if (msg.what == 908292122) {
            int progress = msg.arg1;
            // Values below 100 move the bar, and any value of 100 or more counts as finished: a
            // preference flag is set and the screen closes.
            if (progress < 100) {
                updateProgress(progress);
            } else {
                SharedPreferenceUtils.getInstance().setBLueToothShowSettingBackgroundPermissionShow(true);
                finish();
            }
        }
    }

    @Override
    public void updateProgress(int progress) {
        // A progress message can arrive while the offer layout is still shown, so the layout is
        // switched to the progress state first.
        if (otaProgressBar.getVisibility() == View.GONE) {
            otaUpdateTv.setVisibility(View.GONE);
            otaProgressBar.setVisibility(View.VISIBLE);
            otaUpdateTipTv.setText(getString(R.string.yd_ota_update_tip));
        }
        otaProgressTv.setVisibility(View.VISIBLE);
        otaProgressTv.setText(progress + "%");
        otaProgressBar.setProgress(progress);

    }

    @Override
    public void showOtaUpdateInfo(OtaModel otaModel, String softwareVer) {
        // While an update is running only the texts change, so a late server reply cannot bring
        // back the update button over the progress bar.
        if (otaProgressBar.getVisibility() == View.VISIBLE) {
            otaCurVersionTv.setText(softwareVer);
            otaUpdateLogTv.setText(getString(R.string.update_tips));
        } else {
            otaCurVersionTv.setText(softwareVer);
            otaUpdateLogTv.setText(getString(R.string.update_tips));
            otaUpdateTipTv.setText(getString(R.string.ota_tip_newVersion));
            otaUpdateTv.setVisibility(View.VISIBLE);
            otaProgressBar.setVisibility(View.GONE);
            otaProgressTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOtaUpdateError(int errorType) {
        // Every control is hidden whatever the type; type 0 shows the "checking" tip, and any
        // other type leaves the tip blank.
        otaUpdateTv.setVisibility(View.GONE);
        otaProgressBar.setVisibility(View.GONE);
        otaProgressTv.setVisibility(View.GONE);
        otaUpdateLogTv.setText("");
        if (errorType == 0)
            otaUpdateTipTv.setText(getString(R.string.ota_checkupdate_tip));
        else
            otaUpdateTipTv.setText("");
    }

}
