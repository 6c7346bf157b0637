/*
 * Exercises V2MainActivity as launched on a phone. Its four tabs each show one fragment, a
 * disabled adapter triggers the enable prompt, and firmware and app updates from HttpStandIn are
 * offered. A nearby permission denied for good is not asked for again. Server answers set by a
 * test are reset afterwards, so later tests see no update.
 */
package cn.dradanor.view.activity;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.dradanor.view.fragment.V2EquipmentFragment;
import cn.dradanor.view.fragment.V2HomeFragment;
import cn.dradanor.view.fragment.V2SportFragment;
import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.HttpStandIn;
import cn.ralravik.activity.device.YDDevSettingActivity;
import cn.ralravik.activity.new_main_activity.UserSetFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launcherOpensMainScreenWhoseFourTabsSwitch() throws Exception {
        phone();
        V2MainActivity main = mainScreen();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] screens = {V2HomeFragment.class, V2SportFragment.class, V2EquipmentFragment.class, UserSetFragment.class};
        // Starting from the last tab makes every select() a real change, since a new TabLayout
        // selects its first tab and selecting it again would switch nothing.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            idle();
            assertEquals(screens[i], shown(main).getClass());
        }
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() throws Exception {
        phone();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        V2MainActivity main = mainScreen();
        // With Bluetooth off, opening the main screen starts ACTION_REQUEST_ENABLE for a result.
        ShadowActivity.IntentForResult prompt = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.getAction());
    }

    @Test
    public void newerFirmwareShowsRedDotAndMandatoryOneOpensDeviceSettings() throws Exception {
        // Firmware 2.0.0 with the true flag is a mandatory update over the paired watch's 1.0.0.
        // It must both light the red dot on the third tab and show the upgrade dialog.
        HttpStandIn.start().setFirmware("2.0.0", new byte[]{1}, true);
        paired("1.0.0", 90);
        phone();
        V2MainActivity main = mainScreen();
        View redDot = ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).getCustomView().findViewById(R.id.iv_bottom_updateflag);
        waitUntil(() -> redDot.getVisibility() == View.VISIBLE);
        waitUntil(() -> dialogShows(R.string.upgradePlease));
        confirmDialog(R.string.upgradePlease);
        // Confirming the mandatory upgrade dialog leads to the device settings screen.
        open(YDDevSettingActivity.class);
    }

    @Test
    public void newerAppIsDownloadedAndOfferedForInstall() throws Exception {
        byte[] apk = "apk".getBytes();
        // Version 2 of the app is served with the bytes of "apk", and the downloaded file is
        // expected as apk/app-2.apk.
        HttpStandIn.start().setApp(2, apk);
        phone();
        // from Android 13 on, the storage permissions are never granted
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        V2MainActivity main = mainScreen();
        waitUntil(() -> dialogShows(R.string.app_update_dialog_content));
        confirmDialog(R.string.app_update_dialog_content);
        waitUntil(() -> dialogShows(R.string.download_apk_ok_is_install));
        confirmDialog(R.string.download_apk_ok_is_install);
        // The install intent carries the APK MIME type and a content URI under the app's
        // FileProvider authority.
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.evdarex.apexbit.fileprovider", install.getData().getAuthority());
        // The saved APK must hold exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(main.getExternalFilesDir(null), "apk/app-2.apk").toPath()));
    }

    @Test
    public void nearbyPermissionDeniedForGoodIsNotAskedAgainOnTheResumeItCauses() throws Exception {
        paired("1.0.0", 90);
        phone();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // setup() takes the screen through create, start and resume, where it asks for the nearby
        // permissions under PermissionScan.
        ActivityController<V2MainActivity> controller = Robolectric.buildActivity(V2MainActivity.class).setup();
        V2MainActivity main = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(V2MainActivity.PermissionScan, asked.requestCode);
        // denied for good: the system answers at once, and the screen resumes
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Pausing and resuming stands for the resume that the system's instant denial causes; the
        // screen must not ask again.
        controller.pause().resume();
        // The same request object is still the last one, which proves no new permission request
        // was made.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @After
    public void serversAsBefore() throws Exception {
        // An empty firmware version and app version 0 leave nothing newer on offer for later
        // tests.
        HttpStandIn.start().setFirmware("", new byte[0], false);
        HttpStandIn.start().setApp(0, new byte[0]);
    }

    private static Fragment shown(V2MainActivity main) {
        // Exactly one fragment may be visible, so hidden tab fragments do not count.
        List<Fragment> visible = main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).collect(Collectors.toList());
        assertEquals(1, visible.size());
        return visible.get(0);
    }
}
