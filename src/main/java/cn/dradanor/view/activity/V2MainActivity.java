/*
 * Runs the app's main screen: a four-tab bar whose tabs swap home, sport, device and user
 * fragments inside one container, and the upkeep of the Bluetooth link to a paired device. onStart
 * reconnects the device or, if it is connected, sends a data sync at most once per five awake
 * minutes. onResume re-registers view-model observers that drive a firmware-update badge and a
 * forced update dialog. If a device address is stored, onResume then checks nearby, location and
 * GPS permissions in turn and restarts a dropped connection. A shared-preference flag set by
 * gotoBackgroundPersmission holds back both the sync and the update dialog until the connection
 * status leaves 1. Permission replies come back through onRequestPermissionsResult, keyed by
 * request code.
 */
package cn.dradanor.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.databinding.V2ActivityMainBinding;
import cn.ralravik.App;
import cn.ralravik.activity.device.YDDevSettingActivity;
import cn.ralravik.activity.login.SplashActivity;
import cn.ralravik.activity.new_main_activity.UserSetFragment;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.downloadutils.DownLoadUtils;
import cn.dradanor.classicbluetooth.BluetoothPairRequestReceiver;
import cn.dradanor.dialog.CustomDialog;
import cn.dradanor.entity.BleConnectStatus;
import cn.dradanor.entity.InterfaceShowConfig;
import cn.dradanor.live.LogUtil;
import cn.dradanor.live.OsUtils;
import cn.dradanor.utils.SystemGpsUtils;
import cn.dradanor.utils.V2SystemUtils;
import cn.dradanor.utils.monitor_restore_processes_helper.MRManager;
import cn.dradanor.utils.weatherhelper.WeatherHelper;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.view.fragment.V2EquipmentFragment;
import cn.dradanor.view.fragment.V2HomeFragment;
import cn.dradanor.view.fragment.V2SportFragment;
import cn.dradanor.vm.V2MainVM;

import com.google.android.material.tabs.TabLayout;
import com.yuedong.v2.gps.GPSMapInitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The viewModel and bindingView fields used throughout are not declared here, so they come from
 * BaseActivity, typed by its two type arguments. Weather results reach this class through
 * weatherInfoCallBack.
 */
public class V2MainActivity extends BaseActivity<V2MainVM, V2ActivityMainBinding> implements WeatherHelper.OnWeathrerInfoLoaded {

    public static String TAG = "V2MainActivity";

    TabLayout mTabLayout;

    /**
     * Request code for the location request made by the weather dialog; a reply with both
     * permissions granted runs the weather lookup again.
     */
    public final int PermissionWeatherLocation = 1;
    /**
     * Request code passed by requestLocationPermission when it asks for location permissions
     * directly.
     */
    public static int PermissionLocation = 8;
    /**
     * Request code for the nearby-devices request; a denied reply opens permissionRequestDialog.
     */
    public static final int PermissionScan = 18;
    /**
     * Wall-clock time of the last press counted by appExit; 0 until the first press.
     */
    private long exitTime = 0;

    /**
     * The equipment, user and sport fragments are created on first selection of their tab; only
     * homeFragment is created in onCreate.
     */
    V2EquipmentFragment equipmentFragment;
    V2HomeFragment homeFragment;
    UserSetFragment userSetFragment;
    V2SportFragment gpsFragment;
    /**
     * Badge views captured by getTabView for tab positions 2 and 3; redEquip is shown or hidden by
     * the showEquipUpdateTabbarDot observer.
     */
    ImageView redEquip, redUser;
    Intent mSerIntent;

    /**
     * Set to true once a WeatherHelper has been created, so openGpsSwitchAndRequestWeather builds
     * one at most once per activity instance.
     */
    boolean getWeather;
    WeatherHelper weatherHelper;
    /**
     * Uptime in milliseconds of the last weather push to the device, used for the two-minute
     * throttle in onCreate.
     */
    private long lastSyncWeatherTime = 0;

