/*
 * The application binds BlueToothService and exchanges Messages with it. Commands leave through
 * sendToService, and replies land on the main looper in K6BlueHandler, which passes each one to
 * the listeners and then to the Rx stream. The app registers itself as a listener in onCreate,
 * ahead of any screen. It stores device info, battery, function flags and pressure readings, and
 * it drives classic Bluetooth bonding and profile disconnects from the connect state.
 */
package cn.ralravik;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_Pressure;
import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;

import cn.dradanor.classicbluetooth.BluetoothPairRequestReceiver;
import cn.dradanor.classicbluetooth.ClassicBluetoothUtil;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.data.blue.blue_thread.BlueToothService;
import cn.ralravik.data.sql.dao.PressureDao;
import cn.ralravik.data.sql.entity.Pressure;
import cn.ralravik.util.SharedPreferenceUtils;

import io.reactivex.Observable;

import java.util.ArrayList;

public class App extends Application implements K6BlueHandler.ReceiveBlueDataListener {

    /**
     * Set in the constructor, so getInstance already works inside onCreate.
     */
    private static App instance;

    /**
     * Becomes true on each connect report; nothing in this class resets it.
     */
    public boolean isSendWeather;
    private final K6BlueHandler k6BlueHandler = new K6BlueHandler();
    private Messenger blueService;

    private final ServiceConnection blueConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // With a null binder nothing is stored, so sendToService keeps dropping commands.
            if (binder == null) {
                return;
            }
            // This must be assigned before the two sends below, or sendToService would drop them.
            blueService = new Messenger(binder);
            Message msg = Message.obtain(null, CEBC.CMD_BIND_SERVICE);
            // replyTo gives the service the Messenger for its replies, which arrive in
            // k6BlueHandler on the main thread.
            msg.replyTo = new Messenger(k6BlueHandler);
            sendToService(msg);
            // A saved watch address is re-sent after every bind; an empty one is skipped.
            String address = SharedPreferenceUtils.getInstance().getBlueAddress();
            if (!address.isEmpty()) {
                K6BlueTools.setBlueAddress(address);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            blueService = null;
        }
    };

    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Adding itself before binding puts App first in the listener list, so it handles every
        // reply before the screens do.
        addBlueListen(this);
        bindBlueService();
        // the classic side bonded: its profiles can be connected now
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as BOND_NONE, so only a BONDED report for the classic-side
                // device calls createBond.
                if (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED
                        && BluetoothPairRequestReceiver.isClassicSide(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE))) {
                    ClassicBluetoothUtil.createBond();
                }
            }
        }, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    public void bindBlueService() {
        // Binds only while no Messenger is held; BIND_AUTO_CREATE starts the service if it is not
        // running.
        if (blueService == null) {
            bindService(new Intent(this, BlueToothService.class), blueConnection, BIND_AUTO_CREATE);
        }
    }

    public void sendToService(Message msg) {
        // While unbound the message is discarded; a RemoteException also loses it.
        if (blueService == null) {
            return;
        }
        try {
            blueService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public K6BlueHandler getK6DevManager() {
        return k6BlueHandler;
    }

    public void addBlueListen(K6BlueHandler.ReceiveBlueDataListener listener) {
        // addIfAbsent stops a listener registered twice from getting each message twice.
        k6BlueHandler.listeners.addIfAbsent(listener);
    }

    public void removeBlueListen(K6BlueHandler.ReceiveBlueDataListener listener) {
        k6BlueHandler.listeners.remove(listener);
    }

    public Observable<Message> rxBlueListen() {
        return k6BlueHandler.subject;
    }

    public int getMapType() {
        return 0;
    }

    @Override
    public void OnDataReceived(Message msg) {
        // The payload sits under key "data", the same key K6BlueTools.send uses; its type depends
        // on msg.what, so each case casts it.
        Object data = msg.getData().get("data");
        switch (msg.what) {
            case CEBC.MSG_DEV_INFO:
                SharedPreferenceUtils.saveObject(this, "SOFT_WARE_DEVINFO", data);
                SharedPreferenceUtils.saveObject(this, "SOFT_WARE_VERSION", ((K6_DevInfoStruct) data).getSoft_version());
                break;
            case CEBC.MSG_BATTERY:
                SharedPreferenceUtils.getInstance().setDeviceBattery((Integer) data);
                break;
            case CEBC.MSG_FUNCTION_CONTROL:
                SharedPreferenceUtils.saveObject(this, "SAVE_DATA_TYPE_FUNCTION_CONTROL", data);
                break;
            case CEBC.MSG_REAL_PRESSURE:
                // End markers are skipped; every other reading is saved with the current watch
                // address as its user id.
                for (K6_DATA_TYPE_REAL_Pressure reading : (ArrayList<K6_DATA_TYPE_REAL_Pressure>) data) {
                    if (reading.isEnd()) {
                        continue;
                    }
                    Pressure pressure = new Pressure();
                    pressure.setUserId(SharedPreferenceUtils.getInstance().getBlueAddress());
                    pressure.setTime(reading.getTime());
                    pressure.setPressure(reading.getValue());
                    PressureDao.save(pressure);
                }
                break;
            case CEBC.MSG_PAIR_FINISH:
                // the pairing screen saves the address once the listeners have had this message
                k6BlueHandler.post(ClassicBluetoothUtil::createBond);
                break;
            case CEBC.MSG_CONNECT_STATE:
                // K6BlueHandler has already stored arg1, so isConnectOk agrees here; arg1 2
                // (connecting) takes neither branch.
                if (msg.arg1 == 1) {
                    isSendWeather = true;
                    ClassicBluetoothUtil.createBond();
                } else if (msg.arg1 == 0) {
                    ClassicBluetoothUtil.bluetoothDisConnectA2DP();
                    ClassicBluetoothUtil.bluetoothDisConnectHeadset();
                }
                break;
        }
    }
}
