package cn.ralravik;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ce.com.cenewbluesdk.CEBC;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives every message the service sends to the app and hands it to the registered listeners and
 * to App.rxBlueListen(). Listeners get the message while it is handled: copy it to keep it.
 */
public class K6BlueHandler extends Handler {

    final CopyOnWriteArrayList<ReceiveBlueDataListener> listeners = new CopyOnWriteArrayList<>();
    final PublishSubject<Message> subject = PublishSubject.create();
    private int devConnState;

    public K6BlueHandler() {
        super(Looper.getMainLooper());
    }

    /** 0 disconnected, 1 connected, 2 connecting */
    public int getDevConnState() {
        return devConnState;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CEBC.MSG_CONNECT_STATE) {
            devConnState = msg.arg1;
        }
        for (ReceiveBlueDataListener listener : listeners) {
            listener.OnDataReceived(msg);
        }
        subject.onNext(msg);
    }

    public interface ReceiveBlueDataListener {
        void OnDataReceived(Message msg);
    }
}
