package cn.evdarex.apexbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import butterknife.internal.DebouncingOnClickListener;

import cn.dradanor.classicbluetooth.BluetoothPairRequestReceiver;
import cn.dradanor.classicbluetooth.ClassicBluetoothUtil;
import cn.dradanor.view.activity.V2MainActivity;
import cn.dradanor.view.activity.base.ContainerActivity;
import cn.evdarex.apexbit.host.AndroidHost;
import cn.evdarex.apexbit.host.HttpStandIn;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.downloadutils.DownLoadUtils;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the main looper and background threads, a phone with the watch connected. */
public class TestSupport {
    public static final String WATCH_ADDRESS = "C0:FF:EE:00:00:01";

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background threads get up to 10 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * The app's preferences. Robolectric gives each test a new App but keeps static fields: the
     * singleton made in an earlier test would still hold that test's preferences.
     */
    public static SharedPreferenceUtils prefs() {
        ReflectionHelpers.setStaticField(SharedPreferenceUtils.class, "instance", null);
        return SharedPreferenceUtils.getInstance();
    }

    /** As a new process has it: no value, no post pending (Robolectric drops the looper's queue between tests). */
    private static void fresh(LiveData<?> data) {
        Object notSet = ReflectionHelpers.getStaticField(LiveData.class, "NOT_SET");
        ReflectionHelpers.setField(data, "mData", notSet);
        ReflectionHelpers.setField(data, "mPendingData", notSet);
        ReflectionHelpers.setField(data, "mVersion", -1);
    }

    /** The app started anew, Bluetooth on, the manifest's permissions granted, the servers up, the service bound. */
    public static void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        prefs();
        fresh(BluetoothPairRequestReceiver.pairConfirmed);
        fresh(DownLoadUtils.getInstance().downloadFinished);
        // an earlier test's profile proxies, which a new bind would close
        ReflectionHelpers.setStaticField(ClassicBluetoothUtil.class, "mA2dp", null);
        ReflectionHelpers.setStaticField(ClassicBluetoothUtil.class, "mHeadset", null);
        // clicks are let through again by a post, which a test ending at once leaves undone
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        HttpStandIn.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        AndroidHost.start();
    }

    /** The phone with this watch paired before (saved, not yet bound). */
    public static WatchStandIn paired(String version, int battery) {
        WatchStandIn watch = new WatchStandIn("Watch", WATCH_ADDRESS, 4, version, 1, battery, true);
        prefs().setBlueAddress(WATCH_ADDRESS);
        prefs().setBlueDeviceName("Watch");
        return watch;
    }

    /** The phone with this watch paired before and connected now. */
    public static WatchStandIn connected(String version, int battery) throws Exception {
        WatchStandIn watch = paired(version, battery);
        phone();
        K6BlueTools.reconectDevDirect();
        waitUntil(K6BlueTools::isConnectOk);
        return watch;
    }

    /** The app opened from the launcher; the main screen reconnects a paired watch 300 ms after it resumes. */
    public static V2MainActivity mainScreen() throws Exception {
        V2MainActivity main = (V2MainActivity) AndroidHost.launch().get();
        idleFor(1000);
        return main;
    }

    /** The phone started, the main screen opened, and from its device tab the pairing screen. */
    public static ContainerActivity openFromDeviceTab() throws Exception {
        phone();
        Activity main = mainScreen();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        main.findViewById(R.id.tv_connect_watch).performClick();
        return open(ContainerActivity.class);
    }

    /** The next activity the app started, created and resumed. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether the dialog shown last is up and says this. */
    public static boolean dialogShows(int text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && RuntimeEnvironment.getApplication().getString(text)
                .equals(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
    }

    /** Taps the right button of the dialog shown last, which says this. */
    public static void confirmDialog(int text) {
        assertTrue(dialogShows(text));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        idle();
    }
}
