/*
 * Runs a firmware-over-the-air update of the bound watch over Bluetooth LE, with this activity
 * acting as both the screen and the OTA event listener. On create it reads the stored device
 * address and starts an async server query for update info. It then drops the regular K6 link and
 * builds a BleOtaManager for that address. handlerConnect shows the update button once a TWS
 * callback arrives and a model with a positive updateFlag has been stored. Pressing the button
 * downloads the .fot file on an io thread, loads its bytes into the manager and starts OTA a
 * second later if the manager is ready; the outcome arrives through the callbacks below.
 */
package cn.ralravik.ota

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct
import ce.com.cenewbluesdk.uitl.SaveLog

import cn.evdarex.apexbit.R
import cn.ralravik.App
import cn.ralravik.baseActivity.BaseBlueActivity
import cn.ralravik.data.blue.K6BlueTools
import cn.ralravik.data.remote.YDHttpHelper
import cn.ralravik.listener.OnDownLoadListener
import cn.ralravik.util.SharedPreferenceUtils
import cn.ralravik.view.TitleBar
import cn.dradanor.dialog.CustomDialog
import cn.dradanor.utils.DownloadFileUtil

import com.bluetrum.fota.bluetooth.BleOtaManager
import com.bluetrum.fota.bluetooth.OtaError
import com.bluetrum.fota.bluetooth.OtaManager
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class FotOtaActivity : BaseBlueActivity(), View.OnClickListener, OtaManager.EventListener {
    private lateinit var otaUpdateTipTv: TextView
    private lateinit var otaDeviceName: TextView
    private lateinit var otaCurVersionTv: TextView
    private lateinit var otaUpdateLogTv: TextView
    private lateinit var otaUpdateTv: TextView
    private lateinit var otaProgressBar: ProgressBar
    private lateinit var otaProgressTv: TextView

    internal val TAG = "FotOtaActivity"

    private lateinit var otaManager: OtaManager
    /**
     * Stored BLE address of the watch, set in initView; used to build the OTA device and to
     * reconnect the K6 link in onDestroy.
     */
    private var addressTmp = ""
    /**
     * Set false when an update starts; showOtaUpdateError and showRetry set it back to true.
     * onBackPressed ignores back presses while it is false.
     */
    private var isBack = true

    /**
     * Bound to the looper of the thread constructing the activity; the !! throws if that thread
     * has none. Used only for the one-second delay before startOTA.
     */
    private val mHandler = Handler(Looper.myLooper()!!)
    /**
     * Assigned only when the server reports updateFlag > 0; handlerConnect checks isInitialized,
     * while downloadOtaFile reads it directly.
     */
    internal lateinit var mOtaUpdateModel: OtaModel
    /**
     * Device version captured when the server query succeeds, later shown by showOtaUpdateInfo.
     */
    private var softwareVerTemp = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ydota)
        initImmersionBar()
        initView()
        // finish() does not end onCreate, so without this return a blank address would still reach
        // getRemoteDevice below.
        if (isFinishing) return  // initView found no bound watch
        // The request is asynchronous; its result lands on the main thread after the OTA manager
        // below already exists.
        requestOtaInfo()
        // The regular link is released and its address cleared so the OTA manager can use the same
        // device; onDestroy reverses both steps.
        K6BlueTools.disConnectDev()  //断开手环连接
        K6BlueTools.setBlueAddress("")  //把ble蓝牙地址置空
        Log.d(TAG, "addressTmp: $addressTmp")
        var manager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // getRemoteDevice throws IllegalArgumentException for a malformed address; the activity is
        // passed as the EventListener, so every OTA callback arrives on its overrides.
        otaManager = BleOtaManager(this, manager.adapter.getRemoteDevice(addressTmp), this)
        otaManager.init()/* ota模块初始化*/
    }

    override fun onDestroy() {
        super.onDestroy()
        // If initView finished early, otaManager was never assigned and release() would throw
        // UninitializedPropertyAccessException.
        if (!::otaManager.isInitialized) return
        otaManager.release()
        K6BlueTools.connectDev(addressTmp)
        K6BlueTools.setBlueAddress(addressTmp)
    }

    override fun onBackPressed() {
        if (isBack) super.onBackPressed()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ota_update_tv ->
                if (SharedPreferenceUtils.getInstance().deviceBattery < 30) {
                    showBatteryLowDialog()
                } else {
                    // The download runs asynchronously; the UI switches to the progress state and
                    // locks back navigation straight away.
                    downloadOtaFile()
                    otaUpdateTv.visibility = View.GONE  //隐藏建议更新按钮
                    otaProgressBar.visibility = View.VISIBLE
                    otaProgressTv.visibility = View.GONE
                    otaProgressBar.progress = 0
                    isBack = false  //升级过程不允许退出
                }
        }
    }


    fun initView() {
        title = getString(R.string.YD_setting_upgrades)
        setTitleTextColor(ContextCompat.getColor(this@FotOtaActivity, R.color.brack))

        val name = SharedPreferenceUtils.getInstance().blueDeviceName
        addressTmp = SharedPreferenceUtils.getInstance().blueAddress
        // Both an empty address and the literal text "null" count as having no bound watch.
        if (addressTmp.trim() == "" || addressTmp.trim() == "null") {
            finish()
            return
        }
        findViewById<TextView>(R.id.ota_device_name).text = name
        findViewById<TextView>(R.id.ota_update_tv).setOnClickListener(this@FotOtaActivity)

        otaCurVersionTv = findViewById(R.id.ota_cur_version)
        otaUpdateLogTv = findViewById(R.id.ota_update_log)
        otaUpdateTipTv = findViewById(R.id.ota_update_tip)
        otaUpdateTv = findViewById(R.id.ota_update_tv)
        otaProgressBar = findViewById(R.id.ota_progress_bar)
        otaProgressTv = findViewById(R.id.ota_progress_tv)
        otaDeviceName = findViewById(R.id.ota_device_name)
        // The cast throws if the stored value is null or not a String.
        otaCurVersionTv.text = SharedPreferenceUtils.readObject(this@FotOtaActivity, "SOFT_WARE_VERSION") as String

        // Kept disabled and hidden until handlerConnect reveals it.
        otaUpdateTv.isEnabled = false
        otaUpdateTv.visibility = View.GONE

        findViewById<TextView>(R.id.ota_update_tip).visibility = View.GONE
        findViewById<TextView>(R.id.ota_update_tv).visibility = View.GONE


    }

    private fun showOtaUpdateInfo(otaModel: OtaModel, deviceVer: String) {
        // A visible progress bar means an update is running, so only the version and log texts are
        // refreshed and the controls stay as they are.
        if (findViewById<ProgressBar>(R.id.ota_progress_bar).visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.ota_cur_version).text = deviceVer
            findViewById<TextView>(R.id.ota_update_log).text = getString(R.string.update_tips)
        } else {
            findViewById<TextView>(R.id.ota_cur_version).text = deviceVer
            findViewById<TextView>(R.id.ota_update_log).text = getString(R.string.update_tips)
            findViewById<TextView>(R.id.ota_update_tip).text = getString(R.string.ota_tip_newVersion)
            findViewById<TextView>(R.id.ota_update_tv).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.ota_progress_bar).visibility = View.GONE
            findViewById<TextView>(R.id.ota_progress_tv).visibility = View.GONE
        }
    }

    private fun showBatteryLowDialog() {
        // Non-cancellable, with only the confirm button; dismissing it starts nothing.
        val customDialog = CustomDialog(this@FotOtaActivity)
        customDialog.setCancelable(false)
        customDialog.setText(getString(R.string.Comment_Tip), getString(R.string.batterylow),
                "" ,getString(R.string.Comment_sure))
        customDialog.hiddenLeftBtn()
        customDialog.setOnRightBtnListener { customDialog.dismiss() }
        customDialog.show()
    }

    /**
     * 获取升级包信息
     */
    private fun requestOtaInfo() {
        val softwareVer = SharedPreferenceUtils.readObject(App.getInstance(),
                "SOFT_WARE_VERSION") as String

        // With an empty version no query is sent, so mOtaUpdateModel stays unset and
        // handlerConnect never shows the button.
        if (softwareVer.isNotEmpty()) {
            var language = Locale.getDefault().language
            // Any default language containing "zh" maps to "chs"; every other language maps to
            // "en".
            language = if (language.contains("zh")) "chs" else "en"
            val k6_DevInfoStruct = SharedPreferenceUtils.readObject(App.getInstance(), "SOFT_WARE_DEVINFO") as K6_DevInfoStruct
            YDHttpHelper.getInstance().getmRetrofit()
                    .create(OtaUpdateService::class.java)
                    .getOtaInfo(k6_DevInfoStruct.customer_id.toString(),
                            k6_DevInfoStruct.customer_id.toString(), language, "4.3.26",
                            softwareVer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        val otaModel = result.resultEntity
                        // A null entity or an updateFlag of zero or less counts as no update;
                        // showOtaUpdateError(1) hides the controls and blanks the tip.
                        if (otaModel != null && otaModel.updateFlag > 0) {
                            mOtaUpdateModel = otaModel
                            softwareVerTemp = softwareVer
                        } else {
                            showOtaUpdateError(1)
                        }

                    }) { throwable ->
                        throwable.printStackTrace()
                        Log.d(TAG, "requestOtaInfo: ${throwable.message}")
                        // A network or parsing failure is handled the same way as the server
                        // reporting no update.
                        showOtaUpdateError(1)
                    }
        }
    }

    /**
     * 下载升级固件
     */
    private fun downloadOtaFile() {
        val devVer = SharedPreferenceUtils.readObject(App.getInstance(),
                "SOFT_WARE_VERSION") as String

        // lateinit read: throws if the button is pressed before a successful server response has
        // set the model.
        val version = mOtaUpdateModel.version
        val downloadUrl = mOtaUpdateModel.downloadUrl
        Log.e(TAG, "Ota===>>>$downloadUrl")
        saveLog("Ota===>>>$downloadUrl")
        // The block runs on an io thread and emits the local file path once, with no onComplete.
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            val path = App.getInstance().getExternalFilesDir(null)!!.absolutePath + "/yuedong"
            val file = File(path)
            // mkdir creates only the last directory level.
            if (!file.exists()) {
                file.mkdir()
            }
            // For example, version "1.2" gives "<files dir>/yuedong/YD_device(V1.2).fot"; a
            // repeated download of the same version targets the same path.
            val filePath = "$path/YD_device(V$version).fot"
            try {
                DownloadFileUtil.execute(downloadUrl, filePath, object : OnDownLoadListener {
                    override fun onSuccess(result: File) {
                        try {
                            val json = JSONObject()
                            json.put("url", filePath)
                            json.put("netVer", mOtaUpdateModel.version)
                            json.put("devVer", devVer)
                            Log.e(TAG, json.toString())
                            Log.e(TAG, "Ota下载成功后===>>>$json")
                            saveLog("Ota下载成功后===>>>$json")
                            // Only this path emission reaches the success consumer; every other
                            // outcome goes to onError.
                            emitter.onNext(filePath)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            emitter.onError(e)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            emitter.onError(e)
                        }
                    }

                    override fun onError(ex: Throwable, isOnCallback: Boolean) {
                        emitter.onError(ex)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { path ->
                    Log.e(TAG, "accept-success $path")
                    saveLog("Ota下载成功后  accept-success===>>>$path")
                    try {
                        // A read failure shows the error state and returns before any firmware
                        // version is set or OTA is started.
                        otaManager.setOtaData(readFile(path))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e(TAG, "升级文件读取出错 $e")
                        saveLog("升级文件读取出错 $e")
                        showOtaUpdateError(1)
                        return@Consumer
                    }

                    otaManager.setOtaFirmwareVersion(0xFFFF)
                    Log.e(TAG, "isReadyToUpdate ${otaManager.isReadyToUpdate()}")
                    saveLog("isReadyToUpdate ${otaManager.isReadyToUpdate()}")
                    // After one second, readiness is checked again; if the manager is not ready,
                    // showRetry clears the loaded data and re-initialises the manager.
                    mHandler.postDelayed({
                        if (otaManager.isReadyToUpdate()) {
                            otaManager.startOTA()
                        } else {
                            showRetry()
                        }
                    }, 1000)
                }, Consumer<Throwable> {
                    Log.e(TAG, "accept-throwable")
                    saveLog("accept-throwable")
                    showRetry()
                })
    }

    @Throws(IOException::class)
    fun readFile(filePath: String): ByteArray {
        val f = File(filePath)
        val `in` = FileInputStream(f)
        val length = `in`.available()
        val bs = ByteArray(length)
        `in`.read(bs)
        `in`.close()
        return bs
    }

    /**
     * 初始化沉浸视图
     */
    fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(findViewById<TitleBar>(R.id.base_titleView_top)).init()
    }

    override fun onReceiveVersion(version: Int) {

    }

    override fun onReceiveChannel(channel: Boolean) {

    }

    /**
     * Both TWS callbacks route to handlerConnect; the boolean is only logged, so false also
     * reveals the button.
     */
    override fun onReceiveIsTWS(isTWS: Boolean) {
        handlerConnect(isTWS)
    }

    override fun onReceiveTWSConnected(connected: Boolean) {
        handlerConnect(connected)
    }

    private fun handlerConnect(connected: Boolean) {
        Log.e(TAG, "handlerConnect===>>>${connected}")
        saveLog("handlerConnect")
        if (!::mOtaUpdateModel.isInitialized) return  // the check found no update
        // Enables and shows the button, then showOtaUpdateInfo fills the version, log and tip
        // texts.
        otaUpdateTv.isEnabled = true
        otaUpdateTv.visibility = View.VISIBLE
        showOtaUpdateInfo(mOtaUpdateModel, softwareVerTemp)
    }

    private fun showErrorDescription(error: OtaError) {
        val description = error.description
        Log.e(TAG, "showErrorDescription===>>>$description")
        saveLog("showErrorDescription===>>>$description")
        // Order matters: showOtaUpdateError blanks the tip text, so the error description must be
        // written after it to remain visible.
        showOtaUpdateError(1)
        showRetry()
        otaUpdateTipTv.text = description.toString()
    }

    override fun onOtaReady() {
        Log.e(TAG, "onOtaReady===>>>")
        saveLog("onOtaReady===>>>")
    }

    override fun onOtaStart() {
        otaUpdateTipTv.text = getString(R.string.yd_ota_update_tip)
        saveLog("onOtaStart===>>>")
    }

    override fun onOtaProgress(progress: Int) {
        Log.e(TAG, "onOtaProgress===>>> $progress")
        saveLog("onOtaProgress===>>> $progress")
        otaProgressBar.progress = progress
    }


    override fun onOtaStop() {
        Log.e(TAG, "onOtaStop===>>>")
        saveLog("onOtaStop===>>>")
        otaUpdateTv.isEnabled = false
        otaUpdateTv.visibility = View.GONE
        // Re-initialising after a stop leaves the manager usable for another attempt, while the
        // hidden button waits for the next handlerConnect.
        otaManager.release()
        otaManager.init()
    }

    override fun onOtaOneFinish() {
        saveLog("onOtaOneFinish===>>>")
        // Both the single-finish and all-finish callbacks close the activity; onDestroy then
        // restores the regular K6 connection.
        finishOta()
    }

    override fun onOtaAllFinish() {
        saveLog("onOtaAllFinish===>>>")
        finishOta()
    }

    private fun finishOta() {
        Log.e(TAG, "finishOta===>>>")
        saveLog("finishOta===>>>")
        SharedPreferenceUtils.getInstance().bLueToothShowSettingBackgroundPermissionShow = true
        finish()
    }

    override fun onOtaPause() {
        saveLog("onOtaPause===>>>")
    }

    override fun onOtaContinue() {
        otaUpdateTipTv.text = getString(R.string.yd_ota_update_tip)
        saveLog("onOtaContinue===>>>")
    }

    override fun onOtaError(otaError: OtaError?) {
        // A null error is ignored, leaving the UI unchanged.
        if (otaError != null) {
            showErrorDescription(otaError)
        }
    }

    override fun onTWSDisconnected() {
        Log.e(TAG, "onTWSDisconnected===>>>")
        saveLog("onTWSDisconnected")
        // Hides the button without resetting progress or isBack.
        otaUpdateTv.isEnabled = false
        otaUpdateTv.visibility = View.GONE
    }

    private fun showOtaUpdateError(errorCode: Int) {
        isBack = true
        otaUpdateTv.visibility = View.GONE
        otaProgressBar.visibility = View.GONE
        otaProgressTv.visibility = View.GONE
        otaUpdateLogTv.text = ""

        // Every caller passes 1, so in practice the tip text is cleared; only 0 shows the
        // check-update tip.
        when (errorCode) {
            0 -> otaUpdateTipTv.text = getString(R.string.ota_checkupdate_tip)
            else -> otaUpdateTipTv.text = ""
        }
    }

    private fun showRetry() {
        // Clears any loaded firmware with an empty array before re-initialising, so the next
        // button press downloads the file again.
        otaManager.setOtaData(ByteArray(0))
        isBack = true
        otaUpdateTv.visibility = View.VISIBLE
        otaUpdateTv.text = getString(R.string.watch_net_error_retry)
        otaProgressBar.visibility = View.GONE
        otaProgressTv.visibility = View.GONE
        otaManager.release()
        otaManager.init()
    }

    internal fun saveLog(msg: String) {
        // Posting to the main looper queues log writes in order, even when called from the io
        // thread inside the download listener.
        Handler(Looper.getMainLooper()).post { SaveLog.writeFile(msg) }
    }
}
