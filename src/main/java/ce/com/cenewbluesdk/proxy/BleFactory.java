/*
 * Holds one process-wide CEDevK6Proxy. init starts log saving, creates the proxy and gives it the
 * app's handler. getK6Proxy returns null until init runs, and each later init replaces the proxy.
 */
package ce.com.cenewbluesdk.proxy;

import android.content.Context;
import android.os.Handler;

import ce.com.cenewbluesdk.uitl.SaveLog;

public class BleFactory {
    private static final BleFactory instance = new BleFactory();

    private CEDevK6Proxy k6Proxy;

    public static BleFactory getInstance() {
        return instance;
    }

    public void init(Context context, Handler handler) {
        SaveLog.init(context);
        k6Proxy = new CEDevK6Proxy(context);
        k6Proxy.setHandler(handler);
    }

    public CEDevK6Proxy getK6Proxy() {
        return k6Proxy;
    }
}
