/*
 * Ties the link, the frame codec, the send helper and the receive processors together for one
 * watch. Outgoing CEDevData is split into packets by CEProtocolB and written to CEBlueTooth_6.
 * Incoming bytes go through protocol.receive, and each frame it returns goes to the processors,
 * which report to the app through createMessage and sendMeg. Link state changes reach the
 * processors as a made-up frame, and on connect the proxy asks the watch for device info, battery
 * and function control. OTA progress and pairing go straight to the app as CEBC messages.
 */
package ce.com.cenewbluesdk.proxy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.bluetooth.CEBlueToothBase;
import ce.com.cenewbluesdk.bluetooth.CEBlueTooth_6;
import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean.K6AnalysiDevRcvDataManager;
import ce.com.cenewbluesdk.queue.CEProtocolB;
import ce.com.cenewbluesdk.uitl.Lg;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The watch behind CEBlueTooth_6: frames out through the send helper, frames in to the processors,
 * messages to the app through the handler given by BleFactory.
 */
public class CEDevK6Proxy implements CEBlueToothBase.BlueToothListener {
    public static final String SERVICE_UUID = "0000f618-0000-1000-8000-00805f9b34fb";

    /**
     * Maps processor type strings to the CEBC numbers the app compares; a string not listed falls
     * back to its hashCode.
     */
    private static final Map<String, Integer> MESSAGE_WHAT = new HashMap<>();

    static {
        MESSAGE_WHAT.put("RCVD_BLUE_CONNECT_STATE_CHANGE", CEBC.MSG_CONNECT_STATE);
        MESSAGE_WHAT.put("RCVD_DATA_TYPE_DEVINFO", CEBC.MSG_DEV_INFO);
        MESSAGE_WHAT.put("RCVD_DATA_TYPE_BATTERY_INFO", CEBC.MSG_BATTERY);
        MESSAGE_WHAT.put("RCVD_DATA_TYPE_FUNCTION_CONTROL", CEBC.MSG_FUNCTION_CONTROL);
        MESSAGE_WHAT.put("RCVD_DATA_TYPE_REAL_Pressure", CEBC.MSG_REAL_PRESSURE);
    }

    private final CEBlueTooth_6 blueTooth;
    private final CEProtocolB protocol = new CEProtocolB();
    /**
     * Built with this proxy, so the processors can call back into createMessage and sendMeg.
     */
    private final IK6AnalysiDevRcvDataManager rcvDataManager;
    /**
     * Passes this from a field initializer; K6SendDataHelper's constructor only stores the
     * reference, so nothing uses the unfinished proxy.
     */
    private final K6SendDataHelper sendHelper = new K6SendDataHelper(this);
    /**
     * Null until BleFactory.init sets it; until then sendMeg drops every message.
     */
    private Handler handler;
    private String blueAddress;

    public CEDevK6Proxy(Context context) {
        blueTooth = new CEBlueTooth_6(context, SERVICE_UUID);
        blueTooth.setBlueToothListener(this);
        rcvDataManager = new K6AnalysiDevRcvDataManager(this);
    }

    public static void lge(String msg) {
        Lg.e("CEDevK6Proxy", msg);
    }

    void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * what: the CEBC message for the processors the app reads, else the type string's hash code.
     */
    public Message createMessage(String dataTypeStr, Serializable data) {
        Message msg = Message.obtain();
        Integer what = MESSAGE_WHAT.get(dataTypeStr);
        // For example, "RCVD_DATA_TYPE_BATTERY_INFO" gives MSG_BATTERY. Any other string gives its
        // String.hashCode, which the app must compute the same way to match it.
        msg.what = what != null ? what : dataTypeStr.hashCode();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        msg.setData(bundle);
        return msg;
    }

