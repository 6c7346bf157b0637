// Stand-in for a phone running the app: the start command. The servers and the watch (paired
// before, Bluetooth on, the manifest's permissions granted) are up, the app is started from its
// launcher entry and the main screen is saved as target/screenshots/main.png.
// Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package cn.evdarex.apexbit.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.ralravik.util.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final String WATCH_NAME = "Watch";
    private static final String WATCH_ADDRESS = "C0:FF:EE:00:00:01";

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        HttpStandIn.start();
        new WatchStandIn(WATCH_NAME, WATCH_ADDRESS, 4, "1.0.0", 1, 90, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(application).grantPermissions(application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        SharedPreferenceUtils.getInstance().setBlueAddress(WATCH_ADDRESS);
        SharedPreferenceUtils.getInstance().setBlueDeviceName(WATCH_NAME);
        AndroidHost.start();
        Activity main = AndroidHost.launch().get();
        // the main screen reconnects the watch 300 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = main.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screenshot));
        File file = new File("target/screenshots/main.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
