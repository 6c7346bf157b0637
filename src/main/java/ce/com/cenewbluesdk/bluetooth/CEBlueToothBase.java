/*
 * Defines what a BLE link implementation must provide: subclasses connect, send and transfer
 * files, and call the protected hooks to record the connection state and to pass received bytes to
 * the one registered listener.
 */
package ce.com.cenewbluesdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.proxy.SendFileNewChannelResult;
import ce.com.cenewbluesdk.uitl.Lg;

/**
 * A BLE link. The link reports through the callbacks below; state and received packets go on to
 * the listener.
 */
public abstract class CEBlueToothBase extends BroadcastReceiver {

    public interface BlueToothListener {
        void onConnectStateChange(int state);

        void onReceive(byte[] data);
    }

    /** 0 disconnected, 1 connected (services found, notifications on), 2 connecting */
    public int blueConnectState = 0;

    /**
     * Only one listener is held, and setting another replaces it; with none set, state and data
     * reports are dropped.
     */
    private BlueToothListener listener;

    public void setBlueToothListener(BlueToothListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing here; connecting by device object works only where a subclass overrides this.
     */
    public void connect(BluetoothDevice device) {
    }

    public abstract void connect(String mac);

    public abstract void disConnect();

    public abstract void sendData(byte[] bytes);

    public abstract void sendData(int type, byte[] bytes);

    public abstract void startTransFile(int type, String path, SendFileNewChannelResult sendFileNewChannelResult);

    /**
     * Stores the state before notifying, so a listener that reads blueConnectState sees the new
     * value.
     */
    protected void blueToothConnectStateChange(int state) {
        blueConnectState = state;
        if (listener != null) {
            listener.onConnectStateChange(state);
        }
    }

    protected void blueToothReceiptDate(byte[] data) {
        if (listener != null) {
            listener.onReceive(data);
        }
    }

    /**
     * Both send hooks only log the packet as hex; the result goes no further.
     */
    protected void dataSendSucceed(byte[] data) {
        Lg.d("dataSendSucceed", CEBC.byte2hex(data));
    }

    protected void dataSendFailed(byte[] data) {
        Lg.e("dataSendFailed", CEBC.byte2hex(data));
    }
}