    public void sendMeg(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public boolean isConnectOK() {
        // True only in state 1; state 2 (connecting) counts as not connected.
        return blueTooth.blueConnectState == 1;
    }

    public K6SendDataHelper getSendHelper() {
        return sendHelper;
    }

    public void connectDev(String mac) {
        blueTooth.connect(mac);
    }

    public void disConnect() {
        blueTooth.disConnect();
    }

    public void setBlueAddress(String blueAddress) {
        this.blueAddress = blueAddress;
    }

    /**
     * Does nothing unless setBlueAddress gave a non-empty address.
     */
    public void reConnectDirect() {
        if (blueAddress != null && !blueAddress.isEmpty()) {
            blueTooth.connect(blueAddress);
        }
    }

    /**
     * Sends a PAIR request; onReceive handles the watch's answer.
     */
    public void startPair() {
        sendHelper.getPair();
    }

    /**
     * Expects JSON with a "url" string, whose value is used as the file path. Malformed JSON or a
     * missing key is only printed, and no progress message is sent.
     */
    public void startOta(String json) {
        try {
            startFileTrans(new JSONObject(json).getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file over the file channel; progress goes to the app as MSG_OTA_PROGRESS: 0-99
     * while sending, 100 once the watch has acknowledged the end, 0 when the transfer fails.
     */
    public void startFileTrans(String path) {
        startFileNewChannel(0, path, new SendFileNewChannelResult() {
            @Override
            public void onSuccess() {
                sendOtaProgress(100);
            }

            @Override
            public void onFailure(int errorCode) {
                sendOtaProgress(0);
            }

            @Override
            public void onProgress(float progress) {
                // Capped at 99 so that 100 comes only from onSuccess; a progress of 0.999 gives 99
                // and 0.456 gives 45.
                sendOtaProgress(Math.min(99, (int) (progress * 100)));
            }

            @Override
            public void onTransState(boolean isStartTrans) {
                // A false trans state is reported as 0, the same as a failure.
                if (!isStartTrans) {
                    sendOtaProgress(0);
                }
            }
        });
    }

    private void sendOtaProgress(int percent) {
        // The percent goes in arg1 and arg2 is 0; the message has no target until the handler
        // sends it.
        sendMeg(Message.obtain(null, CEBC.MSG_OTA_PROGRESS, percent, 0));
    }

    public void startFileNewChannel(int type, String path, SendFileNewChannelResult listener) {
        blueTooth.startTransFile(type, path, listener);
    }

    /**
     * One frame may become several packets, which are written in order without checking the link
     * state.
     */
    void sendDevData(CEDevData data) {
        for (byte[] packet : CEProtocolB.split(data)) {
            blueTooth.sendData(packet);
        }
    }

    @Override
    public void onConnectStateChange(int state) {
        // Every state change, 0 included, first goes to the processors as a one-byte
        // RCVD_BLUE_CONNECT_STATE_CHANGE frame, so a processor registered for that type can report
        // it.
        rcvDataManager.process(new CEDevData(1, K6_DataType.RCVD_BLUE_CONNECT_STATE_CHANGE, new byte[]{(byte) state}));
        // After connecting, asks for device info, battery and function control in that order; each
        // answer arrives later through onReceive.
        if (state == 1) {
            sendHelper.getDevInfo();
            sendHelper.getBattery();
            sendHelper.getFunctionControl();
        }
    }

    /**
     * A PAIR frame whose byte 0 is 1 is the watch's consent and becomes MSG_PAIR_FINISH; every other
     * frame goes to the processors.
     */
    @Override
    public void onReceive(byte[] bytes) {
        CEDevData data = protocol.receive(bytes);
        // A null result forwards nothing.
        if (data == null) {
            return;
        }
        if (data.getDataType() == K6_DataType.DATA_TYPE_PAIR) {
            // Every PAIR frame stops here; when byte 0 is not 1, the frame is dropped without a
            // message.
            if (data.getData()[0] == 1) {
                sendMeg(Message.obtain(null, CEBC.MSG_PAIR_FINISH));
            }
            return;
        }
        rcvDataManager.process(data);
    }
}
