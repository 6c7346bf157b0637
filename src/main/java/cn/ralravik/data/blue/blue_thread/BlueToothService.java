package cn.ralravik.data.blue.blue_thread;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import ce.com.cenewbluesdk.proxy.BleFactory;

/**
 * Owns the BLE proxy. Commands arrive through the Messenger returned by onBind; everything the SDK
 * reports goes to the app's Messenger given with the bind command.
 */
public class BlueToothService extends Service {

    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        BleFactory.getInstance().init(this, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg goes back to the pool when this returns
                sendMsgToMain(Message.obtain(msg));
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(new ToMainThreadHandler(this)).getBinder();
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    public void sendMsgToMain(Message msg) {
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
