/*
 * Main screen view model. It listens to the Bluetooth message stream and turns connect-state,
 * function-control and device-info messages into LiveData. When device info arrives it asks the
 * update server about watch firmware, and reqAppUpdateInfo asks the same way about the app. It
 * also exposes the pairing and weather LiveData that the screens observe. All subscriptions go
 * into one CompositeDisposable, which onCleared disposes.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FUNCTION_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;

import cn.ralravik.App;
import cn.ralravik.data.remote.AppUpdateService;
import cn.ralravik.data.remote.BaseResultEntity;
import cn.ralravik.data.remote.YDHttpHelper;
import cn.ralravik.ota.OtaModel;
import cn.ralravik.ota.OtaUpdateService;
import cn.dradanor.classicbluetooth.BluetoothPairRequestReceiver;
import cn.dradanor.entity.BleConnectStatus;
import cn.dradanor.entity.InterfaceShowConfig;
import cn.dradanor.utils.weatherhelper.WeatherHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class V2MainVM extends AndroidViewModel {

    private static final String TAG = "V2MainVM";

    public final MutableLiveData<Boolean> showEquipUpdateTabbarDot = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mandatoryEquipUpdate = new MutableLiveData<>();
    public final MutableLiveData<BleConnectStatus> mHeadShowLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> gotoBackgroundPersmission = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isRequestPermission = new MutableLiveData<>();
    public final MutableLiveData<InterfaceShowConfig> mInterfaceShowConfigMutableLiveData = new MutableLiveData<>();
    /**
     * This is the receiver's own LiveData instance, so pairing changes reach observers without any
     * code in this class.
     */
    public final LiveData<Boolean> showBtPair = BluetoothPairRequestReceiver.pairConfirmed;
    public final MutableLiveData<WeatherHelper.ShowWeather> weatherMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> newAppVersionCode = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public V2MainVM(Application application) {
        super(application);
        // Every message reaches onBlueMessage; the switch ignores any what it does not list.
        disposables.add(App.getInstance().rxBlueListen().subscribe(this::onBlueMessage));
    }

    private void onBlueMessage(Message msg) {
        switch (msg.what) {
            case CEBC.MSG_CONNECT_STATE:
                // arg1 is wrapped as-is: 0 disconnected, 1 connected, 2 connecting.
                mHeadShowLiveData.setValue(new BleConnectStatus(msg.arg1));
                break;
            case CEBC.MSG_FUNCTION_CONTROL:
                mInterfaceShowConfigMutableLiveData.setValue(new InterfaceShowConfig(
                        (K6_DATA_TYPE_FUNCTION_CONTROL) msg.getData().getSerializable("data")));
                break;
            case CEBC.MSG_DEV_INFO:
                // A firmware check is made each time device info arrives.
                reqOtaUpdateInfo((K6_DevInfoStruct) msg.getData().getSerializable("data"));
                break;
        }
    }

    public boolean isBlueToothOpen() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * The same request as OtaPresenter's: a newer firmware shows the red dot, a mandatory one the dialog.
     */
    private void reqOtaUpdateInfo(K6_DevInfoStruct devInfo) {
        // Any language containing "zh" maps to "chs" and all others map to "en"; for example, "zh"
        // gives chs and "fr" gives en.
        String lanStr = Locale.getDefault().getLanguage().contains("zh") ? "chs" : "en";
        String customerId = String.valueOf(devInfo.getCustomer_id());
        request(YDHttpHelper.getInstance().getmRetrofit().create(OtaUpdateService.class)
                .getOtaInfo(customerId, customerId, lanStr, "4.3.26", devInfo.getSoft_version()), otaModel -> {
            // updateFlag 0 clears both values; 1 shows only the dot; 2 shows the dot and marks the
            // update as mandatory.
            showEquipUpdateTabbarDot.setValue(otaModel.updateFlag > 0);
            mandatoryEquipUpdate.setValue(otaModel.updateFlag == 2);
        });
    }

    public void reqAppUpdateInfo() {
        Application app = getApplication();
        int versionCode;
        try {
            // Reads the installed versionCode of this app's own package; a lookup failure is
            // rethrown as unchecked.
            versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        request(YDHttpHelper.getInstance().getmRetrofit().create(AppUpdateService.class)
                .getAppVersion(app.getPackageName(), versionCode), otaModel -> {
            // The new version is published only when the server reports an update; otherwise
            // newAppVersionCode keeps its last value.
            if (otaModel.updateFlag > 0) {
                newAppVersionCode.setValue(Integer.valueOf(otaModel.version));
            }
        });
    }

    /**
     * An answer without a result entity ends in the error log, as a failed request does.
     */
    private void request(Observable<BaseResultEntity<OtaModel>> call, Consumer<OtaModel> onAnswer) {
        // Each request is added to the shared disposables, so clearing the view model cancels any
        // answer still pending.
        disposables.add(call.map(BaseResultEntity::getResultEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, throwable -> Log.e(TAG, "request " + throwable)));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing also ends the Bluetooth subscription made in the constructor.
        disposables.dispose();
    }
}
