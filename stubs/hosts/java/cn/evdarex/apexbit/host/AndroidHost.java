// Stand-in for the parts of Android that Robolectric leaves out: the system binding App to
// BlueToothService, the launcher starting the app and following it to the screen it opens, and the
// phone's Bluetooth bonding a device (Bonding, a shadow that a test names in its @Config).
package cn.evdarex.apexbit.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.ralravik.App;
import cn.ralravik.data.blue.blue_thread.BlueToothService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

public class AndroidHost {

    public static BlueToothService start() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(application, BlueToothService.class);
        BlueToothService service = Robolectric.buildService(BlueToothService.class, intent).create().get();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        App.getInstance().bindBlueService();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** The launcher's activity, started; when it starts another at once, that one. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> launched =
                setup(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        Intent next = shadowOf(launched.get()).getNextStartedActivity();
        return next == null ? launched : setup(next);
    }

    private static ActivityController<? extends Activity> setup(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /**
     * Bonding as the system does it: the app is asked to confirm the pairing, then told whether
     * the device is bonded.
     */
    @Implements(BluetoothDevice.class)
    public static class Bonding extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        @Implementation
        @Override
        protected boolean createBond() {
            Application application = RuntimeEnvironment.getApplication();
            setBondState(BluetoothDevice.BOND_BONDING);
            application.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            // broadcasts are delivered through the main looper: this runs after the app has answered
            new Handler(Looper.getMainLooper()).post(() -> {
                int state = Boolean.TRUE.equals(getPairingConfirmation()) ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE;
                setBondState(state);
                application.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
            });
            return true;
        }
    }
}