    /**
     * SystemClock.uptimeMillis pauses while the device is in deep sleep, so the five-minute window
     * in onStart counts awake time only.
     */
    private long lastSyncTime = 0;

    /**
     * Built on first use by openApkInstallTipsDialog and shown again on later calls instead of
     * being rebuilt.
     */
    CustomDialog installTipsDialog;
    /**
     * Registered in onCreate for pairing requests and unregistered in onDestroy.
     */
    private BluetoothPairRequestReceiver bluetoothPairRequestReceiver = new BluetoothPairRequestReceiver();

    /**
     * The single forced firmware-update dialog shared by showUpdateDialog and dismissUpdateDialog;
     * the local variables named dialog in openWeatherDialog and openAppUpdateTipsDialog shadow it.
     */
    CustomDialog dialog = null;
    /**
     * Dialog shown after a denied nearby-devices request. While it is showing,
     * requestBluetoothScan does not ask again, and onResume closes it once both permissions are
     * granted.
     */
    AlertDialog permissionRequestDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes every activity in the task, so
     * the splash screen starts alone and this instance finishes; onCreate calls this when it
     * receives saved state.
     */
    public void restartApplication(Context context) {
        try {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

    }

    /**
     * Shows the system enable-Bluetooth prompt only when the view model reports Bluetooth off;
     * onStart calls this on every start, so the prompt returns each time while Bluetooth stays
     * off.
     */
    public void openBle() {
        try {
            if (!viewModel.isBlueToothOpen()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart() getBLueToothShowSettingBackgroundPermissionShow=" + SharedPreferenceUtils.getInstance().getBLueToothShowSettingBackgroundPermissionShow());
        //启动判活服务
        MRManager.getInstance().doWorkOnce();
        // A connected device gets data transfer enabled and possibly a sync; otherwise a direct
        // reconnect is started.
        if (K6BlueTools.isConnectOk()) {
            K6BlueTools.setEnableGsDataTrans(true);
            /* 进入应用时同步数据，5 分钟内只同步一次 */
            if (!SharedPreferenceUtils.getInstance().getBLueToothShowSettingBackgroundPermissionShow()) {
                // With lastSyncTime still 0, the uptime since boot is compared with 300000 ms. A
                // second start 120000 ms after a sync gives 120000, which is not above 300000, so
                // it skips.
                if (SystemClock.uptimeMillis() - lastSyncTime > 5 * 60 * 1000) {
                    K6BlueTools.sendAsynInfo();
                    lastSyncTime = SystemClock.uptimeMillis();
                }
            }
        } else {
            K6BlueTools.reconectDevDirect();
        }
        // Runs whether or not the device is connected.
        openBle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // App update info is requested only when the storage permissions are already held, or from
        // Android 13 on, where they are never granted. Below Android 6 it is never requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkExternalStoragePermission()) {
                viewModel.reqAppUpdateInfo();
            }
        }

        // The observers of the last resume make way for the ones added below.
        viewModel.showEquipUpdateTabbarDot.removeObservers(this);
        viewModel.mandatoryEquipUpdate.removeObservers(this);
        viewModel.mHeadShowLiveData.removeObservers(this);
        viewModel.gotoBackgroundPersmission.removeObservers(this);
        // A null or false value hides the badge and also closes any forced update dialog.
        viewModel.showEquipUpdateTabbarDot.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show != null && show) {
                    redEquip.setVisibility(View.VISIBLE);
                } else {
                    redEquip.setVisibility(View.GONE);
                    dismissUpdateDialog();
                }
            }
        });
        //监听显示固件升级的Dialog
        viewModel.mandatoryEquipUpdate.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean requireNeedUpdate) {
                // The dialog opens only when getDevConnState() returns 1 and the
                // background-permission flag is clear; every other case closes it.
                if (requireNeedUpdate != null && requireNeedUpdate) {
                    if (App.getInstance().getK6DevManager().getDevConnState() == 1) {
                        if (!SharedPreferenceUtils.getInstance().getBLueToothShowSettingBackgroundPermissionShow())
                            showUpdateDialog();
                    } else {
                        dismissUpdateDialog();
                    }
                } else {
                    dismissUpdateDialog();
                }
            }
        });

        viewModel.mHeadShowLiveData.observe(this, new Observer<BleConnectStatus>() {
            @Override
            public void onChanged(BleConnectStatus headShow) {
                if (headShow == null) return;
                Log.e(TAG, "onChanged headShow.status=" + headShow.status);
                // Any status other than 1 closes the dialog and clears the flag, so the next
                // connection can show the dialog and run the onStart sync again.
                if (headShow.status != 1) {
                    dismissUpdateDialog();
                    SharedPreferenceUtils.getInstance().setBLueToothShowSettingBackgroundPermissionShow(false);
                }
            }
        });
        // Resolves the storage path and starts logging on every resume.
        startLiveService();
        viewModel.gotoBackgroundPersmission.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean gotoBackground) {
                Log.d("zhou", "gotoBackgroundPersmission = " + gotoBackground);
                if (gotoBackground == null) return;
                // Setting the value back to false means this branch does not run again for the
                // same event when the observer is re-registered on the next resume.
                if (gotoBackground) {
                    SharedPreferenceUtils.getInstance().setBLueToothShowSettingBackgroundPermissionShow(true);
                    dismissUpdateDialog();
                    viewModel.gotoBackgroundPersmission.setValue(false);
                    SharedPreferenceUtils.getInstance().setBLueToothShowSettingBackgroundPermission(false);
                    // Only while the weather-tips preference is still true, and only with the
                    // device connected, is the weather prompt scheduled.
                    if (SharedPreferenceUtils.getInstance().getWeatherPermisstionTipsDialog()) { //提醒天气权限
                        if (K6BlueTools.isConnectOk()) {
                            Timer timer = new Timer();//这个用来设置倒计时
                            // TimerTask runs on the Timer's own thread, so the UI work is posted
                            // to the main thread. The tips flag is cleared right after posting,
                            // whether or not the posted code has run yet, and the timer is
                            // cancelled so that its thread ends.
                            TimerTask detailTask = new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            openGpsSwitchAndRequestWeather();
                                        }
                                    });
                                    SharedPreferenceUtils.getInstance().setWeatherPermisstionTipsDialog(false);
                                    timer.cancel();
                                }
                            };
                            // The task runs once, 3000 ms after scheduling.
                            timer.schedule(detailTask, 3000);
                        }
                    }
                }
            }
        });

        //未配对时不申请位置权限
        if (SharedPreferenceUtils.getInstance().getBlueAddress().isEmpty()) return;

        // Below Android 11 nothing more happens here. On Android 12 and above, the scan and
        // connect permissions must be held before location and the GPS switch are checked. On
        // Android 11 only location and GPS are checked.
        boolean isHaveNearbyPermission = false; //是否获取nearby权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isHaveNearbyPermission = requestBluetoothScan();
                if (isHaveNearbyPermission) {
                    // Once nearby permission is granted, a denial dialog left over from an earlier
                    // reply is closed.
                    if (permissionRequestDialog != null && permissionRequestDialog.isShowing())
                        permissionRequestDialog.dismiss();
                    isHaveNearbyPermission = requestLocPermissionAndOpenGpsSwitch(R.string.open_gps_switch);
                }
            } else {
                isHaveNearbyPermission = requestLocPermissionAndOpenGpsSwitch(R.string.open_gps_switch);
            }
            if (isHaveNearbyPermission) {
                // Only when every permission and the GPS switch are in place, and the link is
                // down, does the connection restart. The reconnect is posted 300 ms later on the
                // main looper, so the disconnect is issued first.
                if (!K6BlueTools.isConnectOk()) {
                    K6BlueTools.disConnectDev();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            K6BlueTools.reconectDevDirect();
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    private void dismissUpdateDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示升级dialog
     */
    private void showUpdateDialog() {
        // The dialog is built once and reused; the early return keeps repeated true values from
        // opening it again. It cannot be cancelled, and its only button opens the device settings
        // screen.
        if (dialog == null) dialog = new CustomDialog(this);
        if (dialog != null && dialog.isShowing()) return;
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setText(getString(R.string.Comment_Tip), getString(R.string.upgradePlease), "", getString(R.string.Comment_sure));
            dialog.hiddenLeftBtn();
            dialog.setOnRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    startActivity(new Intent(V2MainActivity.this, YDDevSettingActivity.class));
                }
            });
            dialog.show();
        }
    }

    /**
     * Back sends the user to the home screen rather than finishing, so this activity and its
     * fragments stay alive.
     */
    @Override
    public void onBackPressed() {
        goHome();
    }

    /**
     * Two calls within 2000 ms leave the app. With exitTime 0 the first call only records the
     * time. A second call 1500 ms later goes home. A call 2500 ms later just starts a new window.
     */
    public void appExit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
        } else {
            goHome();
        }
    }


    /**
     * finish() is reached only when launching the home screen throws; on success the method
     * returns and the activity stays.
     */
    private void goHome() {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * getSDCardPath fills OsUtils.mSDCardPath, which LogUtil.init reads, so the calls must stay in
     * this order.
     */
    private void startLiveService() {
        OsUtils.getSDCardPath(this);
        LogUtil.init(OsUtils.mSDCardPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map and GPS setup runs before the layout is set and before the restart check, so it
        // also runs on the restart path.
        GPSMapInitUtils.init(App.getInstance().getMapType(), App.getInstance(), V2GpsSportActivity.class);
        setContentView(R.layout.v2_activity_main);
        mTabLayout = bindingView.tabs;
        if (savedInstanceState != null) {  //被系统回收后重建时直接重启应用
            restartApplication(this);
            return;
        }
        // The home fragment is shown here because the tab listener is added only after the tabs.
        // TabLayout selects the first added tab without calling a listener that is not registered
        // yet.
        initFragment();
        initTab();
        viewModel.isRequestPermission.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean request) {
            }
        });
        //界面配置变化时向设备同步天气，2 分钟内只同步一次
        viewModel.mInterfaceShowConfigMutableLiveData.observe(this, new Observer<InterfaceShowConfig>() {
            @Override
            public void onChanged(InterfaceShowConfig interfaceShowConfig) {
                // weatherHelper exists only after a successful openGpsSwitchAndRequestWeather.
                // Until then config changes send nothing. After a push, a change 90000 ms later is
                // skipped and one 130000 ms later is sent.
                if (weatherHelper != null && SystemClock.uptimeMillis() - lastSyncWeatherTime > 2 * 60 * 1000) {
                    weatherHelper.sendBlueToothWhenDevConnect();
                    lastSyncWeatherTime = SystemClock.uptimeMillis();
                }
            }
        });

        // When onCreate restarts the app it returns before this point, so onDestroy's unregister
        // then throws for an unregistered receiver; that is why it is wrapped in a try.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        registerReceiver(bluetoothPairRequestReceiver, filter);

        // The toast appears for every value emitted, whatever it is.
        viewModel.showBtPair.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                showBluetoothPair();
            }
        });
        // openAppUpdateTipsDialog checks the stored update preference itself, so a new version
        // code does not always show a dialog.
        viewModel.newAppVersionCode.observe(this, this::openAppUpdateTipsDialog);
        // Each emission from the download helper opens or reshows the install prompt.
        DownLoadUtils.getInstance().downloadFinished.observe(this, finished -> openApkInstallTipsDialog());

    }

    private void checkNfService() {
    }

    private void showSaveFragment() {
        showFragment(homeFragment);
    }

    /**
     * The field still holds the instance, so showEquipment re-adds the same object after the
     * removal has run.
     */
    public void reloadEuq() {
        if (fragmentList.contains(equipmentFragment))
            fragmentList.remove(equipmentFragment);
        getSupportFragmentManager().beginTransaction().remove(equipmentFragment).commit();
    }

    /**
     * Same as reloadEuq, for the sport fragment.
     */
    public void reloadGps() {
        if (fragmentList.contains(gpsFragment))
            fragmentList.remove(gpsFragment);
        getSupportFragmentManager().beginTransaction().remove(gpsFragment).commit();
    }

    /**
     * Every fragment that has passed through addFragment; showFragment hides all entries except
     * the one it shows.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
    }

    /**
     * The home fragment is added and shown before any tab exists.
     */
    private void initFragment() {
        homeFragment = new V2HomeFragment();
        addFragment(homeFragment);
        showFragment(homeFragment);
    }

    /**
     * The list entry is added in the same branch as the add transaction, so a fragment already
     * attached is not listed twice.
     */
    private void addFragment(Fragment fragment) {
        try {
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                fragmentList.add(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each hide and the final show are committed as separate transactions, which run in commit
     * order. Exceptions are printed and dropped, so a failure leaves the previous fragment
     * visible.
     */
    private void showFragment(Fragment fragment) {
        try {
            for (Fragment f : fragmentList) {
                if (f != fragment) {
                    getSupportFragmentManager().beginTransaction().hide(f).commit();
                }
            }
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Set only by switchFragment; the showFragment path does not update it.
     */
    public Fragment currentFragment;

    /**
     * Stores each existing fragment under its class name. onCreate never reads these entries: with
     * any saved state it restarts through the splash screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            if (equipmentFragment != null) {
                getSupportFragmentManager().putFragment(outState, "V2EquipmentFragment", equipmentFragment);
            }
            if (homeFragment != null) {
                getSupportFragmentManager().putFragment(outState, "V2HomeFragment", homeFragment);
            }
            if (userSetFragment != null) {
                getSupportFragmentManager().putFragment(outState, "UserSetFragment", userSetFragment);
            }
            if (gpsFragment != null) {
                getSupportFragmentManager().putFragment(outState, "V2SportFragment", gpsFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * Clears the weather helper, stops the service if an intent is held, and unregisters the
     * pairing receiver, ignoring the error it raises when onCreate left it unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("zhou", "finish Ok ondestroy");
        clearWeather();
        if (null != mSerIntent) {
            stopService(mSerIntent);
            mSerIntent = null;
        }
        try {
            unregisterReceiver(bluetoothPairRequestReceiver);
        } catch (Exception e) {

        }

    }

    /**
     * Returns true only when location permission is held (or not needed below Android 6) and GPS
     * is on. If GPS is off it shows the open-location dialog with strRes as its text and returns
     * false, so callers retry on a later resume.
     */
    public boolean requestLocPermissionAndOpenGpsSwitch(int strRes) {
        boolean isHaveLocPermission = true; //是否获取位置信息权限
        if (V2SystemUtils.systemAbove6()) {
            isHaveLocPermission = requestLocationPermission();
        }
        if (isHaveLocPermission) {
            if (!SystemGpsUtils.isGpsOpen(this)) {
                SystemGpsUtils.showOpenLocDialog(this, strRes);
                return false;
            }
            return true;
        }
        return false;
    }

    private void openGpsSwitchAndRequestWeather() {
        try {
            Log.d(TAG, "openGpsSwitchAndRequestWeather");
            // A missing fine or coarse location permission turns into the weather permission
            // dialog instead of a lookup.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                openWeatherDialog();
                return;
            }
            // After the first successful setup, or while the device is disconnected, this returns
            // without creating a helper.
            if (getWeather || !K6BlueTools.isConnectOk()) {
                return;
            }
            Log.d(TAG, "WeatherHelper");
            weatherHelper = new WeatherHelper(this).setOnWeathrerInfoLoaded(this);
            // It asks for the last known location and then one fresh fix; results arrive through
            // weatherInfoCallBack.
            weatherHelper.requestLastKnowLocation();
            weatherHelper.requestOnceLocation();
            getWeather = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh dialog per call. Its confirm button requests coarse and fine location with code 1,
     * and a reply granting both re-enters openGpsSwitchAndRequestWeather.
     */
    public void openWeatherDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setText(getString(R.string.open_gps_dialog_title), getString(R.string.permissionTips_weather), getString(R.string.select_picture_cancel), getString(R.string.Comment_sure));
        dialog.setOnLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PermissionWeatherLocation);
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private void requestFileDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestExternalStoragePermission();
        }
    }

    /**
     * Safe to call when no weather lookup ever started.
     */
    private void clearWeather() {
        if (weatherHelper != null)
            weatherHelper.clear();
    }

    /**
     * Builds the transaction without committing it; the caller must commit. A fragment added here
     * is tagged with its class name.
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {    // 先判断是否被add过
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment);
        }
        currentFragment = fragment;
        return transaction;
    }


    /**
     * Inflates a custom tab view. Positions 2 and 3 also capture the update badge image, matching
     * the device and user tabs set up by initTab.
     */
    public View getTabView(int title, int image, int position) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_item_view, null);
        TextView titleText = view.findViewById(R.id.textview);
        titleText.setText(title);
        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageResource(image);
        if (position == 2 ) {
            redEquip = view.findViewById(R.id.iv_bottom_updateflag);
        } else if (position == 3 ) {
            redUser = view.findViewById(R.id.iv_bottom_updateflag);
        }
        return view;
    }

    /**
     * The order of addTab fixes positions 0 to 3, which onTabSelected, getTabView and
     * showEquipMentTab all rely on.
     */
    private void initTab() {
        TabLayout.Tab tab_home = mTabLayout.newTab();
        tab_home.setText(R.string.pro_tab_home);
        tab_home.setIcon(R.drawable.selector_icon_tabbar_home);
        mTabLayout.addTab(tab_home);

        TabLayout.Tab tab_gps = mTabLayout.newTab();
        tab_gps.setText(R.string.pro_tab_gps);
        tab_gps.setIcon(R.drawable.selector_icon_tabbar_gps_sport);
        mTabLayout.addTab(tab_gps);

        TabLayout.Tab tab_equipment = mTabLayout.newTab();
        tab_equipment.setText(R.string.pro_tab_device);
        tab_equipment.setIcon(R.drawable.selector_icon_tabbar_equipment);
        mTabLayout.addTab(tab_equipment);

        TabLayout.Tab tab_user = mTabLayout.newTab();
        tab_user.setText(R.string.pro_tab_user);
        tab_user.setIcon(R.drawable.selector_icon_tabbar_mine);
        mTabLayout.addTab(tab_user);

        // Custom views replace the built-in text and icon for each tab; getTabAt cannot be null
        // here because four tabs were just added.
        Objects.requireNonNull(mTabLayout.getTabAt(0)).setCustomView(getTabView(R.string.pro_tab_home, R.drawable.selector_icon_tabbar_home, 0));
        Objects.requireNonNull(mTabLayout.getTabAt(1)).setCustomView(getTabView(R.string.pro_tab_gps, R.drawable.selector_icon_tabbar_gps_sport, 1));
        Objects.requireNonNull(mTabLayout.getTabAt(2)).setCustomView(getTabView(R.string.pro_tab_device, R.drawable.selector_icon_tabbar_equipment, 2));
        Objects.requireNonNull(mTabLayout.getTabAt(3)).setCustomView(getTabView(R.string.pro_tab_user, R.drawable.selector_icon_tabbar_mine, 3));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0: {
                        if (homeFragment == null) {
                            homeFragment = new V2HomeFragment();
                        }
                        addFragment(homeFragment);
                        showFragment(homeFragment);
                        break;
                    }
                    // Location is requested only when the device is connected, and the sport
                    // fragment is shown whatever the permission outcome.
                    case 1: {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (K6BlueTools.isConnectOk()) {
                                requestLocationPermission();
                            }
                        }
                        if (gpsFragment == null) {
                            gpsFragment = new V2SportFragment();
                        }
                        addFragment(gpsFragment);
                        showFragment(gpsFragment);
                        break;
                    }
                    case 2: {
                        showEquipment();
                        break;
                    }
                    case 3: {
                        if (userSetFragment == null) {
                            userSetFragment = new UserSetFragment();
                        }
                        addFragment(userSetFragment);
                        showFragment(userSetFragment);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Selecting tab 2 triggers onTabSelected, which calls showEquipment; if tab 2 is already
     * selected, only the empty onTabReselected runs.
     */
    public void showEquipMentTab() {
        Objects.requireNonNull(mTabLayout.getTabAt(2)).select();
    }

    public void showEquipment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (K6BlueTools.isConnectOk()) {
                requestLocationPermission();
            }
        }
        if (equipmentFragment == null) {
            equipmentFragment = new V2EquipmentFragment();
        }
        addFragment(equipmentFragment);
        showFragment(equipmentFragment);
    }

    /**
     * Returns true only when both Android 12 nearby permissions are held. Otherwise it may start
     * an asynchronous request with code 18 and returns false at once, so callers act on a later
     * resume.
     */
    public boolean requestBluetoothScan() {
        if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (permissionRequestDialog == null || !permissionRequestDialog.isShowing()) {
            // While the dialog of a denied request shows, asking again would only be denied again
            // and resume this screen once more.
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT}, PermissionScan);
        }
        return false;
    }


    /**
     * Returns true only when every location permission needed for this Android version is already
     * held. On Android 10 it requests fine, coarse and background location together with code 8;
     * below Android 10 only coarse and fine.
     */
    public boolean requestLocationPermission() {

        Log.e("qob", "requestLocationPermission");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean hasLocationPermissions = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (hasLocationPermissions) {
                // 拥有了所有权限
                return true;
            } else {
                // Android 11 及以上引导用户去应用详情页开启权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Each call that lacks the permissions shows a new non-cancellable dialog
                    // whose settings button opens this app's details page.
                    new AlertDialog.Builder(createLightTheme()).setTitle(getString(R.string.permission_loocation_title))
                            .setMessage(getString(R.string.permission_loocation_content))
                            .setNegativeButton(getString(R.string.permission_loocation_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + V2MainActivity.this.getPackageName()));
                                        startActivity(intent);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setPositiveButton(getString(R.string.permission_loocation_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).setCancelable(false).create().show();

                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION}, PermissionLocation);
                }
                return false;
            }


        } else {
            boolean hasLocationPermissions = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!hasLocationPermissions) {
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PermissionLocation);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the activity in a light theme overlay so the permission AlertDialogs use it.
     */
    private ContextThemeWrapper createLightTheme() {
        return new ContextThemeWrapper(this, R.style.AppThemeOverlay_Light);
    }

    /**
     * Below Android 6, and from Android 13 on, where these permissions are never granted, this
     * always returns true.
     */
    private boolean checkExternalStoragePermission() {
        // Android 6.0 以上开启权限
        boolean need = V2SystemUtils.systemAbove6();
        if (need && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Requests read and write storage with code 3; a reply whose first result is granted fetches
     * app update info.
     */
    private void requestExternalStoragePermission() {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    3);
        }
    }

    /**
     * From Android 13 only the camera permission is needed; from Android 6 to 12 storage read and
     * write are also required. Returns false whenever a request had to be made, with code 5.
     */
    public boolean requestTakePhotoPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
                return false;
            }
        } else {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both entries must be granted; they come back in the order requested by
        // openWeatherDialog, coarse and then fine.
        if (requestCode == PermissionWeatherLocation) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.e("qob", "coarse location permission granted");
                openGpsSwitchAndRequestWeather();
            } else {
                Log.e("qob", "coarse location permission not granted");
            }
        } else if (requestCode == PermissionScan) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                boolean granted = false;
                // granted ends as the value of the last entry. For {granted, granted} it ends true
                // and no dialog appears; an empty array leaves it false.
                for (int i = 0; i < grantResults.length; i++) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }

                if (!granted) {

                    // Prevents a second denial dialog from stacking on one that is still open.
                    if (permissionRequestDialog != null && permissionRequestDialog.isShowing())
                        return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(createLightTheme());
                    builder.setTitle(getString(R.string.permission_nearby_title))
                            .setMessage(getString(R.string.permission_nearby_content))
                            .setNegativeButton(getString(R.string.permission_loocation_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + V2MainActivity.this.getPackageName()));
                                        startActivity(intent);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setPositiveButton(getString(R.string.permission_loocation_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).setCancelable(false);
                    permissionRequestDialog = builder.create();
                    permissionRequestDialog.show();
                }
            }
        } else if (requestCode == 3) {
            // Only the first result, read storage, is checked before requesting update info.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("qob", "允许外部储存");
                viewModel.reqAppUpdateInfo();
            } else {
                Log.e("qob", "禁止了外部储存");
            }
        }
    }


    /**
     * postValue hands the value to the main thread, so this works whichever thread the helper
     * calls back on.
     */
    @Override
    public void weatherInfoCallBack(WeatherHelper.ShowWeather weather) {
        viewModel.weatherMutableLiveData.postValue(weather);
    }

    /**
     * The dialog is built once; later calls only show it again if it is hidden. Confirming starts
     * the install through the download helper.
     */
    public void openApkInstallTipsDialog() {
        if (installTipsDialog == null) {
            installTipsDialog = new CustomDialog(this);
            installTipsDialog.setText(getString(R.string.prompt), getString(R.string.download_apk_ok_is_install), getString(R.string.select_picture_cancel), getString(R.string.CE_Affirm));
            installTipsDialog.setOnLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    installTipsDialog.dismiss();
                }
            });
            installTipsDialog.setOnRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownLoadUtils.getInstance().install(App.getInstance());
                    installTipsDialog.dismiss();
                }
            });
            installTipsDialog.show();
        } else {
            if (installTipsDialog != null && !installTipsDialog.isShowing()) {
                installTipsDialog.show();
            }
        }
    }


    /**
     * Returns without a dialog when the update preference says no prompt is due, and records the
     * prompt time before showing. Without storage permission, confirming requests it with code 3
     * and leaves the dialog open, so the user can press again after granting.
     */
    public void openAppUpdateTipsDialog(final int newVersionCode) {
        if (!SharedPreferenceUtils.getInstance().needUpdate()) return;
        SharedPreferenceUtils.getInstance().setUpdateDate();
        CustomDialog dialog = new CustomDialog(this);
        dialog.setText(getString(R.string.prompt), getString(R.string.app_update_dialog_content), getString(R.string.select_picture_cancel), getString(R.string.setting_app_update));
        dialog.setOnLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkExternalStoragePermission()) {
                        dialog.dismiss();
                        DownLoadUtils.getInstance().downLoad(V2MainActivity.this, newVersionCode);
                    } else {
                        requestExternalStoragePermission();
                    }
                } else {
                    DownLoadUtils.getInstance().downLoad(V2MainActivity.this, newVersionCode);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Long toast triggered by any showBtPair emission.
     */
    private void showBluetoothPair() {
        Toast.makeText(this,getString(R.string.bluetooth_pair_tips),Toast.LENGTH_LONG).show();
    }
}
