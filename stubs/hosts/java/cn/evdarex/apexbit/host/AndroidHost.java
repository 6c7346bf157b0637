// Stand-in for the parts of Android that Robolectric leaves out: the system binding App to
// BlueToothService, and the launcher starting the app and following it to the screen it opens.
package cn.evdarex.apexbit.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.ralravik.App;
import cn.ralravik.data.blue.blue_thread.BlueToothService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
}
