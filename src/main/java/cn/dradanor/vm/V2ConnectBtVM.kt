/*
 * Scans for nearby Bluetooth devices, keeps those whose parsed manufacturer info passes the
 * device-type filter, and pairs with the one the user picks, publishing the list and progress
 * through LiveData. Construction clears the stored address, disconnects, and either starts a scan
 * or waits for the adapter-state receiver to report STATE_ON. Scan and pair deadlines are
 * PublishSubjects wrapped in timeout(): they never emit, so completing a subject cancels its
 * deadline, and leaving it open lets the error handler run. Pairing succeeds only when a
 * particular message arrives from App.rxBlueListen() before the 45-second deadline.
 */
package cn.dradanor.vm

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct
import ce.com.cenewbluesdk.scan.CEScanDevBase
import ce.com.cenewbluesdk.scan.CEScanDev_4_Android5
import ce.com.cenewbluesdk.scan.K6ManufacturerInfo

import cn.ralravik.App
import cn.ralravik.data.blue.K6BlueTools
import cn.ralravik.util.SharedPreferenceUtils
import cn.ralravik.util.UriSharedPreferenceUtils
import cn.dradanor.utils.ktx.Rx
import cn.dradanor.utils.ktx.liveDataOf
import cn.dradanor.utils.ktx.rxReceiver
import cn.dradanor.utils.ktx.runOnSelf
import cn.dradanor.view.activity.base.OnBackPressedCallback

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class V2ConnectBtVM(val appContext: Application, val deviceType: Int) : AndroidViewModel(appContext),
    OnBackPressedCallback {
    class Device(

        val name: String?,
        val address: String,
        var rssi: Int,
        val info: K6ManufacturerInfo
    ) {
        /**
         * Identity is the address alone, so a repeat sighting of a device is rejected by deviceSet
         * and the list keeps the RSSI from its first sighting.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Device) return false

            if (address != other.address) return false

            return true
        }

        override fun hashCode(): Int {
            return address.hashCode()
        }

        override fun toString(): String {
            return "Device(name=$name, address='$address', rssi=$rssi, info=$info)"
        }
    }

    sealed class State {
        object Scanning : State()

        object ScanFailed : State()

        object Pairing : State()

        object PairCompleted : State()

        object PairFailed : State()
    }

    val deviceList = liveDataOf(emptyList<Device>())
    val state = MutableLiveData<State>()
    private val deviceSet: MutableSet<Device> = LinkedHashSet()

    private var pairTimeoutSubject: PublishSubject<Any>? = null
    private var scanTimeoutSubject: PublishSubject<Any>? = null
    private var pairMessageDisposable: Disposable? = null

    private val pref = SharedPreferenceUtils.getInstance()
    private val uiHandler = Handler(Looper.getMainLooper())
    private val scanner: CEScanDevBase
    private var receiverDisposable: Disposable? = null


    /**
     * Reads and writes go straight to preferences, so the value survives this ViewModel, and each
     * write also updates K6BlueTools; init writes an empty string, and only a completed pairing
     * writes a real address.
     */
    private  var btAddress: String
        get() = pref.getBlueAddress()
        private set(value) {
            pref.setBlueAddress(value)
            K6BlueTools.setBlueAddress(value)
        }

    init {
        btAddress = ""
        K6BlueTools.disConnectDev()
        UriSharedPreferenceUtils.setAppPairFinish("0")
        pref.saveBindDeviceType(deviceType)

        K6_SendAlarmInfoStruct.pidType = deviceType

        scanner = CEScanDev_4_Android5(appContext) { _, result ->
            uiHandler.runOnSelf {
                if (result != null) {
                    val info = K6ManufacturerInfo.parse(result.scanRecord?.serviceUuids, result.scanRecord?.manufacturerSpecificData)
                    if (info != null && result.device.name != null) {

                        val device = Device(result.device.name, result.device.address, result.rssi, info)
                        // Only devices whose pid is at least the selected device type are listed
                        if (device.info.pid < deviceType) {
                            return@runOnSelf
                        }
                        // The list is rebuilt only when a new address is added, sorted by signal
                        // strength, so RSSI values of -70, -50 and -60 are shown as -50, -60, -70.
                        if (deviceSet.add(device)) {
                            deviceList.value =
                                deviceSet.toList().sortedByDescending { it.rssi }
                        }
                    }
                }
            }
        }

        // A missing EXTRA_STATE maps to 0, which matches none of the branches below, so such
        // broadcasts are ignored.
        receiverDisposable = appContext.rxReceiver(BluetoothAdapter.ACTION_STATE_CHANGED)
            .map { it.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) }
            .subscribe { state ->
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        Log.i(
                            "YAN_AXXXXX",
                            "蓝牙已开启，开始连接"
                        )
                        startScan()
                    }
                    BluetoothAdapter.STATE_TURNING_ON -> Log.i("YAN_AXXXXX", "蓝牙正在开启")
                    BluetoothAdapter.STATE_OFF -> {
                        Log.i(
                            "YAN_AXXXXX",
                            "蓝牙已关闭"
                        )
                        requestEnableBt()
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> Log.i("YAN_AXXXXX", "蓝牙正在关闭")
                }
            }


        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            requestEnableBt()
        } else {
            startScan()
        }
    }

    private fun startScan() {
        Log.i("V2ConnectBtVM", "开始扫描蓝牙")
        deviceSet.clear()
        deviceList.value = listOf()
        // The scan is stopped before it is started so that a rescan after a failure or a Bluetooth
        // restart begins from a fresh session.
        scanner.stopScan()
        scanner.startScan()
        state.value = State.Scanning
        // Completing the previous subject cancels its pending deadline, so an earlier timer cannot
        // report ScanFailed against this scan.
        scanTimeoutSubject?.onComplete()
        scanTimeoutSubject = PublishSubject.create()
        scanTimeoutSubject!!.timeout(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe({ Rx.nothing(it) }) {
                // After 20 seconds the scan is reported as failed only if no device was listed;
                // otherwise the state stays Scanning.
                if (deviceSet.isEmpty()) {
                    state.value = State.ScanFailed
                }
            }

    }

    fun startPair(device: V2ConnectBtVM.Device) {
        scanner.stopScan()
        scanTimeoutSubject?.onComplete()
        // Clearing the reference makes onCleared skip the scan deadline, which was already
        // completed on the line above.
        scanTimeoutSubject = null
        pairTimeoutSubject?.onComplete()

        pairTimeoutSubject = PublishSubject.create()
        pairTimeoutSubject!!.timeout(45, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe({ Rx.nothing(it) }) {
                // On timeout the connection attempt is dropped and the state ends at PairFailed,
                // which the success branch below checks.
                state.value = State.PairFailed
                K6BlueTools.disConnectDev()
            }
        state.value = State.Pairing
        K6BlueTools.connectDev(device.address)
        // Only one message subscription is kept, so a repeated startPair call does not leave an
        // earlier listener that could save the wrong device.
        if (pairMessageDisposable != null && !pairMessageDisposable!!.isDisposed) {
            pairMessageDisposable!!.dispose()
        }
        pairMessageDisposable = App.getInstance().rxBlueListen()
            .subscribe {
                if (it.what == 0x85B139F1.toInt()) {
                    synchronized(V2ConnectBtVM::class.java) {
                        // The deadline is cancelled first, so the timeout handler cannot overwrite
                        // PairCompleted after success has been recorded.
                        pairTimeoutSubject?.onComplete()
                        pairTimeoutSubject = null

                        // A success that arrives after the timeout has already failed the pairing
                        // is ignored, and the address and name are not saved.
                        if (state.value != State.PairFailed) {
                            btAddress = device.address
                            pref.setBlueDeviceName(device.name)
                            state.value = State.PairCompleted
                        }
                    }
                } else if (it.what == 0xEA5E9FB8.toInt() && it.arg1 == 0x01) {
                    K6BlueTools.startPair()
                }
            }
    }

    /**
     * The back press is consumed only after a failed scan, where it starts a new scan; in every
     * other state, including no state yet, it is passed on.
     */
    override fun handleOnBackPressed(): Boolean {
        return when (state.value) {
            null -> false
            is State.ScanFailed -> {
                startScan()
                true
            }
            else -> false
        }
    }

    private fun requestEnableBt() {
    }

    /**
     * Every subscription and deadline is cancelled so no handler touches LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()

        receiverDisposable?.takeIf { !it.isDisposed }?.dispose()
        scanTimeoutSubject?.onComplete()
        pairTimeoutSubject?.onComplete()
        pairMessageDisposable?.takeIf { !it.isDisposed }?.dispose()
        scanner.stopScan()

        // An empty address means no pairing completed, so any connection left open by an
        // unfinished attempt is closed.
        if (btAddress.isEmpty()) {
            K6BlueTools.disConnectDev()
        }
    }
}
